package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.router.Router;
import com.valdenix.study2.R;
import com.valdenix.study2.Study2Backend;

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
 * The flash lesson list, opened by the intent its route /study2/flashAILessonList gives (DeepLinkActionConfig's
 * flash_learn_course_detail_list and the today card: clazzNumber, clazzLessonNumber): it asks the backend for the class's page and shows the course's title and teacher line over its lessons;
 * "to study" of a lesson opens the lesson's link (a web one in the app's web page), a locked lesson only says why.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashLessonListActivityTest {

    private static final String PAGE = "{\"code\":0,\"msg\":\"\",\"data\":{\"moduleList\":["
            + "{\"moduleCode\":\"flash_learn_clazz_base\",\"idx\":0,\"moduleData\":{\"clazzNumber\":\"C1\","
            + "\"courseNumber\":\"K1\",\"title\":\"闪学英语启蒙\",\"lectureTeacherDesc\":\"主讲 王老师\","
            + "\"preClazzPreparation\":[{\"code\":\"viewClazzBaseDetails\",\"title\":\"课程说明\",\"schema\":\"https://m.example.com/intro\"}],"
            + "\"extraHandbookInfo\":{\"extraHandbookBtnText\":\"学习手册\",\"extraHandbookUrl\":\"https://m.example.com/handbook\"}}},"
            + "{\"moduleCode\":\"flash_learn_clazz_lesson_list\",\"idx\":1,\"moduleData\":{\"locationIdx\":0,"
            + "\"lessonCardList\":["
            + "{\"clazzLessonNumber\":\"L1\",\"title\":\"第1讲 字母歌\",\"cardType\":\"normalLesson\",\"unlocked\":true,"
            + "\"subTitle\":\"今日 19:00\",\"button\":{\"clickEnable\":true,\"content\":\"去学习\","
            + "\"schema\":\"https://m.example.com/lesson/L1\"}},"
            + "{\"clazzLessonNumber\":\"L2\",\"title\":\"第2讲 颜色\",\"cardType\":\"aiVideoLesson\",\"unlocked\":false,"
            + "\"lockToast\":\"完成上一讲后解锁\"},"
            + "{\"clazzLessonNumber\":\"L3\",\"title\":\"第3讲 动物\",\"cardType\":\"aiVideoLesson\",\"unlocked\":true,"
            + "\"taskList\":[{\"taskId\":\"T1\",\"title\":\"看动画\",\"taskType\":1}]}]}}]}}";

    @Test
    public void showsTheCourseAndItsLessonsAndOpensALesson() throws Exception {
        LocalBackend backend = Study2Backend.start("studyPlatform/v1/page/data", PAGE);
        // what the app's start (EnvTask) does for the links the screens open; put back afterwards
        boolean routerWasInit = Router.hasInit;
        Router.init(RuntimeEnvironment.getApplication());
        try {
            FlashLessonListActivity screen = open();

            RecyclerView lessons = screen.findViewById(R.id.rv_flash_lesson);
            // three lessons and the list's bottom spacer
            assertTrue(SuperclassTestEnv.await(() -> lessons.getAdapter().getItemCount() == 4 && lessons.getChildCount() >= 3));
            assertEquals("闪学英语启蒙", ((TextView) screen.findViewById(R.id.tv_course_title)).getText().toString());
            assertEquals("主讲 王老师", ((TextView) screen.findViewById(R.id.tv_master_teacher)).getText().toString());
            // the course's title and teacher stand over its lessons
            assertTrue(screen.findViewById(R.id.tv_master_teacher).getBottom() <= lessons.getTop());
            assertTrue(texts(lessons.getChildAt(0)).toString(), texts(lessons.getChildAt(0)).contains("第1讲 字母歌"));
            assertTrue(texts(lessons.getChildAt(1)).contains("第2讲 颜色"));
            assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/studyPlatform/v1/page/data")));
            // each lesson's timeline mark is seen; the current one (the page's located first lesson) is told apart
            for (int i = 0; i < 3; i++) {
                assertTrue("lesson " + i, SuperclassTestEnv.seen(lessons.getChildAt(i).findViewById(R.id.iv_select_icon)));
            }
            assertNotEquals(mark(lessons, 0), mark(lessons, 1));
            assertEquals(mark(lessons, 1), mark(lessons, 2));

            // the lesson's button is guarded against double taps for 600 ms from the clock's start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            lessons.getChildAt(0).findViewById(R.id.btn_to_study).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals("com.callaria.superclass.base.activity.NoahWebViewV2Activity", next.getComponent().getClassName());
            assertEquals("https://m.example.com/lesson/L1", next.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));

            // the AI video lesson's card, touched, unfolds its tasks (87dp)
            View aiCard = lessons.getChildAt(2);
            SuperclassTestEnv.touch(aiCard.findViewById(R.id.iv_bg));
            View tasks = aiCard.findViewById(R.id.rv_task_list);
            int unfolded = (int) (87 * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
            assertTrue(SuperclassTestEnv.await(() -> tasks.isShown() && tasks.getHeight() == unfolded));
        } finally {
            Router.hasInit = routerWasInit;
        }
    }

    @Test
    public void aLockedLessonOnlySaysWhy() throws Exception {
        Study2Backend.start("studyPlatform/v1/page/data", PAGE);
        FlashLessonListActivity screen = open();
        RecyclerView lessons = screen.findViewById(R.id.rv_flash_lesson);
        assertTrue(SuperclassTestEnv.await(() -> lessons.getChildCount() >= 2));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lessons.getChildAt(1).findViewById(R.id.iv_bg).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("完成上一讲后解锁"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** One pre-class item fills the first button only; a tap on a button's words opens its page, the handbook's too. */
    @Test
    public void thePreClassAndHandbookButtonsOpenTheirPages() throws Exception {
        Study2Backend.start("studyPlatform/v1/page/data", PAGE);
        boolean routerWasInit = Router.hasInit;
        Router.init(RuntimeEnvironment.getApplication());
        try {
            FlashLessonListActivity screen = open();
            TextView handbook = screen.findViewById(R.id.tv_extra_illus_btn);
            assertTrue(SuperclassTestEnv.await(() -> "学习手册".contentEquals(handbook.getText())));
            // the second slot is hidden with all it holds
            assertFalse(screen.findViewById(R.id.btn_class_prepare_2).isShown());
            assertFalse(screen.findViewById(R.id.icon_btn_class_prepare_2).isShown());

            assertEquals("https://m.example.com/intro", tap(screen.findViewById(R.id.btn_class_prepare_1)));
            assertEquals("https://m.example.com/handbook", tap(handbook));
        } finally {
            Router.hasInit = routerWasInit;
        }
    }

    /** Of three pre-class items the first two fill the two buttons in order; the third gets none. */
    @Test
    public void threePreClassItemsFillTheButtonsInOrder() throws Exception {
        Study2Backend.start("studyPlatform/v1/page/data", PAGE.replace(
                "\"schema\":\"https://m.example.com/intro\"}]",
                "\"schema\":\"https://m.example.com/intro\"},"
                        + "{\"code\":\"viewClazzBaseDetails\",\"title\":\"课前准备\",\"schema\":\"https://m.example.com/prepare\"},"
                        + "{\"code\":\"viewClazzBaseDetails\",\"title\":\"上课须知\",\"schema\":\"https://m.example.com/notice\"}]"));
        boolean routerWasInit = Router.hasInit;
        Router.init(RuntimeEnvironment.getApplication());
        try {
            FlashLessonListActivity screen = open();
            TextView first = screen.findViewById(R.id.btn_class_prepare_1);
            assertTrue(SuperclassTestEnv.await(() -> "课程说明".contentEquals(first.getText())));
            TextView second = screen.findViewById(R.id.btn_class_prepare_2);
            assertEquals("课前准备", second.getText().toString());
            assertEquals("https://m.example.com/prepare", tap(second));
        } finally {
            Router.hasInit = routerWasInit;
        }
    }

    /** Touches the view's middle as a finger does and gives the web page's address that opens. */
    private static String tap(View view) {
        SuperclassTestEnv.touch(view);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL");
    }

    /** Which of its pictures a lesson's timeline mark draws in its state. */
    private static int mark(RecyclerView lessons, int i) {
        ImageView mark = lessons.getChildAt(i).findViewById(R.id.iv_select_icon);
        return ((StateListDrawable) mark.getDrawable()).findStateDrawableIndex(mark.getDrawableState());
    }

    private static FlashLessonListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashLessonListActivity.class)
                .putExtra("clazzNumber", "C1")
                .putExtra("clazzLessonNumber", "L1");
        return Robolectric.buildActivity(FlashLessonListActivity.class, intent).setup().get();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null) {
            return out;
        }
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
