/*
 * Checks that the wrong-question type picker works when the course has both kinds of wrong
 * questions. The picker is opened through its router path with a course number, a course name and
 * an HTML flag. It asks the backend for the user's wrong-book types, then shows the returned
 * encouragement text and makes the type selection layout visible. SuperclassTestEnv serves one
 * canned reply for the types path and records every request.
 */
package com.callaria.superclass.homework.errorbook.ui;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorBookSelectTypeActivityTest {

    /**
     * Built inside the test with that test's canned reply, and closed by stop() after the test.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aCourseWithBothKindsOfWrongQuestionsLetsTheStudentPick() throws Exception {
        env = new SuperclassTestEnv("mic-wrong/v2/getUserWrongBookTypes", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"commonQuestion\":true,\"coursewareQuestion\":true,\"inspirationalText\":\"错题是进步的阶梯\"}}");
        // the error_book deep link's route and extras
        ARouter.getInstance().build("/homework/ErrorBookSelectTypeActivity").withString("courseNumber", "K-12").withString("courseName", "五年级数学").withBoolean("isFromHtml", true)
                .navigation(env.app);
        // Navigating only records the start on the application. The activity is then built by hand
        // from that recorded intent, so the route's extras reach it.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        ErrorBookSelectTypeActivity page = Robolectric.buildActivity(ErrorBookSelectTypeActivity.class, intent).setup().get();

        TextView encourage = page.findViewById(R.id.tvEncourage);
        // Polled because the types reply arrives asynchronously. The text is not there yet when
        // setup() returns.
        assertTrue(SuperclassTestEnv.await(() -> "错题是进步的阶梯".equals(encourage.getText().toString())));
        assertEquals(View.VISIBLE, page.findViewById(R.id.selectTypeLayout).getVisibility());
        // Recorded requests begin with a slash before the path given to the environment, hence the
        // leading slash in the prefix.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/mic-wrong/v2/getUserWrongBookTypes")));
    }
}
