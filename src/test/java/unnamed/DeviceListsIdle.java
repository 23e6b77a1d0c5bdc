/*
 * One static helper drains the SDK background thread and the Robolectric main looper in turns,
 * then resets DeviceListManager.INSTANCE. DeviceMorePage.area calls it before opening a screen
 * that queries device lists.
 */
package unnamed;

import com.tuya.smart.android.common.task.TuyaExecutor;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * DeviceListManager is one per process, and a test that ends with a device list query in flight has its
 * answer arrive in the next test. This lets such answers land, then starts the manager afresh.
 */
public final class DeviceListsIdle {

    private DeviceListsIdle() {
    }

    public static void fresh() {
        try {
            // An answer passes main thread, the SDK's single background thread, main thread again, then
            // a coroutine: a few rounds of both let a whole chain end.
            for (int round = 0; round < 3; round++) {
                CountDownLatch drained = new CountDownLatch(1);
                TuyaExecutor.getInstance().executeSingleThread(drained::countDown);
                // The await's result is not checked: if the no-op has not run after ten seconds,
                // the round goes on anyway.
                drained.await(10, TimeUnit.SECONDS);
                for (int i = 0; i < 5; i++) {
                    // Five idles with 30 ms sleeps, about 150 ms per round, give a background task
                    // time to post back to the main thread and have that post run.
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(30);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt fails the calling test instead of being swallowed, and the manager is
            // then left without its reset.
            throw new AssertionError(e);
        }
        // The reset comes only after all three rounds, so answers that landed during the drain are
        // dropped with the old state.
        DeviceListManager.INSTANCE.reset();
    }
}
