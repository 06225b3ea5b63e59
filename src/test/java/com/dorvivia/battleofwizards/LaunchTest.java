/*
 * Launches the game the way Android starts it and checks what a launch does to the external files
 * directory and to the purchasing service. launch() is shared with the other test classes. It
 * first creates every content provider declared in the manifest, then builds the activity from the
 * package's launch intent. The marker tests place .ver files before launching and then check which
 * of them remain.
 */
package com.dorvivia.battleofwizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Creates the manifest's content providers, as Android does when it starts the app's process. */
    private static void startProcess() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        // Acquiring a client for each authority makes the provider be created. The client is
        // closed at once, because only that side effect is wanted.
        for (ProviderInfo provider : info.providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    public static ActivityController<BattleOfWizardsActivity> launch() throws PackageManager.NameNotFoundException {
        startProcess();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(BattleOfWizardsActivity.class, launcher).setup();
    }

    private File existingFile(String name) throws IOException {
        File file = new File(app.getExternalFilesDir(null), name);
        // createNewFile returns false when the file already exists, so either result is accepted
        // as long as the file is there.
        assertTrue(file.createNewFile() || file.exists());
        return file;
    }

    @Test
    public void launchReplacesOldVersionMarkers() throws Exception {
        // 1500.ver is an older marker, save.dat is an unrelated file, and cache.ver is a folder
        // whose name only looks like a marker.
        File oldMarker = existingFile("1500.ver");
        File other = existingFile("save.dat");
        File folder = new File(app.getExternalFilesDir(null), "cache.ver");
        assertTrue(folder.mkdir());

        BattleOfWizardsActivity activity = launch().get();

        assertEquals(BattleOfWizardsActivity.class, activity.getClass());
        // Launching writes the 1510 marker and deletes the older marker file, but leaves the other
        // file and the .ver folder alone.
        assertTrue(new File(app.getExternalFilesDir(null), "1510.ver").isFile());
        assertFalse(oldMarker.exists());
        assertTrue(other.exists());
        assertTrue(folder.isDirectory());
    }

    @Test
    public void currentMarkerKeepsOtherMarkers() throws Exception {
        // When the 1510 marker already exists, launching removes no other marker.
        existingFile("1510.ver");
        File oldMarker = existingFile("1500.ver");

        launch();

        assertTrue(oldMarker.exists());
    }

    @Test
    public void launchRegistersAmazonListener() throws Exception {
        // Cleared first because the field is static, so a listener from an earlier launch cannot
        // pass the checks.
        PurchasingService.listener = null;

        launch();

        PurchasingListener listener = PurchasingService.listener;
        // The application context is registered, not the activity.
        assertSame(app, PurchasingService.context);
        // The listener has a fixed name and identity-based equality and hash code.
        assertEquals("BattleOfWizardsActivity.AmazonListener", listener.toString());
        assertTrue(listener.equals(listener));
        assertFalse(listener.equals(new Object()));
        assertEquals(System.identityHashCode(listener), listener.hashCode());
        assertNotEquals(0, listener.hashCode());
    }
}
