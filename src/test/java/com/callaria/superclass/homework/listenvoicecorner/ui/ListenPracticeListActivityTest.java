/*
 * Exercises the listening practice list screen under three backend answers. The first serves a
 * class's grade list and practices. The second passes a grade directly with an empty practice
 * list, then opens a class whose grade list has no served body. The third serves a grade-list
 * answer without data. A session id is set on SignInUser before each launch and cleared in stop
 * together with env. Checks read views inside the ViewPager's pages and the grade picker dialog,
 * and they use env.backend.requests to see which paths were requested, polling with await wherever
 * an answer arrives later.
 */
package com.callaria.superclass.homework.listenvoicecorner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListenPracticeListActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        // Cleared before env.close, so the session is reset even if closing throws.
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void listsTheClassGradesPracticesAndStartsOne() throws Exception {
        // currentGradeId g3 matches the first grade entry, so 三年级 is the label awaited below.
        env = new SuperclassTestEnv(
                "hearSpeak/getGradeList", "{\"code\":0,\"msg\":\"\",\"data\":{\"currentGradeId\":\"g3\",\"gradeList\":["
                        + "{\"gradeId\":\"g3\",\"gradeName\":\"三年级\"},{\"gradeId\":\"g4\",\"gradeName\":\"四年级\"}]}}",
                "hearSpeak/getPracticeList", "{\"code\":0,\"msg\":\"\",\"data\":{\"hasMore\":0,\"practiceList\":["
                        + "{\"practiceIndexDesc\":\"第1关\",\"practiceNumber\":\"P1\",\"status\":1,\"statusDesc\":\"去练习\"},"
                        + "{\"practiceIndexDesc\":\"第2关\",\"practiceNumber\":\"P2\",\"status\":3,\"statusDesc\":\"已完成\"}]}}");
        SignInUser.getInstance().setSessionId("SID1");
        // as the course's section list opens it (CourseSectionListKingKongView, the SPEAK entry)
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/listen/ListenPracticeListActivity").withString("clazzNumber", "C1").navigation(caller);
        ListenPracticeListActivity screen = Robolectric.buildActivity(ListenPracticeListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView grade = screen.findViewById(R.id.activity_listen_practice_list_tv_right_grade);
        assertTrue(SuperclassTestEnv.await(() -> "三年级".contentEquals(grade.getText())));
        assertEquals(View.VISIBLE, grade.getVisibility());
        ViewPager pager = screen.findViewById(R.id.activity_listen_practice_list_pager_view);
        // Three pages, the same count as in the deep-link case below.
        assertEquals(3, pager.getAdapter().getCount());

        // pager.findViewById returns the first match among the attached page views, so this is the
        // list of the first page in view order.
        RecyclerView list = ((SimplePullRecyclerView<?>) pager.findViewById(R.id.fragment_listen_practice_list_rv)).getRecyclerView();
        // Both practiceList entries must be bound before the rows are read.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // Advancing the main looper clock by one second lets delayed work run;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView status = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listen_practice_item_status_desc);
        assertEquals("去练习", status.getText().toString());

        // a practice not started yet opens the answering screen
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first item, P1 with status 1, is sent with operationType 1, and its index text
        // becomes the title.
        Intent practice = shadowOf(screen).getNextStartedActivity();
        assertEquals(DoListenPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("P1", practice.getStringExtra("practiceNumber"));
        assertEquals("第1关", practice.getStringExtra("doPracticeTitle"));
        assertEquals(1, practice.getIntExtra("operationType", -1));

        // the grade picker lists the class's grades; picking one shows it and reloads the pages
        grade.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView grades = picker.findViewById(R.id.dialog_grade_list_rv_grade);
        // The dialog's list needs the looper to run before its rows exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, grades.getAdapter().getItemCount());
        // The request count is taken before the pick, so only requests made after it are searched.
        int before = env.backend.requests().size();
        grades.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The label changes immediately on the click, before any reply arrives.
        assertEquals("四年级", grade.getText().toString());
        assertTrue(!picker.isShowing());
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().subList(before, env.backend.requests().size())
                .stream().anyMatch(r -> r.startsWith("/hearSpeak/getPracticeList"))));
        // the new grade's first page shows the practices its answer lists before the test ends
        assertTrue(SuperclassTestEnv.await(() -> {
            // The RecyclerView is looked up on each poll rather than reused, because the reload
            // may put a new page view in the pager.
            RecyclerView reloaded = ((SimplePullRecyclerView<?>) pager.findViewById(R.id.fragment_listen_practice_list_rv)).getRecyclerView();
            return reloaded.getAdapter() != null && reloaded.getAdapter().getItemCount() == 2;
        }));
    }

    @Test
    public void aGradeFromTheDeepLinkOrAFailedGradeList() throws Exception {
        // Only getPracticeList is served, with an empty list; the second launch depends on
        // getGradeList having no body.
        env = new SuperclassTestEnv("hearSpeak/getPracticeList", "{\"code\":0,\"msg\":\"\",\"data\":{\"hasMore\":0,\"practiceList\":[]}}");
        SignInUser.getInstance().setSessionId("SID1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // the listen_practice deep link names the grade: the pages open at once, no grade list is asked for
        ARouter.getInstance().build("/listen/ListenPracticeListActivity").withString("grade", "g5").navigation(caller);
        ListenPracticeListActivity byGrade = Robolectric.buildActivity(ListenPracticeListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager pager = byGrade.findViewById(R.id.activity_listen_practice_list_pager_view);
        assertEquals(3, pager.getAdapter().getCount());
        // No request path starts with getGradeList, because the grade came in the extras.
        assertTrue(env.backend.requests().stream().noneMatch(r -> r.startsWith("/hearSpeak/getGradeList")));
        // its first page asks for the grade's practices: there are none, and the page says so before the test ends
        assertTrue(SuperclassTestEnv.await(() -> {
            DefaultErrorView empty = pager.findViewById(R.id.fragment_listen_practice_list_error_view);
            // The null check is needed because the page's error view may not be attached when
            // polling starts.
            return empty != null && empty.getErrorType() == BaseErrorView.ErrorType.NoData;
        }));

        // the class's grade list can't be had: the error view, no grade picker
        ARouter.getInstance().build("/listen/ListenPracticeListActivity").withString("clazzNumber", "C1").navigation(caller);
        ListenPracticeListActivity byClass = Robolectric.buildActivity(ListenPracticeListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView grade = byClass.findViewById(R.id.activity_listen_practice_list_tv_right_grade);
        // The grade label is hidden once the grade list cannot be had; the poll waits for that.
        assertTrue(SuperclassTestEnv.await(() -> grade.getVisibility() == View.GONE));
        DefaultErrorView error = byClass.findViewById(R.id.activity_listen_practice_list_error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The type is Error, not NoData as on the page above, because here the grade list itself
        // failed.
        assertEquals(BaseErrorView.ErrorType.Error, error.getErrorType());
    }

    @Test
    public void aGradeListAnswerWithoutDataOffersTheErrorView() throws Exception {
        // code 0, but the answer has no data field at all.
        env = new SuperclassTestEnv("hearSpeak/getGradeList", "{\"code\":0,\"msg\":\"\"}");
        SignInUser.getInstance().setSessionId("SID1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/listen/ListenPracticeListActivity").withString("clazzNumber", "C1").navigation(caller);
        ListenPracticeListActivity screen = Robolectric.buildActivity(ListenPracticeListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        DefaultErrorView error = screen.findViewById(R.id.activity_listen_practice_list_error_view);
        // the answer came, with nothing in it: the error view (its retry asks again), not an empty pager
        assertTrue(SuperclassTestEnv.await(() -> error.getErrorType() != BaseErrorView.ErrorType.Loading
                || error.getVisibility() != View.VISIBLE));
        // The poll ends on either change, so these assertions decide which one happened: the view
        // is still visible and in Error.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(BaseErrorView.ErrorType.Error, error.getErrorType());
        // The pager stays hidden, so no pages are shown without grades.
        assertEquals(View.GONE, screen.findViewById(R.id.activity_listen_practice_list_pager_view).getVisibility());
    }
}
