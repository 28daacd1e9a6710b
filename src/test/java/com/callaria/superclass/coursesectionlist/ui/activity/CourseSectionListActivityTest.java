/*
 * Drives CourseSectionListActivity under Robolectric against a SuperclassTestEnv that serves a
 * canned answer for the class detail endpoint, then checks what the page shows. Each test follows
 * the same steps: build the env with its answer, start a plain caller activity, open the page with
 * a course_id extra, and poll with SuperclassTestEnv.await until the list or the error view
 * settles. The answers cover a plain lesson list, a chapter list, a class missing from the detail,
 * an error code with a message, and lessons carrying pre-class tasks. Each env is closed in a
 * finally block, so a failed assertion still releases it.
 */
package com.callaria.superclass.coursesectionlist.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.RNMainActivity;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.coursesectionlist.ui.view.SectionListErrorView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.view.BaseErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CourseSectionListActivityTest {

    @Test
    public void theClassAndItsLessonsShowFromTheClassDetail() throws Exception {
        // The answer has the class (number, name, expiry text), a course number K1 that differs
        // from the class number, and two lessons, so the list below should hold exactly two rows.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/user/clazz/detail", "{\"code\":0,\"data\":{"
                + "\"clazzVo\":{\"clazzNumber\":\"C1\",\"clazzName\":\"春季数学班\",\"expireTimeDesc\":\"2027-06-30到期\"},"
                + "\"courseBaseVo\":{\"courseNumber\":\"K1\"},"
                + "\"userLessons\":[{\"title\":\"第一讲\",\"clazzLessonNumber\":\"CL1\"},{\"title\":\"第二讲\",\"clazzLessonNumber\":\"CL2\"}]}}");
        try {
            // As the study center opens a class (route /bought_courser/CourseSectionListActivity, course_id):
            // CourseListInterceptor sends the route on to the React Native course list with the class number.
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Navigating through ARouter with the caller as context lets the route's interceptor
            // act; the next three asserts show it hands off to RNMainActivity with the class
            // number as clazzNumber.
            ARouter.getInstance().build("/bought_courser/CourseSectionListActivity").withString("course_id", "C1").navigation(caller);
            // getNextStartedActivity removes the intent from the caller's shadow, so it can be
            // read only once.
            Intent react = shadowOf(caller).getNextStartedActivity();
            assertEquals(RNMainActivity.class.getName(), react.getComponent().getClassName());
            assertEquals("StudyCenterCourseList", react.getStringExtra("targetName"));
            assertEquals("C1", react.getStringExtra("clazzNumber"));
            // the native list, with the route's extras
            Intent intent = new Intent(caller, CourseSectionListActivity.class).putExtra("course_id", "C1");
            // The page is then started directly with the same extra, bypassing the interceptor, so
            // the native screen itself can be checked.
            CourseSectionListActivity page = Robolectric.buildActivity(CourseSectionListActivity.class, intent).setup().get();
            RecyclerView list = page.findViewById(R.id.course_section_rv);
            // The detail loads off the test thread, so the adapter is polled; the count of 2
            // matches the two userLessons in the answer.
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
            assertEquals("春季数学班", ((TextView) page.findViewById(R.id.course_section_list_title)).getText().toString());
            assertEquals("2027-06-30到期", ((TextView) page.findViewById(R.id.course_section_list_time)).getText().toString());
            // K1 comes from courseBaseVo, not from the C1 passed as course_id, so this confirms
            // the course number is read from the answer.
            assertEquals("K1", page.getCourseNumber());
        } finally {
            env.close();
        }
    }

    @Test
    public void aChapterCourseListsItsChaptersAndOpensAnUnfoldedOnesLessons() throws Exception {
        // A chapter answer: isChapter is true, the first chapter has unfold true and two lessons,
        // and the second has no unfold flag and one lesson.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/user/clazz/detail", "{\"code\":0,\"data\":{"
                + "\"clazzVo\":{\"clazzNumber\":\"C2\",\"clazzName\":\"秋季语文班\"},\"isChapter\":true,"
                + "\"clazzDetailChapterVO\":{\"chapterItemVOList\":["
                + "{\"showType\":9,\"chapterBaseVO\":{\"chapterName\":\"第一章\",\"unfold\":true},"
                + "\"userLessonsItemVOList\":[{\"title\":\"第一讲\"},{\"title\":\"第二讲\"}]},"
                + "{\"showType\":9,\"chapterBaseVO\":{\"chapterName\":\"第二章\"},\"userLessonsItemVOList\":[{\"title\":\"第三讲\"}]}]}}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseSectionListActivity page = Robolectric.buildActivity(CourseSectionListActivity.class,
                    new Intent(caller, CourseSectionListActivity.class).putExtra("course_id", "C2")).setup().get();
            RecyclerView list = page.findViewById(R.id.course_section_rv);
            // the unfolded first chapter shows its two lessons under it; the second stays folded
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4));
            // Chapter rows report the same view type as their showType of 9, and lesson rows
            // report 10, giving the order chapter, lesson, lesson, chapter.
            assertEquals(9, list.getAdapter().getItemViewType(0));
            assertEquals(10, list.getAdapter().getItemViewType(1));
            assertEquals(10, list.getAdapter().getItemViewType(2));
            assertEquals(9, list.getAdapter().getItemViewType(3));
        } finally {
            env.close();
        }
    }

    @Test
    public void aClassDetailWithoutTheClassKeepsTheErrorShown() throws Exception {
        // The code is 0 and lessons are present, but clazzVo is absent, which should still put the
        // error view up.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/user/clazz/detail", "{\"code\":0,\"data\":{"
                + "\"courseBaseVo\":{\"courseNumber\":\"K1\"},"
                + "\"userLessons\":[{\"title\":\"第一讲\",\"clazzLessonNumber\":\"CL1\"}]}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseSectionListActivity page = Robolectric.buildActivity(CourseSectionListActivity.class,
                    new Intent(caller, CourseSectionListActivity.class).putExtra("course_id", "C3")).setup().get();
            SectionListErrorView state = page.findViewById(R.id.section_list_error_view);
            // Both conditions are required: the detail request must have gone out and the error
            // view must show the Error type.
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                    .anyMatch(r -> r.startsWith("/studyCenter/v1/user/clazz/detail")) && state.getErrorType() == BaseErrorView.ErrorType.Error));
            // the page goes on past the missing class: it still asks for its entrance strip
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                    .anyMatch(r -> r.startsWith("/studyCenter/navigation/list"))));
            // the error stays up past the second after loading that would otherwise show the list
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // These asserts run only after the main looper has been advanced two seconds, so any
            // delayed switch to the list has had its chance to run and must not have hidden the
            // error.
            assertEquals(View.VISIBLE, state.getVisibility());
            assertEquals(BaseErrorView.ErrorType.Error, state.getErrorType());
        } finally {
            env.close();
        }
    }

    @Test
    public void aClassShownAsCustomErrorLoadsAgainFromItsRefreshButton() throws Exception {
        // A nonzero code with a message and no data; the page is expected to show this as
        // CustomError, not as Error.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/user/clazz/detail",
                "{\"code\":330802,\"msg\":\"班级暂未开放\"}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseSectionListActivity page = Robolectric.buildActivity(CourseSectionListActivity.class,
                    new Intent(caller, CourseSectionListActivity.class).putExtra("course_id", "C4")).setup().get();
            SectionListErrorView state = page.findViewById(R.id.section_list_error_view);
            assertTrue(SuperclassTestEnv.await(() -> state.getErrorType() == BaseErrorView.ErrorType.CustomError));
            // Requests to the detail path are counted before the tap and held in an effectively
            // final local, so the lambda below can compare against it.
            long asked = env.backend.requests().stream().filter(r -> r.startsWith("/studyCenter/v1/user/clazz/detail")).count();
            // the shown refresh button asks for the class again, and its answer is shown again
            SuperclassTestEnv.touch(state.getRefreshButton());
            // The count must grow, showing the button sent a new request, and the type must again
            // be CustomError because the env returns the same answer.
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                    .filter(r -> r.startsWith("/studyCenter/v1/user/clazz/detail")).count() > asked
                    && state.getErrorType() == BaseErrorView.ErrorType.CustomError));
        } finally {
            env.close();
        }
    }

    @Test
    public void aReusedPreClassRowHidesTheExamOfTheLessonBeforeWhenItsOwnLessonHasNone() throws Exception {
        // Two lessons, each with a pre-class task list: the first holds one numbered task with a
        // status, and the second holds a single task of another type.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/user/clazz/detail", "{\"code\":0,\"data\":{"
                + "\"clazzVo\":{\"clazzNumber\":\"C5\",\"clazzName\":\"春季数学班\"},\"courseBaseVo\":{\"courseNumber\":\"K5\"},"
                + "\"userLessons\":[{\"title\":\"第一讲\",\"taskBeforeClazzVO\":{\"taskBeforeClazzName\":\"课前准备\","
                + "\"taskTypeList\":[{\"type\":2,\"status\":2,\"taskName\":\"摸底测试\",\"number\":\"E1\"}]}},"
                + "{\"title\":\"第二讲\",\"taskBeforeClazzVO\":{\"taskBeforeClazzName\":\"课前准备\","
                + "\"taskTypeList\":[{\"type\":4,\"taskName\":\"预约答疑\"}]}}]}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseSectionListActivity page = Robolectric.buildActivity(CourseSectionListActivity.class,
                    new Intent(caller, CourseSectionListActivity.class).putExtra("course_id", "C5")).setup().get();
            RecyclerView list = page.findViewById(R.id.course_section_rv);
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
            RecyclerView.Adapter adapter = list.getAdapter();
            // one pre-class row holder, bound to the first lesson and then reused for the second, as the list scrolls
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            View exam = row.itemView.findViewById(R.id.chapter_lesson_clazz_before_containerExam);
            View answer = row.itemView.findViewById(R.id.chapter_lesson_clazz_before_containerAnswer);
            // For the first lesson only the exam container shows, and the answer container is
            // gone.
            assertEquals(View.VISIBLE, exam.getVisibility());
            assertEquals(View.GONE, answer.getVisibility());
            // the second lesson has only its question booking: the first lesson's exam goes
            adapter.bindViewHolder(row, 1);
            // Binding the second lesson must set the exam container back to GONE; if bind only
            // turned containers on, the first lesson's exam would stay visible here.
            assertEquals(View.GONE, exam.getVisibility());
            assertEquals(View.VISIBLE, answer.getVisibility());
        } finally {
            env.close();
        }
    }

    @Test
    public void aLessonWithAFollowTaskListsItUnderItsPreClassRow() throws Exception {
        // One lesson whose pre-class list holds a single task named for the follow step, with
        // status 0.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/user/clazz/detail", "{\"code\":0,\"data\":{"
                + "\"clazzVo\":{\"clazzNumber\":\"C6\",\"clazzName\":\"春季数学班\"},\"courseBaseVo\":{\"courseNumber\":\"K6\"},"
                + "\"userLessons\":[{\"title\":\"第一讲\",\"taskBeforeClazzVO\":{\"taskBeforeClazzName\":\"课前准备\","
                + "\"taskTypeList\":[{\"type\":3,\"status\":0,\"taskName\":\"关注公众号\"}]}}]}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseSectionListActivity page = Robolectric.buildActivity(CourseSectionListActivity.class,
                    new Intent(caller, CourseSectionListActivity.class).putExtra("course_id", "C6")).setup().get();
            RecyclerView list = page.findViewById(R.id.course_section_rv);
            // The pre-class task adds no row of its own; the lesson is still one row, and its task
            // is shown inside it.
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            RecyclerView.Adapter adapter = list.getAdapter();
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            // The task's view is found by a tag equal to its taskName, so this depends on the row
            // tagging each task view that way.
            View task = row.itemView.findViewWithTag("关注公众号");
            assertEquals("关注公众号", ((TextView) task.findViewById(R.id.tv_multiline_title)).getText().toString());
        } finally {
            env.close();
        }
    }
}
