package com.callaria.superclass.coursehide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseHiddenActivityTest {

    @Test
    public void theHiddenCoursesAreListed() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/course/hiddenList", "{\"code\":0,\"data\":{\"totalCount\":2,"
                + "\"courseList\":[{\"courseId\":\"K1\",\"title\":\"春季数学\",\"titleSubject\":\"数学\"},{\"courseId\":\"K2\",\"title\":\"春季语文\",\"titleSubject\":\"语文\"}]}}");
        SignInUser.getInstance().setSessionId("SID1");
        try {
            // Route /study/hidden_courser_list (no extras), by its intent.
            CourseHiddenActivity page = Robolectric.buildActivity(CourseHiddenActivity.class,
                    new Intent(env.app, CourseHiddenActivity.class)).setup().get();
            SimplePullRecyclerView<ClassCourseData> list = page.findViewById(R.id.hidden_course_recycler_view);
            // the list's pull-to-refresh callback (its automatic first refresh waits on the header's animation,
            // whose asset loading_header.json the build lacks)
            page.onRefresh(null);
            SuperclassTestEnv.await(() -> list.getSimpleAdapter().getItemCount() == 2);

            assertEquals("K2", list.getSimpleAdapter().getList().get(1).course_id);
            // the rows are the refresh layout's content (beside it, its "content view is empty" text covers them)
            assertSame(list.getSmartRefreshLayout(), list.getRecyclerView().getParent());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }
}
