/*
 * Stand-in for Unity's UnityPlayerActivity: Unity's engine is not rebuilt here. It only shows a
 * UnityPlayer view as its content, so the project's activities can be created and run.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
