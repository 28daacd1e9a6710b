/*
 * Checks the full-image viewer. Opened from chat with a real local PNG, it shows the save button,
 * hides delete, and loads the image with no error. Started with no image, it finishes at once.
 * Each test gets a fresh environment in start and closes it in stop.
 */
package com.callaria.superclass.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowseActivityTest {

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aChatImageIsShownFullWithItsSaveButton() throws Exception {
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper only starts an intent; the test builds the screen from it, so the chat
        // source's extras apply.
        ImageBrowseActivity.navigatoToFullImageActivity(caller, "file://" + png.getPath(), ImageBrowseActivity.SKIP_FROM_CHAT);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ImageBrowseActivity screen = Robolectric.buildActivity(ImageBrowseActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_browse_save_pic).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.image_browse_delete_view).getVisibility());
        View progress = screen.findViewById(R.id.loading_progressbar);
        // Loading runs after setup, so the progress bar going away is awaited, with a message if
        // it never does; the error container staying gone then shows the load did not fail.
        assertTrue("the image never loaded", SuperclassTestEnv.await(() -> progress.getVisibility() == View.GONE));
        assertEquals(View.GONE, screen.findViewById(R.id.loading_error_container).getVisibility());
    }

    @Test
    public void withoutAnImageTheViewerCloses() {
        // An intent without an image gives the viewer nothing to show, and it finishes during
        // setup.
        ImageBrowseActivity screen = Robolectric.buildActivity(ImageBrowseActivity.class,
                new Intent(env.app, ImageBrowseActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
