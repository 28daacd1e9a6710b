package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
import com.callaria.superclass.study.R;
import com.valdenix.study2.Study2Backend;
import com.valdenix.study2.newhomepage.StudyCenterFragment3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.LocalBackend;

/**
 * "My courses", opened by the intent its route /study/myCourses gives (DeepLinkActionConfig's user_course_list, no
 * extras): signed in, it shows the backend's class list under the backend's title
 * and today's recommendation card; a card that the backend marks "no jump" only shows its toast and, when the card
 * asks for it, reports the click.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesActivityTest {

    @After
    public void signOut() {
        SignInUser.getInstance().setSessionId(null);
    }

    @Test
    public void showsTheClassesAndTodaysRecommendation() throws Exception {
        LocalBackend backend = Study2Backend.start(
                "studyPlatform/v1/unit/clazz/list",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"title\":\"我的班级\",\"moduleList\":[{\"moduleTitle\":\"在学\","
                        + "\"moduleType\":1,\"moduleStyle\":0,\"moduleCardList\":["
                        + "{\"cardTitle\":\"春季数学班\",\"clazzNumber\":\"C1\",\"jumpType\":1,\"toastDesc\":\"班级未开课\","
                        + "\"needReport\":true},"
                        + "{\"cardTitle\":\"春季语文班\",\"clazzNumber\":\"C2\",\"jumpType\":0,\"jumpUrl\":\"\"}],"
                        + "\"modulePageVO\":{\"pageNum\":1,\"hasMore\":false}}]}}",
                "studyPlatform/v1/unit/remind/todayRecommend",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"title\":\"今天学这些\",\"hasTaskList\":true,"
                        + "\"taskList\":[{\"taskId\":\"T1\",\"title\":\"第3讲 函数\",\"buttonDesc\":\"去学习\"}]}}");
        // the today-recommend guide was seen before (else its placeholder card stands in for the real one)
        CommonPrefHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("todayRecommendGuide", true);
        SignInUser.getInstance().setSessionId("SID1");

        MyCoursesActivity screen = Robolectric.buildActivity(MyCoursesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCoursesActivity.class)).setup().get();

        RecyclerView list = screen.findViewById(R.id.rv_my_course);
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0));
        assertEquals("我的班级", ((TextView) screen.findViewById(R.id.tv_my_course_title)).getText().toString());
        assertTrue(texts(list).toString(), texts(list.getChildAt(0)).contains("春季数学班"));
        View recommend = screen.findViewById(R.id.today_recommend);
        assertTrue(SuperclassTestEnv.await(() -> texts(recommend).contains("今天学这些")));
        assertTrue(texts(recommend).contains("第3讲 函数"));
        // a task's row: its title, then its button at the row's end
        View task = ((RecyclerView) screen.findViewById(R.id.rv_today_recommend)).getChildAt(0);
        View title = task.findViewById(R.id.tv_title);
        View button = task.findViewById(R.id.item_button);
        assertTrue(title.getRight() <= button.getLeft() && button.getTop() < title.getBottom() && title.getTop() < button.getBottom());
        // with tasks, the card's empty line (kept in its empty block) doesn't show beside them
        assertFalse(screen.findViewById(R.id.tv_empty).isShown());

        // the card's double-tap guard lets through only a tap 600 ms after the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("班级未开课"));
        assertTrue(SuperclassTestEnv.await(() -> backend.requests().stream()
                .anyMatch(r -> r.startsWith("/studyPlatform/v1/user/action/report"))));
    }

    /**
     * A section card (module style 2) opens the module's classes in ClazzListCardListDialog: a full-width sheet at the
     * screen's bottom whose card list has height under the close and the module's title, a card there answers a tap and
     * the close closes the sheet.
     */
    @Test
    public void aSectionCardOpensItsClassesInAFullWidthSheetAtTheBottom() throws Exception {
        Study2Backend.start(
                "studyPlatform/v1/unit/clazz/list",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"title\":\"我的班级\",\"moduleList\":[{\"moduleTitle\":\"已结课\","
                        + "\"moduleType\":3,\"moduleStyle\":2,\"moduleCardList\":["
                        + "{\"cardTitle\":\"秋季数学班\",\"clazzNumber\":\"C3\",\"jumpType\":1,\"toastDesc\":\"数学班已结课\"},"
                        + "{\"cardTitle\":\"秋季语文班\",\"clazzNumber\":\"C4\",\"jumpType\":1,\"toastDesc\":\"语文班已结课\"}],"
                        + "\"modulePageVO\":{\"pageNum\":1,\"hasMore\":false}}]}}");
        SignInUser.getInstance().setSessionId("SID1");
        MyCoursesActivity screen = Robolectric.buildActivity(MyCoursesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCoursesActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_course);
        assertTrue(SuperclassTestEnv.await(() -> list.getChildCount() > 0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(0).performClick();
        assertTrue(SuperclassTestEnv.await(() -> screen.getSupportFragmentManager().findFragmentByTag("GGGGG") != null));
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("GGGGG");
        Window window = sheet.requireDialog().getWindow();
        RecyclerView cards = sheet.requireView().findViewById(R.id.rv_clazz_card_list);
        assertTrue(SuperclassTestEnv.await(() -> cards.getChildCount() >= 2));
        assertEquals(Gravity.BOTTOM, window.getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK);
        assertEquals(screen.getWindow().getDecorView().getWidth(), window.getDecorView().getWidth());
        assertTrue(cards.getWidth() > 0 && cards.getChildAt(1).getHeight() > 0 && cards.getChildAt(1).getBottom() <= cards.getHeight());
        // at the sheet's top the close, under it the section's title, then the list
        ViewGroup sheetRoot = (ViewGroup) sheet.requireView();
        View close = sheetRoot.findViewById(R.id.close_dialog);
        TextView title = null;
        for (int i = 0; i < sheetRoot.getChildCount(); i++) {
            if (sheetRoot.getChildAt(i).getId() == R.id.tv_title) {
                title = (TextView) sheetRoot.getChildAt(i); // the sheet's own, not a card's tv_title
            }
        }
        assertEquals("已结课", title.getText().toString());
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0 && close.getBottom() <= title.getTop()
                && title.getBottom() <= sheetRoot.findViewById(R.id.load_more_layout).getTop());

        cards.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("语文班已结课"));

        SuperclassTestEnv.touch(close);
        assertTrue(SuperclassTestEnv.await(() -> screen.getSupportFragmentManager().findFragmentByTag("GGGGG") == null));
    }

    @Test
    public void signedOutItAsksToSignInAndWithNoClassesItOffersTheCourseChoice() throws Exception {
        Study2Backend.start("studyPlatform/v1/unit/clazz/list",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"title\":\"我的班级\",\"moduleList\":[]}}");
        SignInUser.getInstance().setSessionId(null);
        // the user_course_list link's route: LoginInterceptor lets a signed-out user's route through
        new DeepLinkActionConfig().user_course_list(RuntimeEnvironment.getApplication());
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyCoursesActivity.class.getName(), route.getComponent().getClassName());
        MyCoursesActivity screen = Robolectric.buildActivity(MyCoursesActivity.class, route).setup().get();
        View state = screen.findViewById(R.id.study2_home_state_view);

        assertTrue(SuperclassTestEnv.await(() -> texts(state).contains(screen.getString(R.string.gtui_login_tip_study))));
        assertTrue(texts(state).contains(screen.getString(R.string.gtui_login_btn_txt)));

        // signing in loads the list: none, and no free-course ad either
        SignInUser.getInstance().setSessionId("SID1");
        assertTrue(SuperclassTestEnv.await(() -> texts(state).contains(screen.getString(R.string.study2_not_enroll_tips))));
        assertTrue(texts(state).contains(screen.getString(R.string.study_center_to_select_course)));
        assertEquals(View.GONE, screen.findViewById(R.id.load_more_layout).getVisibility());
    }

    /** Signed in with no classes and no filter chosen, the page asks for the free-course ad that stands in for the list. */
    @Test
    public void withNoClassesAndNoFilterItAsksForTheFreeCourseAd() throws Exception {
        LocalBackend backend = Study2Backend.start("studyPlatform/v1/unit/clazz/list",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"title\":\"我的班级\",\"moduleList\":[]}}");
        int seen = backend.requests().size();
        SignInUser.getInstance().setSessionId("SID1");
        MyCoursesActivity screen = Robolectric.buildActivity(MyCoursesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCoursesActivity.class)).setup().get();
        // the class list's ad (type 14, STUDY_PAGE_FREE_COURSE_NEW)
        assertTrue(SuperclassTestEnv.await(() -> backend.requests().stream().skip(seen)
                .anyMatch(r -> r.startsWith("/v2/user_experience/course/list") && r.contains("\"type\":14"))));
        // its answer (no ad course stored) leaves the not-enrolled hint: the page's end
        assertTrue(SuperclassTestEnv.await(() -> texts(screen.findViewById(R.id.study2_home_state_view))
                .contains(screen.getString(R.string.study2_not_enroll_tips))));
    }

    /** The study tab's page (StudyCenterFragment3) shows the same state view: signed out, it asks to sign in. */
    @Test
    public void theStudyTabSignedOutAsksToSignIn() throws Exception {
        Study2Backend.start();
        SignInUser.getInstance().setSessionId(null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StudyCenterFragment3.Companion.newInstance()).commitNow();
        String tip = host.getString(R.string.gtui_login_tip_study);
        assertTrue(SuperclassTestEnv.await(() -> texts(host.findViewById(R.id.study2_home_state_view)).contains(tip)));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
