/*
 * Connects a React Native panel to the device code. The constructor subscribes the presenter to
 * the SDK event bus and onDestroy unsubscribes it, so a subclass that overrides onDestroy must
 * still call this one, or the presenter stays subscribed. Events for JavaScript go through one
 * EventEmitter built from the Activity's Application. Each event is a name with one payload.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The native side of a React Native panel: the panel's calls (dps, device info and properties, the "more" page,
 * alarms) land on a subclass; events for the panel go out through {@link #eventEmitter}. While alive the
 * presenter is subscribed to the app's event bus.
 */
public abstract class BaseReactPresenter extends BasePresenter {

    protected final Activity activity;
    /**
     * Built once per presenter. On every emit it checks the Application for a React host.
     */
    protected final EventEmitter eventEmitter;

    public BaseReactPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
        eventEmitter = new EventEmitter(activity.getApplication());
        // Paired with the unregister in onDestroy.
        TuyaSdk.getEventBus().register(this);
    }

    /** Whether the signed-in user administers the current project. */
    public boolean isAdmin() {
        return LightingProjectManager.getInstance().d();
    }

    public abstract void updateDps(String dps);

    public abstract void gotoMoreActivity();

    public abstract void getDp(String dpCode, IResultCallback callback);

    public abstract void sendDp(String dps, IResultCallback callback);

    public abstract void publishDps(String dps, IResultCallback callback);

    public abstract void sendByIntranet(String dps, IResultCallback callback);

    public abstract void openAlarm(String dps, String alarmCode, int alarmType, int titleBgColor);

    public abstract void getDeviceProperty(IPropertyCallback<Map> callback);

    public abstract void saveDeviceProperty(String codes, String property, IResultCallback callback);

    public abstract Object getDevInfo();

    public abstract WritableMap toWritableMap(DeviceBean devInfo);

    public abstract void onEvent(HomeRefreshEvent event);

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /** Sends panel events to the JavaScript of the app's running React instance; without one they are dropped. */
    public static class EventEmitter {
        private final Application application;

        EventEmitter(Application application) {
            this.application = application;
        }

        /**
         * JavaScript listeners must use these exact event names: onlineStatusChanged, dpUpdate and
         * refresh. refresh carries a null payload.
         */
        public void emitOnlineStatus(boolean online) {
            emit("onlineStatusChanged", online);
        }

        public void emitDpUpdate(String dps) {
            emit("dpUpdate", dps);
        }

        public void emitRefresh() {
            emit("refresh", null);
        }

        private void emit(String event, Object data) {
            // Without a ReactApplication there is no host to ask, so the event is dropped.
            if (!(application instanceof ReactApplication)) {
                return;
            }
            ReactNativeHost host = ((ReactApplication) application).getReactNativeHost();
            // hasInstance is checked first because getReactInstanceManager builds an instance when
            // none exists. The current context stays null until the instance has created it.
            ReactContext context = host.hasInstance() ? host.getReactInstanceManager().getCurrentReactContext() : null;
            // An instance with no active catalyst instance gets no event; the emit is skipped
            // rather than attempted.
            if (context != null && context.hasActiveCatalystInstance()) {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
            }
        }
    }
}
