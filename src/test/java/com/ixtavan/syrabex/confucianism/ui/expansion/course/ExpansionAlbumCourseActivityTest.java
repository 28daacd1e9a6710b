/*
 * Checks that a content type's course screen shows the backend's courses in as many columns as the
 * intent asks for, titled with the area's name. The test stores the course list reply, registers
 * the pinyin card under code 10025, and builds the activity with content type 12 and a span count
 * of 2. It then waits for the fragment in month_theme_frame to list both courses.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.course;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixtavan.common_library.card.Card;
import com.ixtavan.common_library.card.CardManager;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.syrabex.confucianism.ui.card.item.course.pinyin.PinyinCard;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.LocalBackend;

/**
 * A content type's courses, opened by the intent its route /ui/expansion/ExpansionAlbumCourseActivity gives (the
 * group's table can't join yet) with the type and the columns (ExpansionJumpHelper.jumpToCourseListActivity): the
 * area's name and its courses from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionAlbumCourseActivityTest {

    @Test
    public void showsTheCoursesOfTheType() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000169");
        // Both courses carry course type 12, the type the intent asks for.
        backend.store("/api/feihua/v1/extendArea/album/courseList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"areaInfo\":{\"areaName\":\"拼音乐园\"},"
                + "\"list\":[{\"courseId\":1,\"courseTypeId\":12,\"courseName\":\"a o e\"},{\"courseId\":2,\"courseTypeId\":12,\"courseName\":\"b p m\"}]}}");
        // the card, as the app's start registers it (CardUtil.initCardManager)
        CardManager.getInstance().initCardRecordMap(Collections.<Integer, Class<? extends Card>>singletonMap(10025, PinyinCard.class));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpansionAlbumCourseActivity.class)
                .putExtra("expansion_jump_content_type_id", 12).putExtra("expansion_course_list_span_cnt", 2);
        ExpansionAlbumCourseActivity screen = Robolectric.buildActivity(ExpansionAlbumCourseActivity.class, intent).setup().get();
        ExpansionAlbumCourseFragment courses = (ExpansionAlbumCourseFragment) screen.getSupportFragmentManager().findFragmentById(R.id.month_theme_frame);
        // The fragment fills its list once the request returns, so the wait checks for the list,
        // then its adapter, then the count.
        ParentsPrepareActivityTest.await(() -> courses.getRecyclerView() != null && courses.getRecyclerView().getAdapter() != null
                && courses.getRecyclerView().getAdapter().getItemCount() == 2);
        assertEquals(2, ((GridLayoutManager) courses.getRecyclerView().getLayoutManager()).getSpanCount());
        assertEquals("拼音乐园", ((TextView) screen.getMyActionbar().getTitleView()).getText().toString());
    }
}
