// Stand-in for the platform common library's TuyaExecutor: the SDK's background executors.
package com.tuya.smart.android.common.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TuyaExecutor {

    private static final TuyaExecutor INSTANCE = new TuyaExecutor();

    private final ExecutorService single = Executors.newSingleThreadExecutor();
    /** A bounded pool that drops a task when all threads are busy and the queue is full. */
    private final ThreadPoolExecutor discarding = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(64), new ThreadPoolExecutor.DiscardPolicy());

    private TuyaExecutor() {
    }

    public static TuyaExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs tasks one after another on one background thread. */
    public void executeSingleThread(Runnable task) {
        single.execute(task);
    }

    /** (sic) Runs the task on the pool, or drops it when the pool is full. */
    public void excutorDiscardPolicy(Runnable task) {
        discarding.execute(task);
    }
}
