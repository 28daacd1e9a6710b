/*
 * Checks the material detail screen for image files. Each test launches it through
 * navigateToMaterialDetail from a plain caller activity and builds it from the intent that caller
 * started. It then waits for the image download from the stubbed backend to replace the loading
 * view. One test also checks that the share button sends the file's URL as text; the other checks
 * that a null title shows as empty.
 */
package com.callaria.superclass.materials.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.study.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialsDetailActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void downloadsTheImageMaterialShowsItAndSharesItsLink() throws Exception {
        // The backend serves fixed bytes at files/board.png. The URL is built from the backend's
        // own address so the download reaches it.
        env = new SuperclassTestEnv("files/board.png", "the picture's bytes");
        String url = env.backend.url() + "/files/board.png";
        Activity subDir = Robolectric.buildActivity(Activity.class).setup().get();
        // what a material folder's list does for an image file (type 200)
        MaterialsDetailActivity.navigateToMaterialDetail(subDir, "板书.png", 200, url, "E-7", "SC-2");
        // Built from the intent the caller queued, so the screen gets exactly the extras
        // navigateToMaterialDetail put in.
        MaterialsDetailActivity detail = Robolectric.buildActivity(MaterialsDetailActivity.class,
                shadowOf(subDir).getNextStartedActivity()).setup().get();

        assertEquals("板书.png", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        View photo = detail.findViewById(R.id.photoview);
        View loading = detail.findViewById(R.id.ll_loading);
        // the download's answer hides the loading view and shows the picture
        assertTrue(SuperclassTestEnv.await(() -> loading.getVisibility() == View.GONE));
        // Checked only after the wait, so it reflects the finished download rather than the
        // loading state.
        assertEquals(View.VISIBLE, photo.getVisibility());

        detail.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the material's URL itself, not its title or its bytes.
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void opensAnImageMaterialGivenWithoutATitle() throws Exception {
        env = new SuperclassTestEnv("files/scan.png", "the picture's bytes");
        String url = env.backend.url() + "/files/scan.png";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // a caller that has no name for the file passes none
        MaterialsDetailActivity.navigateToMaterialDetail(list, null, 200, url);
        MaterialsDetailActivity detail = Robolectric.buildActivity(MaterialsDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // A null name shows as an empty title, not as the text null.
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        View loading = detail.findViewById(R.id.ll_loading);
        assertTrue(SuperclassTestEnv.await(() -> loading.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.photoview).getVisibility());
    }
}
