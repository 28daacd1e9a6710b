package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * The picture books of an area, opened by the intent its route /ui/picture/PictureHomeActivity gives (the group's
 * table can't join yet) with the book tapped, the table and the area (ExpansionJumpHelper.jumpToPictureHomeActivity):
 * one page a book from the backend, opened at the tapped one; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureHomeActivityTest {

    @Test
    public void opensAtTheTappedBook() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000170");
        backend.store("/api/feihua/v1/extendArea/albumList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"areaInfo\":{\"areaName\":\"绘本馆\"},"
                + "\"list\":[{\"contentId\":11,\"contentTypeId\":33,\"contentName\":\"春\"},{\"contentId\":12,\"contentTypeId\":33,\"contentName\":\"夏\"},"
                + "{\"contentId\":13,\"contentTypeId\":34,\"contentName\":\"秋\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureHomeActivity.class)
                .putExtra("expansion_jump_current_picture_book_content_id", 12)
                .putExtra("expansion_course_table_id", 0)
                .putExtra("expansion_jump_area_id", 5);
        PictureHomeActivity screen = Robolectric.buildActivity(PictureHomeActivity.class, intent).setup().get();
        ViewPager2 books = screen.findViewById(R.id.view_pager);
        ParentsPrepareActivityTest.await(() -> books.getAdapter().getItemCount() == 3);
        ParentsPrepareActivityTest.await(() -> books.getCurrentItem() == 1);

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
