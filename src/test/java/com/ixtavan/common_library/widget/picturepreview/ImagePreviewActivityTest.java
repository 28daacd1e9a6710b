/*
 * Opens the picture preview with three picture URIs and a tapped index. It checks the pager's page
 * count and starting page, the one-based position label, that the label follows a page change, and
 * that the back view finishes the screen.
 */
package com.ixtavan.common_library.widget.picturepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixtavan.common_library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Opened as ActiveBooksActivity opens it: the picked pictures and the tapped one's index. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    public void showsTheTappedPictureAndFollowsSwipesThenBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
        // index is zero-based, so 1 opens b.jpg and the label reads 2/3.
        intent.putExtra("index", 1);
        intent.putStringArrayListExtra("picList", new ArrayList<>(Arrays.asList("file:///a.jpg", "file:///b.jpg", "file:///c.jpg")));
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();

        ViewPager2 pager = preview.findViewById(R.id.viewPager);
        TextView position = preview.findViewById(R.id.tv_position);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // The label is the current item plus one over the list size: item 1 of 3 gives 2/3.
        assertEquals("2/3", position.getText().toString());

        // Jumps without smooth scrolling, so the label can be checked right after the call.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", position.getText().toString());

        preview.findViewById(R.id.back).performClick();
        // Tapping the back view finishes the preview.
        assertTrue(preview.isFinishing());
    }
}
