/*
 * Checks that the public class list, opened with a grade and subject, fills its adapter from the
 * stubbed v1/user_experience/course/list answer. The answer holds two courses and hasMore false;
 * the test waits until the adapter has rows, counts them and inflates the second row to read its
 * title.
 */
package com.callaria.superclass.courser.public_class.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.api.API;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicClassActivityTest {

    @Test
    public void theDeepLinkListsThePublicClassesOfItsGradeAndSubject() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/user_experience/course/list", "{\"status\":0,\"data\":{"
                + "\"hasMore\":false,\"courseList\":[{\"courseId\":\"K1\",\"clazzId\":\"Z1\",\"courseType\":102,"
                + "\"title\":\"三年级数学公开课\",\"subscribeTitle\":\"立即预约\"},{\"courseId\":\"K2\",\"clazzId\":\"Z2\","
                + "\"courseType\":102,\"title\":\"三年级语文公开课\",\"subscribeTitle\":\"立即预约\"}]}}");
        try {
            // Runs before the activity is built, so whatever it changes is in place when the page
            // sends its first list request.
            API.updateHost();
            // The extras of route /courser/public_class_list, as the open_course deep link sends them.
            Intent intent = new Intent(env.app, PublicClassActivity.class).putExtra("grade_id", 3).putExtra("subject_id", 2);

            PublicClassActivity page = Robolectric.buildActivity(PublicClassActivity.class, intent).setup().get();
            SuperclassTestEnv.await(() -> page.getAdapter().getCount() > 0);

            assertEquals(2, page.getAdapter().getCount());
            // Index 1 is the second course in the answer, K2, so its title is the one read here.
            android.view.View row = page.getAdapter().getView(1, null, new FrameLayout(page));
            assertEquals("三年级语文公开课", ((TextView) row.findViewById(R.id.title_view)).getText().toString());
        } finally {
            env.close();
        }
    }
}
