/*
 * Checks the two-minute close for UnityPlayerActivityLiveCycle on its own. It is built from an
 * explicit intent, without creating the manifest providers or going through the launch intent.
 * Stopping it, resuming it and stopping it again five seconds later must lead to exactly one
 * close, due two minutes after the second stop.
 */
package com.dorvivia.battleofwizards;

import static com.dorvivia.battleofwizards.BackgroundCloseTest.assertClosedOnlyAfterSecondStop;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveCycleCloseTest {
    @Test
    public void stoppedActivityClosesAfterTwoMinutesUnlessAnActivityStarts() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivityLiveCycle.class);
        ActivityController<UnityPlayerActivityLiveCycle> controller =
            Robolectric.buildActivity(UnityPlayerActivityLiveCycle.class, intent).setup();
        UnityPlayerActivityLiveCycle activity = controller.get();

        controller.pause().stop();
        // Taken right after the stop, with no looper idling, as the reference for the first close
        // deadline.
        long firstStop = System.currentTimeMillis();
        controller.restart().resume();
        // Keeps the two deadlines apart for the assertion's one-second margins.
        Thread.sleep(5_000);
        controller.pause().stop();
        long secondStop = System.currentTimeMillis();

        assertClosedOnlyAfterSecondStop(activity, firstStop, secondStop);
    }
}
