/*
 * Checks the course search against a test backend that answers the main-search path. Given a
 * search word, the screen searches at once and shows the news and open-class modules under their
 * headings. It keeps the result list visible and saves the word in the search history. An answer
 * with no tabs shows the no-data container and hides the result list. Opened through the route
 * with a hint, the screen shows the hint in an empty box; the search action then sends the hint,
 * writes it into the box and lands on the no-data page for the empty answer.
 */
package com.valdenix.course.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.valdenix.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The course search, opened as the deep link course_search opens route /course/ui/activity/NewCourseSearchActivity
 * (the route's intent, built here) with a search word: the page searches at once, keeps the word in the history, builds
 * its result tabs from the answer and the tab's page shows the answer's modules (news, and the open classes under their
 * heading); an answer without tabs shows the no-data page instead. Opened as the home opens it, with its search bar's
 * hint: searching an empty box searches the hint.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCourseSearchActivityTest {

    /**
     * The search path shared by every test; recorded requests carry it after a leading slash,
     * hence the "/" + PATH prefix checks.
     */
    private static final String PATH = "v1/user_experience/search/mainSearch";

    @Test
    public void searchesTheGivenWordAndShowsTheResultTabAndItsModules() throws Exception {
        // One tab and two modules: news with one item, and open classes with one course, each
        // module carrying its own heading.
        SuperclassTestEnv env = new SuperclassTestEnv(PATH,
                "{\"code\":0,\"data\":{\"tabList\":[{\"moduleCode\":\"normal\",\"title\":\"综合\",\"type\":-1}],"
                        + "\"moduleList\":[{\"moduleCode\":\"news\",\"moduleConfig\":{\"title\":\"相关资讯\"},"
                        + "\"moduleData\":{\"newsList\":[{\"number\":7,\"htmlTitle\":\"三角函数公式大全\","
                        + "\"newsDetailUrl\":\"https://example.com/n/7\"}]}},"
                        + "{\"moduleCode\":\"clazz_open\",\"moduleConfig\":{\"title\":\"相关公开课\"},"
                        + "\"moduleData\":{\"courseList\":[{\"clazzId\":\"9\",\"title\":\"三角函数入门\"}]}}]}}");
        try {
            // The intent goes straight to the activity with the search word, so this test does no
            // routing.
            Intent intent = new Intent(env.app, NewCourseSearchActivity.class).putExtra("searchWord", "三角函数");
            NewCourseSearchActivity screen =
                    Robolectric.buildActivity(NewCourseSearchActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            // Waits for the news item's title; the heading is then checked without waiting, since
            // the same answer fills it.
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "三角函数公式大全")));
            assertTrue(shows(root, "相关资讯"));
            // The open-class course gets its own wait rather than being assumed bound because the
            // news rows were.
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "三角函数入门")));
            assertTrue(shows(root, "相关公开课"));
            // The result list is shown here, the reverse of the no-data case.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_search_list).getVisibility());
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/" + PATH)));
            // The word must be saved under this history key once the search has run.
            List<String> history = CommonPrefHelper.getInstance(screen).getSearchHistoryDataList("search_history_data_list");
            assertTrue(history.contains("三角函数"));
        } finally {
            env.close();
        }
    }

    @Test
    public void anAnswerWithoutTabsShowsTheNoDataPage() throws Exception {
        // An empty tabList and moduleList, the answer that switches the screen to its no-data
        // page.
        SuperclassTestEnv env = new SuperclassTestEnv(PATH, "{\"code\":0,\"data\":{\"tabList\":[],\"moduleList\":[]}}");
        try {
            Intent intent = new Intent(env.app, NewCourseSearchActivity.class).putExtra("searchWord", "无结果的词");
            NewCourseSearchActivity screen =
                    Robolectric.buildActivity(NewCourseSearchActivity.class, intent).setup().get();
            assertTrue(SuperclassTestEnv.await(
                    () -> screen.findViewById(R.id.search_nodata_container).getVisibility() == View.VISIBLE));
            // The result list is gone, not just covered by the no-data page.
            assertEquals(View.GONE, screen.findViewById(R.id.rl_search_list).getVisibility());
        } finally {
            env.close();
        }
    }

    @Test
    public void searchingAnEmptyBoxSearchesTheHintTheHomeGave() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(PATH, "{\"code\":0,\"data\":{\"tabList\":[],\"moduleList\":[]}}");
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            // The hint and its default flag go in as route extras, as the home passes them.
            ARouter.getInstance().build("/course/ui/activity/NewCourseSearchActivity")
                    .withString("searchHint", "勾股定理").withBoolean("searchHintIsDefault", false).navigation(home);
            Intent intent = shadowOf(home).getNextStartedActivity();
            NewCourseSearchActivity screen =
                    Robolectric.buildActivity(NewCourseSearchActivity.class, intent).setup().get();
            // The search box comes from the shared UI library's R, not from the course module's R.
            EditText box = screen.findViewById(com.callaria.superclass.ui.R.id.search_edittext_view);
            assertEquals("勾股定理", box.getHint().toString());
            // Fires the keyboard's search action with nothing typed in the box.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The hint, not the empty text, must appear in the search request.
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                    .anyMatch(r -> r.startsWith("/" + PATH) && r.contains("勾股定理"))));
            // its answer (no tabs) shows the no-data page
            assertTrue(SuperclassTestEnv.await(
                    () -> screen.findViewById(R.id.search_nodata_container).getVisibility() == View.VISIBLE));
            // After the search, the hint has been written into the box as its text.
            assertEquals("勾股定理", box.getText().toString());
        } finally {
            env.close();
        }
    }

    /**
     * Depth-first search for a visible TextView whose whole text equals the string; a hidden view
     * ends the search below it, and a longer label that contains the text does not match.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) {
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
