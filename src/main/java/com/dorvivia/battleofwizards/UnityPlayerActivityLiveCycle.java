/*
 * Closes the game once its main activity has stayed stopped for two minutes. onCreate registers an
 * application-wide lifecycle listener tied to this activity. When this activity stops, the
 * listener schedules a one-shot task on its Timer, and when any activity of the application
 * starts, the listener cancels that pending task. onDestroy unregisters the listener and cancels
 * its timer, which discards any task still scheduled.
 */
package com.dorvivia.battleofwizards;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;

public class UnityPlayerActivityLiveCycle extends UnityPlayerActivity {
    private LifeCycleCallbacks callbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The listener keeps this instance as the activity to watch, so stops of other activities
        // in the application schedule nothing.
        callbacks = new LifeCycleCallbacks(this);
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    protected void onDestroy() {
        // The callbacks and their timer belong to this instance; a recreated activity adds its own.
        getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        callbacks.timer.cancel();
        super.onDestroy();
    }

    class LifeCycleCallbacks  implements Application.ActivityLifecycleCallbacks{
        private UnityPlayerActivity mainActivity_;
        /**
         * A java.util.Timer runs its tasks on its own background thread, so the run method below
         * executes off the main thread.
         */
        private Timer timer = new Timer();
        private TimerTask currentTask;
        public LifeCycleCallbacks(UnityPlayerActivity activity){ mainActivity_ = activity;}
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted (Activity activity) {
            // Any activity coming back cancels the pending shutdown
            if (currentTask != null){
                currentTask.cancel();
                currentTask = null;
            }
        }

        @Override
        public void onActivityResumed (Activity activity){
        }
        @Override
        public void onActivityPaused (Activity activity){
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Close the app if the main activity stays in the background for two minutes
            if (activity == mainActivity_){
                currentTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.v("cow","close Application");

                        // The field is cleared first, so a later onActivityStarted finds nothing
                        // left to cancel.
                        currentTask = null;
                        // finishAndRemoveTask exists only from API 21, and it also removes the
                        // task from the recent-apps list. Older versions only finish the activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            mainActivity_.finishAndRemoveTask();
                        }
                        else {
                            mainActivity_.finish();
                        }

                    }
                };

                // 2*60*1000 is 120000 ms, a single two-minute delay that does not repeat.
                timer.schedule(currentTask, 2*60*1000);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
