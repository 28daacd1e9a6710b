package com.valdenix.course.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The subject page, opened as the deep link subject_main_page opens route /course/activity/SubjectV2Activity (no
 * route table names it): a subject whose CMS page has no templates shows the page's own no-data text.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectV2ActivityTest {

    @Test
    public void aSubjectWithoutTemplatesShowsThePagesNoDataText() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v2/user_experience/page/data",
                "{\"code\":0,\"data\":{\"templates\":[]}}");
        try {
            Intent intent = new Intent(env.app, SubjectV2Activity.class)
                    .putExtra("subjectId", 3L)
                    .putExtra("pageSource", "home")
                    .putExtra("pageType", "10");
            SubjectV2Activity screen = Robolectric.buildActivity(SubjectV2Activity.class, intent).setup().get();
            String noData = screen.getString(R.string.subject_v2_page_no_data);
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, noData)));
        } finally {
            env.close();
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
