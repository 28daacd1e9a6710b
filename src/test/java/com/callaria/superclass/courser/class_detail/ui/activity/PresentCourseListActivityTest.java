/*
 * Checks that the page listing a discount's gift courses, opened with a present range in its
 * intent, asks the stubbed course/mic/present/give/list path and shows each returned course as a
 * row. The environment answers that one path with one course. The test builds the activity from a
 * hand-made intent, waits for the adapter to fill, then inflates the first course row and reads
 * its texts. The environment is closed in finally so its backend stops even when an assertion
 * fails.
 */
package com.callaria.superclass.courser.class_detail.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.DiscountDetailData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PresentCourseListActivityTest {

    @Test
    public void theDiscountsPresentRangeListsTheGivenCourses() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("course/mic/present/give/list", "{\"code\":0,\"status\":0,\"data\":["
                + "{\"productNumber\":\"P1\",\"productType\":0,\"name\":\"四年级数学系统课\",\"introduction\":\"秋季\","
                + "\"lectureDesc\":\"12讲\",\"price\":19900,\"teacher\":[{\"name\":\"王老师\",\"teacherRole\":\"1\"}]}]}");
        try {
            // The extras of route /courser/PresentCourseListActivity, as DiscountAdapter sends them (the courser
            // group's table can't join yet: CourserProvider and CourseServiceImp are out).
            ArrayList<DiscountDetailData.PresentRangeData> range = new ArrayList<>();
            // Parsed with Gson rather than constructed, so only the three named fields are set;
            // productNumber P1 is the same value as the course in the stubbed answer.
            range.add(new Gson().fromJson("{\"productNumber\":\"P1\",\"productName\":\"四年级数学系统课\",\"productType\":0}",
                    DiscountDetailData.PresentRangeData.class));
            Intent intent = new Intent(env.app, PresentCourseListActivity.class).putParcelableArrayListExtra("KEY_PRESENT_RANGE", range);

            PresentCourseListActivity page = Robolectric.buildActivity(PresentCourseListActivity.class, intent).setup().get();
            ListView list = page.findViewById(R.id.custom_present_course);
            ListAdapter rows = list.getAdapter();
            // Headers and footers count in the adapter, so course rows exist only once the count
            // exceeds them; the row at index getHeaderViewsCount() is the first course.
            SuperclassTestEnv.await(() -> rows.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

            View row = rows.getView(list.getHeaderViewsCount(), null, new FrameLayout(page));
            // The time line joins introduction and lectureDesc with a middle dot; the price 19900
            // is shown as ¥199, that is divided by 100, with no decimals for this value.
            assertEquals("秋季 · 12讲", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
            assertEquals("¥199", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
            assertEquals("王老师", ((TextView) row.findViewById(R.id.tv_main_name)).getText().toString());
        } finally {
            env.close();
        }
    }
}
