/*
 * Routes to the flag list through ARouter as the course link does, then waits for the stubbed dot
 * list to fill two rows. It binds the second row by hand, taps its picture and expects the gallery
 * started at position 1. The session id set beforehand is cleared in finally along with the env,
 * even when an assertion fails.
 */
package com.callaria.superclass.courseflag.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseFlagListActivityTest {

    @Test
    public void theCourseWareLinkListsTheLessonsFlagsAndOpensTheTappedOne() throws Exception {
        // The env is built from a request path and its JSON body. Both dots carry the same session
        // and the stated totalCount of 2 with hasMore false, matching the two rows awaited below.
        SuperclassTestEnv env = new SuperclassTestEnv("live/dot/v2/appDotList", "{\"code\":0,\"data\":{\"totalCount\":2,"
                + "\"hasMore\":false,\"dotList\":[{\"sessionId\":\"S1\",\"markTime\":\"65\",\"imgUrl\":\"http://localhost/a.png\"},"
                + "{\"sessionId\":\"S1\",\"markTime\":\"130\",\"imgUrl\":\"http://localhost/b.png\"}]}}");
        SignInUser.getInstance().setSessionId("SID1");
        try {
            // As the course_ware deep link opens it.
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Navigating from caller leaves the intent in the caller's shadow, where the next line
            // takes it back to build the page from.
            ARouter.getInstance().build("/courseflag/CourseFlagListActivity")
                    .withString("lecture_id", "CL1").withString("course_id", "C1").withInt("type", 2).navigation(caller);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            CourseFlagListActivity page = Robolectric.buildActivity(CourseFlagListActivity.class, intent).setup().get();
            RecyclerView list = page.findViewById(R.id.rv_section_detail_flag);
            SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 2);

            // the second flag's picture opens the gallery at it
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
            list.getAdapter().bindViewHolder(row, 1);
            row.itemView.findViewById(R.id.civ_cover).performClick();
            Intent gallery = shadowOf(page).getNextStartedActivity();

            assertEquals(CourseFlagBrowserActivity.class.getName(), gallery.getComponent().getClassName());
            assertEquals(1, gallery.getIntExtra("POSITION", -1));
        } finally {
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }
}
