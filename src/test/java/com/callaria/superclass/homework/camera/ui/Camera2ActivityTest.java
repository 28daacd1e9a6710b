/*
 * Robolectric tests of the photo-only camera page, which uploads a cropped photo and passes its
 * address back through EventBus. `openPhotoCamera` registers the `Posted` subscriber before
 * building the page, and `stop` unregisters it and closes the env after each test. Each test feeds
 * the crop screen's result straight to `onActivityResult`, using the three-byte file that
 * `cropped` writes. On a successful upload, one image event with the uploaded address is posted
 * and the page finishes. With no backend answer, a failure toast shows, the page stays open and
 * nothing is posted.
 */
package com.callaria.superclass.homework.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.router.event.FunPunchDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Robolectric supplies the activity lifecycle and the toast records used below.
 */
@RunWith(RobolectricTestRunner.class)
public class Camera2ActivityTest {

    /** The crop screen's request code (Camera2Activity.IMAGE_CROP_REQUEST_CODE). */
    private static final int CROP = 0b01101111;

    /**
     * Built by each test with the backend answers it needs, and closed in `stop`.
     */
    private SuperclassTestEnv env;
    /**
     * A fresh subscriber for each test instance, so `events` starts out null.
     */
    private final Posted posted = new Posted();

    /**
     * Catches whatever list is posted on the default bus; with EventBus's default event
     * inheritance, a posted list of any concrete type reaches the `List` parameter.
     */
    public static class Posted {
        /**
         * Null until a list is posted, which the tests use as "nothing was handed to the page".
         */
        List<?> events;

        @Subscribe
        public void on(List<?> events) {
            this.events = events;
        }
    }

    @After
    public void stop() {
        // The default bus is shared across the whole process, so the subscriber is taken off
        // before the next test.
        EventBus.getDefault().unregister(posted);
        env.close();
    }

    private Camera2Activity openPhotoCamera() throws Exception {
        // Registered before the activity is built, so a post made during its setup is not missed.
        EventBus.getDefault().register(posted);
        // what the web page's camera call routes to for a photo-only camera (/camera/Camera2Activity)
        Intent intent = new Intent(env.app, Camera2Activity.class).putExtra("resourceType", 0);
        return Robolectric.buildActivity(Camera2Activity.class, intent).setup().get();
    }

    /**
     * Returns an intent shaped like the crop screen's result, with `imagePath` pointing at a real
     * three-byte file in the cache folder.
     */
    private Intent cropped() throws Exception {
        File photo = new File(env.app.getCacheDir(), "IMG_1.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        return new Intent().putExtra("imagePath", photo.getAbsolutePath());
    }

    /**
     * Null when no toast has shown; otherwise it reads the text from the toast's custom view,
     * where the message sits in `toast_tip_text`.
     */
    private static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText().toString();
    }

    @Test
    public void uploadsTheCroppedPhotoAndHandsItsAddressToThePage() throws Exception {
        // The upload answer carries the address that should reach the event.
        env = new SuperclassTestEnv("v1/storage/upload",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"https://cdn.test/hw/1.jpg\",\"fid\":\"77\"}}");
        Camera2Activity camera = openPhotoCamera();
        assertEquals("轻触拍照", ((TextView) camera.findViewById(R.id.tips)).getText().toString());

        // Skips the real camera and crop screens by handing the page their result directly.
        camera.onActivityResult(CROP, Activity.RESULT_OK, cropped());

        // The photo view shows as soon as the crop result arrives, before the upload finishes.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.photo).getVisibility());
        // The upload runs off the calling thread, so the test polls until the list is posted.
        assertTrue(SuperclassTestEnv.await(() -> posted.events != null));
        FunPunchDataEvent event = (FunPunchDataEvent) posted.events.get(0);
        assertEquals(FunPunchDataEvent.EVENT_TYPE_IMAGE, event.type);
        assertEquals("https://cdn.test/hw/1.jpg", event.url);
        // After handing the address over, the page finishes itself.
        assertTrue(camera.isFinishing());
        // The upload request carries `type=jpg`.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/storage/upload") && r.contains("type=jpg")));
    }

    @Test
    public void aRefusedUploadSaysSoAndStays() throws Exception {
        // With no canned answers, the upload call gets no success answer, which drives the failure
        // path.
        env = new SuperclassTestEnv();
        Camera2Activity camera = openPhotoCamera();

        camera.onActivityResult(CROP, Activity.RESULT_OK, cropped());

        // The toast appears once the failed upload returns, hence the wait.
        assertTrue(SuperclassTestEnv.await(() -> "上传失败".equals(lastToast())));
        assertFalse(camera.isFinishing());
        // After a failure, no list is posted.
        assertEquals(null, posted.events);
    }
}
