package com.valdenix.course.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.api.ResponseHandlerProxy;
import com.callaria.superclass.network.RequestManager;
import com.valdenix.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The small-class list of a course, opened as the deep link clazz_list opens route /course/activity/clazz_list (no
 * route table names it): it lists the classes of the backend's sublist answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassListActivityTest {

    @Test
    public void listsTheCoursesClasses() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/course/sublist",
                "{\"code\":0,\"data\":{\"subject\":2,\"grade\":3,\"subjectFullName\":\"数学\",\"totalCount\":1,"
                        + "\"clazzList\":[{\"courseId\":\"c11\",\"courseType\":1,\"title\":\"思维提升小班\","
                        + "\"price\":9900,\"origPrice\":12900,\"type\":0}]}}");
        try {
            // the response handler the app's start (RequesterTask) gives the request layer
            RequestManager.init(env.app, new ResponseHandlerProxy());
            Intent intent = new Intent(env.app, ClassListActivity.class)
                    .putExtra("course_id", "c1").putExtra("grade_id", "3");
            ClassListActivity screen = Robolectric.buildActivity(ClassListActivity.class, intent).setup().get();
            ListView list = screen.findViewById(R.id.subcourselistactivity_subcourselistview);
            assertTrue(SuperclassTestEnv.await(() -> rows(list) != null && rows(list).getCount() == 1));
            assertEquals(View.VISIBLE, list.getVisibility());
            assertTrue(shows(rows(list).getView(0, null, list), "思维提升小班"));
        } finally {
            env.close();
        }
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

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
