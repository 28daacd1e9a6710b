/*
 * Robolectric test of the bought-class list page. A stub backend answers the class-list call with
 * two classes. The page is opened by an explicit intent and given time for its list to reach two
 * items. The second row is then bound by hand to check that its time label shows that class's
 * deadline text unchanged.
 */
package com.callaria.superclass.gsxcourse.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runs the activity without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GsxCourseActivityTest {

    @Test
    public void theClassListShowsTheBoughtClasses() throws Exception {
        // Two classes, each with a number, name, deadline text and sub-class number; only the
        // second one's deadline is read back.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/haoke/clazz/list", "{\"code\":0,\"data\":{\"clazzs\":["
                + "{\"number\":\"HK1\",\"name\":\"好课数学\",\"deadline\":\"2027-06-30到期\",\"subClazzNumber\":\"S1\"},"
                + "{\"number\":\"HK2\",\"name\":\"好课语文\",\"deadline\":\"2027-07-31到期\",\"subClazzNumber\":\"S2\"}]}}");
        // The `finally` closes the env even when an assertion fails.
        try {
            // Route /bought_courser/GsxCourseActivity (the gsx_class_list link; no extras). Its group's table can't
            // join yet (CourseSectionListActivity, CourseSectionDetailActivity are out), so by its intent.
            GsxCourseActivity page = Robolectric.buildActivity(GsxCourseActivity.class,
                    new Intent(env.app, GsxCourseActivity.class)).setup().get();
            RecyclerView list = page.findViewById(R.id.recycle);
            // The list is filled once the backend's answer arrives, which may come after
            // `setup()`.
            SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 2);

            // Builds a holder of position 1's view type and binds it directly, which gives the
            // second class's row whether or not it is laid out.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
            list.getAdapter().bindViewHolder(row, 1);
            // The time label shows the deadline string exactly as the response gives it.
            assertEquals("2027-07-31到期", ((TextView) row.itemView.findViewById(R.id.tv_course_time)).getText().toString());
        } finally {
            env.close();
        }
    }
}
