/*
 * Drives the class-list screen through its router route, the same way the deep link does, and
 * checks what it shows and what it asked for. A test backend answers the sublist path with one
 * class. The test routes from a bare caller activity and catches the started intent. It builds the
 * screen from that intent, then polls until the list holds that one row and shows its title. It
 * also checks that the backend recorded a sublist request carrying grade 3.
 */
package com.valdenix.course.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The small-class list of a course, opened as the deep link clazz_list opens route /course/activity/clazz_list (the
 * course and grade as strings): it asks for the link's grade and lists the classes of the backend's sublist answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassListActivityTest {

    @Test
    public void listsTheCoursesClasses() throws Exception {
        // The canned answer's clazzList holds exactly one class, which is why the row count below
        // must reach 1.
        SuperclassTestEnv env = new SuperclassTestEnv("v1/course/sublist",
                "{\"code\":0,\"data\":{\"subject\":2,\"grade\":3,\"subjectFullName\":\"数学\",\"totalCount\":1,"
                        + "\"clazzList\":[{\"courseId\":\"c11\",\"courseType\":1,\"title\":\"思维提升小班\","
                        + "\"price\":9900,\"origPrice\":12900,\"type\":0}]}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Both ids go in as strings, and the request check below expects the grade back as the
            // JSON string "3".
            ARouter.getInstance().build("/course/activity/clazz_list")
                    .withString("course_id", "c1").withString("grade_id", "3").navigation(caller);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            ClassListActivity screen = Robolectric.buildActivity(ClassListActivity.class, intent).setup().get();
            ListView list = screen.findViewById(R.id.subcourselistactivity_subcourselistview);
            // Polled because the list is filled only after the backend answers; the null check on
            // rows short-circuits before getCount is called.
            assertTrue(SuperclassTestEnv.await(() -> rows(list) != null && rows(list).getCount() == 1));
            assertEquals(View.VISIBLE, list.getVisibility());
            assertTrue(SuperclassTestEnv.await(() -> shows(list, "思维提升小班")));
            // The recorded requests serve as the failure message, so a miss shows what was
            // actually sent.
            assertTrue(env.backend.requests().toString(), env.backend.requests().stream()
                    .anyMatch(r -> r.startsWith("/v1/course/sublist") && r.contains("\"grade\":\"3\"")));
        } finally {
            env.close();
        }
    }

    /**
     * Returns the adapter with only the data rows: a ListView with header or footer views wraps
     * its adapter in HeaderViewListAdapter, whose count would include those views.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Depth-first search for a visible TextView whose text contains the string; a hidden view ends
     * the search below it, so text inside a gone row never counts. The match is a substring match,
     * so the title also passes inside a longer label.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
