/*
 * Checks the full-screen photo gallery. launch builds an intent from a photo list, a start index
 * and a show config, and the activity built from that intent pages through the photos starting at
 * that index. A gallery started without any extras finishes itself at once.
 */
package com.dralania.photopicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.dralania.photopicker.R;
import com.dralania.photopicker.model.ImageShowConfig;
import com.dralania.photopicker.model.PhotoInfo;
import com.dralania.photopicker.view.bigimage.BigImageGalleryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BigImageGalleryViewActivityTest {

    @Test
    public void opensThePhotosAtTheChosenOne() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        photos.add(new PhotoInfo("file:///sdcard/a.png"));
        photos.add(new PhotoInfo("file:///sdcard/b.png"));
        // Index 1 picks the second photo, b.png.
        BigImageGalleryViewActivity.launch(caller, photos, 1, new ImageShowConfig());

        // The caller's shadow records the intent that launch started instead of running it, and
        // building the gallery from that intent carries the same extras.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BigImageGalleryViewActivity gallery =
                Robolectric.buildActivity(BigImageGalleryViewActivity.class, intent).setup().get();

        BigImageGalleryView view = gallery.findViewById(R.id.activity_gallery_view);
        // The pager is read as the gallery view's first child.
        ViewPager pager = (ViewPager) view.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at the chosen index 1 rather than at 0.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void closesWithNothingToShow() {
        // Built with no intent, so the gallery has no photo list to show.
        BigImageGalleryViewActivity gallery =
                Robolectric.buildActivity(BigImageGalleryViewActivity.class).setup().get();
        assertTrue(gallery.isFinishing());
    }
}
