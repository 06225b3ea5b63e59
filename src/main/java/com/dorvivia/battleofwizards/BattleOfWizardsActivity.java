/*
 * Before Unity's own setup runs, the activity does three things: it keeps a marker file named
 * after the app's version code, it registers a process-wide lifecycle observer, and it tries to
 * register a do-nothing Amazon purchasing listener by reflection. When the marker for the current
 * version is missing, every file whose name ends in .ver is deleted and a fresh marker is written.
 * The observer closes the task two minutes after the app goes to the background, and cancels that
 * close if the app returns first.
 */
package com.dorvivia.battleofwizards;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.TimerTask;

public class BattleOfWizardsActivity extends UnityPlayerActivity {
  private static final String TAG_LOG = "BattleOfWizardsActivity";

  private static final String VERSION_EXTENSION = "ver";

  private BattleWizardsLifeCycle observer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // These steps run before super.onCreate, so the marker check and listener registration finish
    // before UnityPlayerActivity starts.
    preConstructUnity();
    initializeObserver();
    initializeAmazonIap();
    super.onCreate(savedInstanceState);
  }

  private void initializeAmazonIap() {
    try {
      // Amazon IAP classes are looked up by reflection
      Class<?> listenerClass = Class
        .forName("com.amazon.device.iap.PurchasingListener");

      Class<?> serviceClass = Class
        .forName("com.amazon.device.iap.PurchasingService");

      // Listener that ignores all purchase callbacks
      final InvocationHandler handler = new InvocationHandler() {
        // equals, hashCode and toString get identity-based answers so the proxy behaves like an
        // ordinary object; every other interface method, including the purchase callbacks, returns
        // null.
        public Object invoke(Object proxy, Method m, Object[] args) {
          switch (m.getName()) {
            case "equals":
              return (proxy == args[0]);
            case "hashCode":
              return System.identityHashCode(proxy);
            case "toString":
              return "BattleOfWizardsActivity.AmazonListener";
            default:
              return null;
          }
        }
      };

      final Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(),
        new Class[] { listenerClass }, handler);

      // registerListener is looked up as a static method taking a Context and the listener
      // interface, so it is invoked with a null receiver.
      Method regMethod = serviceClass.getMethod("registerListener", Context.class, listenerClass);
      regMethod.invoke(null, getApplicationContext(), listener);
      Log.i(TAG_LOG, "COW: Amazon IAP initialized");
    } catch (ClassNotFoundException e) {
      // Amazon IAP is not available; not treated as an error
    } catch (Exception e) {
      // Any other failure, such as a missing method or an exception thrown by the call, is only
      // logged and does not stop onCreate.
      Log.e(TAG_LOG, "COW: Amazon IAP failed to initialize", e);
    }
  }


  private void initializeObserver() {
    observer = new BattleWizardsLifeCycle(this);
    // ProcessLifecycleOwner reports start and stop for the whole app process rather than this one
    // activity.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
  }

  @Override
  protected void onDestroy() {
    // The observer and its timer belong to this instance; a recreated activity adds its own.
    ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
    observer.timer.cancel();
    super.onDestroy();
  }
  private void preConstructUnity() {
    Log.d(TAG_LOG, "COW: Application version code " + getVersionCode());
    try {
      checkNewVersion();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private int getVersionCode() {
    try {
      return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // If the package lookup fails, the version code is 0, so the marker becomes 0.ver.
    return 0;
  }

  private void checkNewVersion() {
    File filesDir = getGameFilesDir();
    if (filesDir != null) {
      // For example, version code 42 gives the marker 42.ver.
      String versionFileName = getVersionCode() + "." + VERSION_EXTENSION ;
      File versionFile = new File(filesDir, versionFileName);
      if (!versionFile.exists()) {
        deleteVersionFiles(filesDir);
        createVersionFile(versionFile);
      }
    }
  }

  private File getGameFilesDir() {
    File filesDir = getExternalFilesDir(null);
    if (filesDir == null) {
      filesDir = getFilesDir();
    }
    return filesDir;
  }

  private void deleteVersionFiles(File filesDir) {
    File[] files = filesDir.listFiles();
    if (files != null) {
    for (File file : files) {
      // This matches any non-directory whose name ends in .ver, not only names produced by
      // createVersionFile.
      if (file.getName().endsWith("." + VERSION_EXTENSION) && !file.isDirectory()) {
        boolean deleteResult = file.delete();
        Log.i(TAG_LOG, "COW: Delete File version result " + deleteResult);
      }
    }}
  }

  private void createVersionFile(File versionFile) {
    try (FileOutputStream fos = new FileOutputStream(versionFile)) {
      // The file's content does not matter; only its existence is checked.
      fos.write(0);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private static class BattleWizardsLifeCycle implements DefaultLifecycleObserver {
    private final UnityPlayerActivity activity;
    private final Timer timer = new Timer();
    /**
     * This is set on onStop, cleared by the timer thread when the task runs, and cancelled on
     * onStart.
     */
    private TimerTask currentTask;
    public BattleWizardsLifeCycle(UnityPlayerActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
      Log.v(TAG_LOG, "COW: Activity stopped ");
      // Each stop schedules a new task, which runs 120000 ms later, two minutes.
      currentTask = new TimerTask() {
        @Override
        public void run() {
          Log.v(TAG_LOG, "COW: Close Application");
          currentTask = null;
          activity.finishAndRemoveTask();
        }
      };
      // Close the application 2 minutes after it was stopped
      timer.schedule(currentTask, 120000);

      DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
      Log.v(TAG_LOG, "COW: Activity started");

      // Returning to the foreground within two minutes cancels the pending close. A null value
      // means the task has already run or was never scheduled.
      if (currentTask != null) {
        currentTask.cancel();
        currentTask = null;
      }
      DefaultLifecycleObserver.super.onStart(owner);
    }
  }
}
