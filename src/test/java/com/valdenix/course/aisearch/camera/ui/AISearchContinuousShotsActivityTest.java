/*
 * Follows a picture from the camera's album button to the crop page's intent, then stands in for
 * the crop page by posting the uploaded event list itself. Robolectric records started activities
 * without launching them, so each screen is built by hand from the intent the previous one
 * started. The system chooser's answer is returned manually as a file Uri of a JPEG written to the
 * cache.
 */
package com.valdenix.course.aisearch.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.router.event.FunPunchDataEvent;
import com.valdenix.course.R;
import com.valdenix.course.aisearch.camera.picker.internal.ui.AISearchCropImageActivity;
import com.valdenix.course.aisearch.camera.picker.internal.ui.AISearchPickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * The AI-search camera, opened by its route /ai/search/camera/AiSearchShotsActivity with the extras the chat input
 * gives: the album button opens the AI-search picker, whose picked image goes to the crop page with the camera's
 * source mark; the uploaded photos' event closes the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class AISearchContinuousShotsActivityTest {

    @Test
    public void anAlbumImageGoesToTheCropPageAndTheUploadClosesTheCamera() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // ARouter resolves the route and starts the camera from caller with these extras; the
            // main looper is idled before the started intent is read.
            ARouter.getInstance().build("/ai/search/camera/AiSearchShotsActivity").withInt("maxCount", 1)
                    .withInt("totalMaxCount", 1).withBoolean("countAble", false).withString("originalFrom", "3")
                    .navigation(caller);
            shadowOf(Looper.getMainLooper()).idle();
            Intent route = shadowOf(caller).getNextStartedActivity();
            assertNotNull(route);
            AISearchContinuousShotsActivity camera =
                    Robolectric.buildActivity(AISearchContinuousShotsActivity.class, route).setup().get();

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            camera.findViewById(R.id.iv_album).performClick();
            Intent pickerIntent = shadowOf(camera).getNextStartedActivity();
            assertEquals(AISearchPickerActivity.class.getName(), pickerIntent.getComponent().getClassName());

            AISearchPickerActivity picker = Robolectric.buildActivity(AISearchPickerActivity.class, pickerIntent)
                    .setup().get();
            // The picker starts the system content request on setup; it is answered below with the
            // file's Uri as the result data.
            Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
            File image = new File(env.app.getCacheDir(), "album.jpg");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            Intent crop = shadowOf(picker).getNextStartedActivity();
            assertEquals(AISearchCropImageActivity.class.getName(), crop.getComponent().getClassName());
            // For a file Uri the picker passes the plain file path to the crop page.
            assertEquals(image.getPath(), crop.getStringExtra("imagePath"));
            assertEquals("photos", crop.getStringExtra("fromType"));
            // The originalFrom value given to the route reaches the crop intent unchanged, through
            // both the camera and the picker.
            assertEquals("3", crop.getStringExtra("originalFrom"));
            assertTrue(picker.isFinishing());

            // what the crop page posts once the photo is uploaded
            FunPunchDataEvent uploaded = new FunPunchDataEvent();
            uploaded.url = "https://img.example/a.jpg";
            // Posted without any crop page running, so the camera's closing comes from this event
            // alone; the looper is idled before the check.
            EventBus.getDefault().post(Collections.singletonList(uploaded));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(camera.isFinishing());
        } finally {
            env.close();
        }
    }
}
