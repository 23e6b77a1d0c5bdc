// Stand-in for the platform SDK's event bus: delivers posted events to subscribers' onEvent... methods.
package com.tuya.sdk.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A subscriber is any registered object with public one-argument methods named onEvent (called on the posting
 * thread), onEventMainThread (on the main looper), onEventBackgroundThread or onEventAsync (off the main
 * thread); post(event) calls each such method whose parameter type accepts the event.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newCachedThreadPool();

    private static final class Subscription {
        final Object subscriber;
        final Method method;

        Subscription(Object subscriber, Method method) {
            this.subscriber = subscriber;
            this.method = method;
        }
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (isRegistered(subscriber)) {
            return;
        }
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1
                    && !method.isBridge() && !method.isSynthetic() && threadOf(method) != null) {
                subscriptions.add(new Subscription(subscriber, method));
            }
        }
    }

    /** No sticky events are kept here (nothing posts one), so this registers as register() does. */
    public void registerSticky(Object subscriber) {
        register(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        List<Subscription> gone = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                gone.add(s);
            }
        }
        subscriptions.removeAll(gone);
    }

    private synchronized boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void post(final Object event) {
        for (final Subscription s : subscriptions) {
            if (!s.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    if (subscriptions.contains(s)) {
                        invoke(s, event);
                    }
                }
            };
            String thread = threadOf(s.method);
            boolean onMain = Looper.myLooper() == Looper.getMainLooper();
            if ("".equals(thread) || ("MainThread".equals(thread) && onMain)
                    || ("BackgroundThread".equals(thread) && !onMain)) {
                invoke(s, event);
            } else if ("MainThread".equals(thread)) {
                mainHandler.post(call);
            } else {
                background.execute(call);
            }
        }
    }

    private static String threadOf(Method method) {
        String suffix = method.getName().substring("onEvent".length());
        switch (suffix) {
            case "":
            case "MainThread":
            case "BackgroundThread":
            case "Async":
                return suffix;
            default:
                return null;
        }
    }

    private static void invoke(Subscription s, Object event) {
        try {
            s.method.setAccessible(true);
            s.method.invoke(s.subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
