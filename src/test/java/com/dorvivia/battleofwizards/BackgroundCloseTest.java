/*
 * Checks, under Robolectric and in real time, the two-minute close of the game's task after the
 * app goes to the background. It backgrounds the launched activity, brings it back, waits five
 * seconds and backgrounds it again. It then checks that the close planned at the first stop never
 * happens and the one planned at the second stop does. The timing assertion is shared with
 * LiveCycleCloseTest.
 */
package com.dorvivia.battleofwizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackgroundCloseTest {
    /**
     * Two minutes in milliseconds.
     */
    private static final long TWO_MINUTES = 120_000;

    /** Waits, in real time, until the given moment (System.currentTimeMillis) has passed. */
    private static void sleepUntil(long moment) throws InterruptedException {
        // Sleeps in steps of 1 to 500 ms, so it returns within half a second of the moment without
        // spinning.
        while (System.currentTimeMillis() < moment) {
            Thread.sleep(Math.min(500, Math.max(1, moment - System.currentTimeMillis())));
        }
    }

    /** The close planned at the first stop was cancelled; the one planned at the second comes. */
    static void assertClosedOnlyAfterSecondStop(Activity activity, long firstStop, long secondStop)
            throws InterruptedException {
        // The stops are at least five seconds apart. For example, with the first stop at 0 and the
        // second at 5 s, this check runs at 121 s, before the second close is due at 125 s.
        sleepUntil(firstStop + TWO_MINUTES + 1_000);
        assertFalse(activity.isFinishing());
        sleepUntil(secondStop + TWO_MINUTES + 1_000);
        // Polls every 100 ms for up to four seconds more, so a close that arrives a little late
        // still passes.
        while (!activity.isFinishing() && System.currentTimeMillis() < secondStop + TWO_MINUTES + 5_000) {
            Thread.sleep(100);
        }
        assertTrue(activity.isFinishing());
    }

    private static long toBackground(ActivityController<?> controller) {
        controller.pause().stop();
        // ProcessLifecycleOwner reports the stop after its own short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // CREATED shows the process counts as backgrounded once no activity is started.
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        return System.currentTimeMillis();
    }

    @Test
    public void backgroundClosesTaskAfterTwoMinutesUnlessAppReturns() throws Exception {
        // Uses the shared launch, so the manifest's providers exist before the activity is
        // created.
        ActivityController<BattleOfWizardsActivity> controller = LaunchTest.launch();
        BattleOfWizardsActivity activity = controller.get();
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());

        long firstStop = toBackground(controller);
        controller.restart().resume();
        assertEquals(Lifecycle.State.RESUMED, ProcessLifecycleOwner.get().getLifecycle().getCurrentState());
        // Keeps the two close deadlines far enough apart for the one-second margins in the
        // assertion.
        Thread.sleep(5_000);
        long secondStop = toBackground(controller);

        assertClosedOnlyAfterSecondStop(activity, firstStop, secondStop);
    }
}
