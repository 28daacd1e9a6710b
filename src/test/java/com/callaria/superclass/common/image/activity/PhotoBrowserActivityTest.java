/*
 * Exercises the preview screen with two already-selected photos passed as a serializable list.
 * Tapping the selection area unticks the photo on show, and the finish button's label is
 * recounted. Going back returns the list with RESULT_OK. The returned list must carry the changed
 * flag on the first photo only.
 */
package com.callaria.superclass.common.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.model.ImageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    private static ImageItem selected(String path) {
        ImageItem item = new ImageItem();
        item.imagePath = path;
        item.isSelected = true;
        return item;
    }

    @Test
    public void aPhotoUntickedInThePreviewComesBackUnselected() throws Exception {
        env = new SuperclassTestEnv();
        ArrayList<ImageItem> photos = new ArrayList<>();
        photos.add(selected("/sdcard/DCIM/a.jpg"));
        photos.add(selected("/sdcard/DCIM/b.jpg"));
        // the album wall's preview of the selected photos
        Intent intent = new Intent(env.app, PhotoBrowserActivity.class)
                .putExtra("photolist", photos)
                .putExtra("browsermode", 1)
                .putExtra("maxselectphotonum", 9);
        PhotoBrowserActivity screen = Robolectric.buildActivity(PhotoBrowserActivity.class, intent).setup().get();

        // The preview opens on the first photo, so this tap unticks a.jpg and leaves b.jpg
        // selected.
        screen.findViewById(R.id.selectionContainer).performClick();
        TextView finish = screen.findViewById(R.id.finish_btn);
        // The label format takes the selected count and the limit. After the tap, one photo of the
        // maximum 9 is still selected, so it is formatted with 1 and 9.
        assertEquals(String.format(screen.getString(R.string.album_photo_picker_finish_text_format), 1, 9),
                finish.getText().toString());
        screen.findViewById(R.id.back_btn).performClick();

        // The back button, not just finish, returns the edited list with RESULT_OK, so the caller
        // sees the untick.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<ImageItem> back = (List<ImageItem>) shadowOf(screen).getResultIntent().getSerializableExtra("photolist");
        assertFalse(back.get(0).isSelected);
        assertTrue(back.get(1).isSelected);
    }
}
