/*
 * Runs the crop page twice, each time on a JPEG the test writes into the app's cache. In the
 * online case, confirm must finish the page, post exactly one list to the EventBus subscriber in
 * this class and report show and confirm to the runtime's listener. In the offline case, confirm
 * must only toast, and back must ask once before leaving. The EventBus registration, the picker
 * runtime singleton and the connectivity shadow are put back in finally blocks, so a failed
 * assertion does not leak them into later tests.
 */
package com.valdenix.course.aisearch.camera.picker.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.router.event.FunPunchDataEvent;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.valdenix.course.R;
import com.valdenix.course.aisearch.camera.picker.AISearchPickerRuntime;
import com.valdenix.course.aisearch.camera.picker.listener.OnCropPageEventListener;
import com.valdenix.course.aisearch.utils.AISearchStorageHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The AI-search crop page, opened as AISearchContinuousShotsActivity.goCropImage opens it (the shot's path, its
 * source, the crop options): confirming crops the photo, uploads it (the backend's storage upload) and hands the
 * uploaded address to the search page as a FunPunchDataEvent list, then closes; the host's listener hears the
 * page shown and confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class AISearchCropImageActivityTest {

    /**
     * Every list EventBus delivers while this instance is registered; the online test expects
     * exactly one, whose first element is a FunPunchDataEvent.
     */
    private final List<List<?>> posted = new ArrayList<>();

    /**
     * Subscribed by the ArrayList type, so any ArrayList posted while registered lands in posted;
     * that is why the test checks the count and not just the first entry.
     */
    @Subscribe
    public void onPhotos(ArrayList<?> photos) {
        posted.add(photos);
    }

    @Test
    public void confirmUploadsTheCropAndHandsOnItsAddress() throws Exception {
        // The fake backend answers the storage upload path with this body, and the posted event
        // must carry its url unchanged.
        SuperclassTestEnv env = new SuperclassTestEnv("v1/storage/upload",
                "{\"code\":0,\"data\":{\"url\":\"https://img.example/crop1.jpg\",\"fid\":\"f1\"}}");
        List<String> heard = new ArrayList<>();
        // The listener is given to the runtime before the page opens, and the page reports with
        // its fromType extra, giving "show camera" and "confirm camera"; resetInstance in finally
        // clears it for other tests.
        new AISearchPickerRuntime.Builder().setOnCropPageEventListener(new OnCropPageEventListener() {
            @Override
            public void onShow(String from) {
                heard.add("show " + from);
            }

            @Override
            public void onConfirm(String from) {
                heard.add("confirm " + from);
            }
        }).build();
        // Registered before the page opens so the post made on confirm cannot be missed.
        EventBus.getDefault().register(this);
        try {
            File shot = new File(env.app.getCacheDir(), "shot.jpg");
            // A 60 by 40 image, not a square, so a quarter turn changes the drawable's size and
            // the rotation can be checked.
            Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(shot)) {
                image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            CropImageOptions options = new CropImageOptions();
            // A rotation of 90 swaps width and height, giving the 40 and 60 asserted below.
            options.initialRotation = 90;
            Intent intent = new Intent(env.app, AISearchCropImageActivity.class)
                    .putExtra("imagePath", shot.getPath())
                    .putExtra("fromType", "camera")
                    .putExtra("originalFrom", "aiSearch")
                    .putExtra("cropOptions", options);
            AISearchCropImageActivity screen =
                    Robolectric.buildActivity(AISearchCropImageActivity.class, intent).setup().get();
            CropImageView crop = screen.findViewById(R.id.crop_imageview);
            assertNotNull(crop.getDrawable());
            // the 60x40 shot shows turned by the initial rotation: 40 wide, 60 high
            assertEquals(40, crop.getDrawable().getIntrinsicWidth());
            assertEquals(60, crop.getDrawable().getIntrinsicHeight());

            screen.findViewById(R.id.tv_confirm).performClick();
            // Upload and posting do not happen at once; the test waits for the page to finish
            // before reading posted.
            assertTrue(SuperclassTestEnv.await(screen::isFinishing));
            assertEquals(1, posted.size());
            FunPunchDataEvent photo = (FunPunchDataEvent) posted.get(0).get(0);
            assertEquals("https://img.example/crop1.jpg", photo.url);
            assertEquals("aiSearch", photo.from);
            assertEquals(0, photo.type);
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/storage/upload")));
            assertEquals("[show camera, confirm camera]", heard.toString());
        } finally {
            EventBus.getDefault().unregister(this);
            AISearchPickerRuntime.getInstance().resetInstance();
            env.close();
        }
    }

    @Test
    public void refusesToUploadOfflineAndAsksOnceBeforeDroppingTheEdit() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        // Starts with the retain flag off, so the assertion after the first back shows that back
        // turned it on.
        AISearchStorageHelper.INSTANCE.saveCropRetainState(false);
        ConnectivityManager network = (ConnectivityManager) env.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so finally can put the real network state back for later tests.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network info, the page sees the device as offline when confirm is tapped.
        shadowOf(network).setActiveNetworkInfo(null);
        try {
            File shot = new File(env.app.getCacheDir(), "shot2.jpg");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            AISearchCropImageActivity screen = Robolectric.buildActivity(AISearchCropImageActivity.class,
                    new Intent(env.app, AISearchCropImageActivity.class).putExtra("imagePath", shot.getPath())
                            .putExtra("fromType", "photos")).setup().get();

            screen.findViewById(R.id.tv_confirm).performClick();
            assertEquals("网络异常，请检查网络设置", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText().toString());
            // The offline toast leaves the page open, so the user can retry or go back.
            assertFalse(screen.isFinishing());

            // the first back asks (and the page stays); later backs leave at once
            screen.findViewById(R.id.iv_back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.isFinishing());
            assertTrue(AISearchStorageHelper.INSTANCE.isCropRetained());
            screen.findViewById(R.id.iv_back).performClick();
            assertTrue(screen.isFinishing());
            // Confirm was tapped, but no upload request ever reached the backend while offline.
            assertTrue(env.backend.requests().stream().noneMatch(r -> r.startsWith("/v1/storage/upload")));
        } finally {
            shadowOf(network).setActiveNetworkInfo(connected);
            env.close();
        }
    }
}
