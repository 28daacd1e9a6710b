/*
 * Robolectric tests of a bought class's lesson list. `open` navigates the page's route with the
 * four extras that the class list passes, takes the recorded intent from the caller, and builds
 * the activity from it. With two lessons, the page shows the class name as its title and sets its
 * error view to `Finish`. It also labels the second lesson's button, and its header's right button
 * opens the class download page with the same class and sub-class numbers. With no lessons, the
 * error view turns to `NoData`.
 */
package com.callaria.superclass.gsxcourse.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.offline.haoke.GsxDownloadCourseActivity;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsxCourseSectionListActivityTest {

    /**
     * The lesson-list endpoint that both tests give a canned answer for.
     */
    private static final String LESSONS = "studyCenter/haoke/clazz/lesson/list";

    /** The page as GsxCourseActivity's row opens it (route /bought_courser/GsxCourseSectionListActivity). */
    private static GsxCourseSectionListActivity open(SuperclassTestEnv env) {
        // A plain activity serves as the caller, so the route's start lands in its shadow's record
        // of started activities.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Of these extras, the title is read back as the page title, and the two class numbers are
        // passed on to the download page.
        ARouter.getInstance().build("/bought_courser/GsxCourseSectionListActivity")
                .withString("effective_period", "2027-06-30到期").withString("course_section_title", "好课数学")
                .withString("class_number", "HK1").withString("sub_class_number", "S1").navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(GsxCourseSectionListActivity.class, intent).setup().get();
    }

    @Test
    public void theLessonsShowAndTheDownloadButtonOpensTheClassDownloads() throws Exception {
        // Two ready lessons with entity types 1 and 2; the second is the one checked below.
        SuperclassTestEnv env = new SuperclassTestEnv(LESSONS, "{\"code\":0,\"data\":{\"lessons\":["
                + "{\"name\":\"第一讲\",\"entityType\":1,\"entityReady\":1,\"clazzLessonNumber\":\"CL1\"},"
                + "{\"name\":\"第二讲\",\"entityType\":2,\"entityReady\":1,\"clazzLessonNumber\":\"CL2\"}]}}");
        try {
            GsxCourseSectionListActivity page = open(env);
            RecyclerView list = page.findViewById(R.id.recycleview);
            // The lessons load in the background, so the test waits for both rows to appear.
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 2));
            assertEquals("好课数学", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            // `Finish` is the error view's state once the lessons have loaded and are shown.
            assertEquals(BaseErrorView.ErrorType.Finish, ((CodeErrorView) page.findViewById(R.id.error_view)).getErrorType());
            // Binds position 1 by hand to read the second lesson's row without relying on the
            // layout.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
            list.getAdapter().bindViewHolder(row, 1);
            assertEquals("第二讲", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
            // The expected button label is the one the page gives this lesson, which has entity
            // type 2.
            assertEquals("看视频", ((TextView) row.itemView.findViewById(R.id.button)).getText().toString());

            ((HeadBar) page.findViewById(R.id.headbar)).getRightBtnContainer().performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(GsxDownloadCourseActivity.class.getName(), next.getComponent().getClassName());
            // The download page gets the class numbers that came in through the route.
            assertEquals("HK1", next.getStringExtra("class_number"));
            assertEquals("S1", next.getStringExtra("sub_class_number"));
        } finally {
            // Closed in `finally`, so a failed assertion still closes the env.
            env.close();
        }
    }

    @Test
    public void aClassWithoutLessonsShowsTheEmptyPage() throws Exception {
        // An empty lesson array, as a class with no lessons returns.
        SuperclassTestEnv env = new SuperclassTestEnv(LESSONS, "{\"code\":0,\"data\":{\"lessons\":[]}}");
        try {
            CodeErrorView state = open(env).findViewById(R.id.error_view);
            // The empty state is set once the answer arrives, hence the wait.
            assertTrue(SuperclassTestEnv.await(() -> state.getErrorType() == BaseErrorView.ErrorType.NoData));
        } finally {
            env.close();
        }
    }
}
