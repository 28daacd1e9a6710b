/*
 * Checks the live course timetable: opened with a selected time and a session, the month view
 * marks the days the timetable answer lists, the selected day's lessons fill the list, and taps on
 * a marked day, an unmarked day and the back-to-today control behave as asserted. The open helper
 * changes the default time zone and the session id, both static state, so each test saves the zone
 * first and in finally restores it, clears the session and closes the environment. The backend
 * helper stubs the timetable with two marked days and one lesson, and the detail with two lessons.
 */
package com.callaria.superclass.courseschedule.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LiveCourseScheduleActivityTest {

    /** 2025-03-10 and 2025-03-12, 12:00 in GMT+8 (the server's days), in seconds. */
    private static final long MARCH_10 = 1741579200L;
    /**
     * 86400 seconds make a day, so this is the same time of day two days after MARCH_10.
     */
    private static final long MARCH_12 = MARCH_10 + 2 * 86400;

    /**
     * Builds one lesson object as JSON with fixed time, tag, subject and class; only the name
     * varies, and tag plus name form the row title asserted later.
     */
    private static String lesson(String name) {
        return "{\"livingTimeStr\":\"19:00-20:00\",\"tag\":\"[直播]\",\"lessonName\":\"" + name
                + "\",\"subject\":\"数学\",\"clazzName\":\"春季班\",\"clazzNumber\":\"C1\"}";
    }

    /** As MyCoursesActivity opens it (route /study/LiveCourseScheduleActivity with select_time; the study group's
     * table is not in the build, so by its intent), signed in, on 2025-03-10, the month marking the 10th and the 12th. */
    private static LiveCourseScheduleActivity open(SuperclassTestEnv env) {
        // The page turns epoch seconds into days, so the default zone is fixed to match the
        // server's days; each test restores the previous zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08"));
        SignInUser.getInstance().setSessionId("SID1");
        // select_time is given in seconds, the same unit as the dateTime values in the stubbed
        // answer.
        Intent intent = new Intent(env.app, LiveCourseScheduleActivity.class).putExtra("select_time", MARCH_10);
        return Robolectric.buildActivity(LiveCourseScheduleActivity.class, intent).setup().get();
    }

    private static SuperclassTestEnv backend() throws Exception {
        return new SuperclassTestEnv("studyCenter/v1/lesson/timetable", "{\"code\":0,\"data\":{\"livingDayList\":["
                + "{\"dateTime\":" + MARCH_10 + ",\"livingClazzList\":[{\"number\":\"C1\",\"type\":1}]},"
                + "{\"dateTime\":" + MARCH_12 + ",\"livingClazzList\":[{\"number\":\"C1\",\"type\":1}]}],"
                + "\"timetableClazzLessonInfoList\":[" + lesson("第一讲") + "]}}",
                "studyCenter/v1/lesson/timetable/detail", "{\"code\":0,\"data\":{\"timetableClazzLessonInfoList\":["
                + lesson("第二讲") + "," + lesson("第三讲") + "]}}");
    }

    /**
     * Creates and binds a holder straight from the adapter, so any position can be read whether or
     * not its row is laid out.
     */
    private static String title(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.tv_course_title)).getText().toString();
    }

    @Test
    public void theMonthMarksItsLessonDaysAndAMarkedDayListsItsLessons() throws Exception {
        SuperclassTestEnv env = backend();
        TimeZone zone = TimeZone.getDefault();
        try {
            LiveCourseScheduleActivity page = open(env);
            RecyclerView list = page.findViewById(R.id.recycle_view);
            // The first answer has one lesson for the selected day, so the list settles at one
            // item.
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 1));
            // The title is the tag and the lesson name joined by a space.
            assertEquals("[直播] 第一讲", title(list, 0));
            // the lesson's row is laid out on the screen, under the month
            assertTrue(SuperclassTestEnv.await(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/studyCenter/v1/lesson/timetable ")));

            // the month page marks the 12th; a click on it asks for that day's lessons
            View month = page.findViewById(R.id.vp_month);
            // Day cells are found by a tag made of the year, month and day digits.
            TextView twelfth = month.findViewWithTag("20250312");
            // A day with lessons is recognized by this text color.
            assertEquals(0xFFFF382E, twelfth.getCurrentTextColor());
            twelfth.performClick();
            // The detail answer holds two lessons, so the list goes from one item to two after the
            // click.
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 2));
            assertEquals("[直播] 第三讲", title(list, 1));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/studyCenter/v1/lesson/timetable/detail ")));

            // away from today, the head bar offers the way back to today; a tap takes it (and the offer goes)
            TextView backToToday = ((HeadBar) page.findViewById(R.id.livecourse_schedule_header_bar)).getRightTextView();
            assertEquals(page.getString(R.string.str_back_today), backToToday.getText().toString());
            assertTrue(SuperclassTestEnv.seen(backToToday) && backToToday.isEnabled());
            // Uses the environment's touch helper on the right text view; straight after it the
            // control must be disabled.
            SuperclassTestEnv.touch(backToToday);
            assertFalse(backToToday.isEnabled());
            // the way back asks for the day's lessons again: their answer fills the list
            CodeErrorView state = page.findViewById(R.id.default_error_view);
            // Polled until the error view reports Finish, since the reloaded answer arrives after
            // the tap returns.
            assertTrue(SuperclassTestEnv.await(() -> state.getErrorType() == BaseErrorView.ErrorType.Finish));
        } finally {
            TimeZone.setDefault(zone);
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }

    @Test
    public void aLiveLessonIsListedWithItsLivingMark() throws Exception {
        // A backend with no marked days and one lesson whose living status marks it as live.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/lesson/timetable", "{\"code\":0,\"data\":{\"livingDayList\":[],"
                + "\"timetableClazzLessonInfoList\":[{\"livingStatus\":2,\"liveRemindDesc\":\"直播中\"," + lesson("第一讲").substring(1) + "]}}");
        TimeZone zone = TimeZone.getDefault();
        try {
            LiveCourseScheduleActivity page = open(env);
            RecyclerView list = page.findViewById(R.id.recycle_view);
            // Waits for a laid-out child, since the live mark is read from the row the list bound
            // itself rather than a fresh holder.
            assertTrue(SuperclassTestEnv.await(() -> list.getChildCount() == 1 && list.getChildAt(0).getHeight() > 0));
            View row = list.getChildAt(0);
            assertEquals("直播中", ((TextView) row.findViewById(R.id.tv_live_status)).getText().toString());
            // the living mark is an animation of frames (the row's bind starts it)
            assertTrue(((AnimationDrawable) ((ImageView) row.findViewById(R.id.iv_live_status)).getDrawable()).getNumberOfFrames() > 1);
        } finally {
            TimeZone.setDefault(zone);
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }

    @Test
    public void aDayWithoutLessonsShowsTheEmptyPageWithoutAsking() throws Exception {
        SuperclassTestEnv env = backend();
        TimeZone zone = TimeZone.getDefault();
        try {
            LiveCourseScheduleActivity page = open(env);
            RecyclerView list = page.findViewById(R.id.recycle_view);
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 1));
            // The request count after the first load; clicking an unmarked day must leave it
            // unchanged.
            int asked = env.backend.requests().size();

            ((View) page.findViewById(R.id.vp_month).findViewWithTag("20250311")).performClick();
            CodeErrorView state = page.findViewById(R.id.default_error_view);
            // Checked without waiting: the empty state is expected as soon as the click returns,
            // because no request is made.
            assertEquals(BaseErrorView.ErrorType.NoData, state.getErrorType());
            assertEquals(asked, env.backend.requests().size());
            // No request to the detail path at all, not just no new one.
            assertFalse(env.backend.requests().stream().anyMatch(r -> r.contains("detail")));
        } finally {
            TimeZone.setDefault(zone);
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }
}
