/*
 * The camera-transfer screen is opened through its ARouter route from a plain activity, with
 * request code 7, and its handling of the picker's result is checked three ways. A readable photo
 * is copied into the external cache, and its path is handed back as JSON under the changeAvatar
 * extra. A missing file gives RESULT_CANCELED, and a cancelled pick finishes at once with
 * RESULT_CANCELED. The open helper signs a user in first, then builds the activity from the intent
 * the route started.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.user.SignedIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Opened by its route /camera/CameraTransferActivity for a page (from_type 2) that wants a new avatar: the picked photo
 * is copied into the app's cache and its path handed back; a cancelled pick just closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTransferActivityTest {

    private CameraTransferActivity open() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000158");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/camera/CameraTransferActivity")
                .withString("cocos_event_name", "changeAvatar").withInt("from_type", 2).navigation(page, 7);
        // The looper is idled so that any start the navigation posted has happened before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CameraTransferActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CameraTransferActivity.class, intent).setup().get();
    }

    @Test
    public void handsThePickedPhotoBackToThePage() throws Exception {
        CameraTransferActivity screen = open();
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        // the picker's answer
        screen.onActivityResult(2404, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The screen finishes only after handling the result, so the test awaits isFinishing
        // rather than checking at once.
        ParentsPrepareActivityTest.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String url = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("changeAvatar")).getString("url");
        assertTrue(url.startsWith(screen.getExternalCacheDir().getAbsolutePath()));
        // The copy is three bytes long, the same as the picked file, so the content has arrived at
        // the returned path.
        assertEquals(3, new File(url).length());
    }

    @Test
    public void aPhotoThatCannotBeCopiedIsNotHandedBack() throws Exception {
        CameraTransferActivity screen = open();
        // the picker's answer names a file that is no longer there
        File gone = new File(Files.createTempDirectory("picked").toFile(), "gone.jpg");
        // The temporary directory exists but the file in it was never created, so the copy cannot
        // succeed.
        screen.onActivityResult(2404, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        ParentsPrepareActivityTest.await(screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void aCancelledPickCloses() throws Exception {
        CameraTransferActivity screen = open();
        screen.onActivityResult(2404, Activity.RESULT_CANCELED, null);
        // A cancelled pick finishes within the call itself, so unlike the copy cases no await is
        // needed.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
