package com.valdenix.course.aisearch.sitesearch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;
import com.valdenix.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The site search, opened as AISiteSearchActivity.lunch opens route /course/ui/activity/AISiteSearchActivity (no
 * route table of the first commit names it) with the word to search: it asks the backend's main search for the
 * word (the backend's record keeps no JSON body, so the word itself isn't checked), shows the answer's tabs and the course page's courses; a word typed in its search box and searched asks
 * again; an answer without tabs shows the empty state. Pulling a list of courses or teachers past its end loads the next
 * page below the rows shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AISiteSearchActivityTest {

    private static final String SEARCH = "ai-search-platform/search/local/mainSearch";

    @Test
    public void showsTheCoursesFoundForTheWordAndSearchesATypedWord() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(SEARCH, "{\"code\":0,\"data\":{\"tabList\":[{\"moduleCode\":"
                + "\"ai_clazz\",\"title\":\"系统课\",\"type\":1}],\"moduleList\":[{\"moduleCode\":\"ai_clazz\","
                + "\"moduleData\":{\"courseList\":[{\"clazzId\":\"c1\",\"title\":\"三角函数精讲\"}]}}]}}");
        try {
            AISiteSearchActivity screen = open(env, "三角函数");
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "三角函数精讲")));
            assertTrue(shows(root, "系统课"));
            long asked = searches(env);
            assertTrue(asked > 0);

            // the search box ignores clicks within 600 ms of the clock's start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            EditText box = screen.findViewById(R.id.search_edittext_view);
            box.setText("导数");
            screen.findViewById(R.id.search_search_view).performClick();
            assertTrue(SuperclassTestEnv.await(() -> searches(env) > asked));
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "三角函数精讲")));
        } finally {
            env.close();
        }
    }

    @Test
    public void anAnswerWithoutTabsShowsTheEmptyState() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(SEARCH, "{\"code\":0,\"data\":{\"tabList\":[],\"moduleList\":[]}}");
        try {
            AISiteSearchActivity screen = open(env, "没有的词");
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "暂无数据")));
            assertTrue(screen.findViewById(R.id.search_result_container).getVisibility() != View.VISIBLE);
        } finally {
            env.close();
        }
    }

    @Test
    public void theNextPageOfCoursesAndOfTeachersComesInBelowTheRowsShown() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(SEARCH, "{\"code\":0,\"data\":{\"tabList\":[{\"moduleCode\":"
                + "\"ai_clazz\",\"title\":\"系统课\",\"type\":1},{\"moduleCode\":\"ai_teacher\",\"title\":\"老师\","
                + "\"type\":2}],\"moduleList\":[{\"moduleCode\":\"ai_clazz\",\"moduleData\":{\"hasMore\":true,"
                + "\"courseList\":[{\"clazzId\":\"c1\",\"title\":\"三角函数精讲\"}]}},{\"moduleCode\":\"ai_teacher\","
                + "\"moduleData\":{\"hasMore\":true,\"teacherList\":[{\"teacherNumber\":\"t1\",\"name\":\"王老师\"}]}}]}}");
        try {
            AISiteSearchActivity screen = open(env, "三角函数");
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "三角函数精讲") && shows(root, "王老师")));
            assertTrue(insertsTheNextPage(screen.findViewById(R.id.course_rv)));
            assertTrue(insertsTheNextPage(screen.findViewById(R.id.teacher_rv)));
        } finally {
            env.close();
        }
    }

    /** Pulls the list past its end: the next page (the same answer's one row) is told to the list as inserted after it. */
    private static boolean insertsTheNextPage(SimplePullRecyclerView<?> list) throws InterruptedException {
        RecyclerView.Adapter<?> adapter = list.getRecyclerView().getAdapter();
        String below = adapter.getItemCount() + "+1";
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        list.onLoadMore(list.getSmartRefreshLayout());
        return SuperclassTestEnv.await(() -> inserted.contains(below));
    }

    private static long searches(SuperclassTestEnv env) {
        return env.backend.requests().stream().filter(r -> r.startsWith("/" + SEARCH)).count();
    }

    private static AISiteSearchActivity open(SuperclassTestEnv env, String word) {
        Intent intent = new Intent(env.app, AISiteSearchActivity.class).putExtra("searchWord", word);
        return Robolectric.buildActivity(AISiteSearchActivity.class, intent).setup().get();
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
