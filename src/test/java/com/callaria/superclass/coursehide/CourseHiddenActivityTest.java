/*
 * Opens the hidden course list through its route, with one stubbed answer listing two hidden
 * courses and another for the restore call. It checks a row's teacher avatars, then restores the
 * first course from the dialog its row opens. It expects that course gone from the list and the
 * recorded restore request to name it with type 2.
 */
package com.callaria.superclass.coursehide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CourseHiddenActivityTest {

    @Test
    public void theHiddenCoursesAreListedAndOneIsRestored() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/course/hiddenList", "{\"code\":0,\"data\":{\"totalCount\":2,"
                + "\"courseList\":[{\"courseId\":\"K1\",\"title\":\"春季数学\",\"titleSubject\":\"数学\"},{\"courseId\":\"K2\",\"title\":\"春季语文\",\"titleSubject\":\"语文\"}]}}",
                "v1/course/hidden", "{\"code\":0,\"data\":{}}");
        SignInUser.getInstance().setSessionId("SID1");
        try {
            // the deep link hidden_courser_list
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/study/hidden_courser_list").navigation(caller);
            CourseHiddenActivity page = Robolectric.buildActivity(CourseHiddenActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            SimplePullRecyclerView<ClassCourseData> list = page.findViewById(R.id.hidden_course_recycler_view);
            // Waits until both rows are counted and the first has a view holder, since the layout
            // check below needs a bound, laid-out row.
            assertTrue(SuperclassTestEnv.await(() -> list.getSimpleAdapter().getItemCount() == 2
                    && list.getRecyclerView().findViewHolderForAdapterPosition(0) != null));

            // a row's two teachers stand side by side, each avatar of its own
            View row = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
            Rect first = new Rect();
            Rect second = new Rect();
            row.findViewById(R.id.subcourseitemview_first_teacher_avatar).getGlobalVisibleRect(first);
            row.findViewById(R.id.subcourseitemview_second_teacher_avatar2).getGlobalVisibleRect(second);
            // A non-empty first rectangle means the avatar is on screen. The second starting at or
            // past the first's right edge on the same top means side by side, neither stacked nor
            // overlapping.
            assertTrue(!first.isEmpty() && second.left >= first.right && second.top == first.top);

            list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
            ArrayList<View> restore = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(restore, "恢复", View.FIND_VIEWS_WITH_TEXT);
            // findViewsWithText matches text that merely contains the word, ignoring case.
            // Dropping every view whose whole text differs leaves the button labelled exactly with
            // it.
            restore.removeIf(v -> !"恢复".contentEquals(((TextView) v).getText()));
            restore.get(0).performClick();

            assertTrue(SuperclassTestEnv.await(() -> list.getSimpleAdapter().getItemCount() == 1));
            assertEquals("K2", list.getSimpleAdapter().getList().get(0).course_id);
            // The trailing space in the prefix keeps the list request, whose path also begins
            // /v1/course/hidden, from matching. If no request matches, orElse gives an empty
            // string, so the assertion below fails with an empty message instead of throwing.
            String sent = env.backend.requests().stream().filter(r -> r.startsWith("/v1/course/hidden ")).findFirst().orElse("");
            assertTrue(sent, sent.contains("clazzNumber=K1") && sent.contains("type=2"));
        } finally {
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }
}
