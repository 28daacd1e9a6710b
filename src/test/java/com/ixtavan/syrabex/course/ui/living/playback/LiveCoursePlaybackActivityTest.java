package com.ixtavan.syrabex.course.ui.living.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity;
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto;
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackRecordDto;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The live course's playback, opened with the intent of the route /course/LiveCoursePlaybackActivity that the
 * study page's live card builds (live info, course info, playback record; the "course" group's table can't join
 * yet).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCoursePlaybackActivityTest {

    @Test
    public void backAsksFirstAndLeavesOnlyWhenTheChildConfirms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000145");
        LiveCourseInfoDto live = new LiveCourseInfoDto();
        live.setRoomId("room-145");
        Intent intent = new Intent(app, LiveCoursePlaybackActivity.class)
                .putExtra("course_small_living_info", live)
                .putExtra("course_info", (android.os.Parcelable) new CourseInfoDto())
                .putExtra("course_live_playback_record", (android.os.Parcelable) new LiveCoursePlaybackRecordDto());
        LiveCoursePlaybackActivity screen = Robolectric.buildActivity(LiveCoursePlaybackActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        ArrayList<View> leave = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(leave, "退出", View.FIND_VIEWS_WITH_TEXT);
        leave.removeIf(v -> !"退出".contentEquals(((TextView) v).getText()));
        assertEquals(1, leave.size());

        leave.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(LiveCourseActivity.EXIT_FROM_EXIT_DIALOG, LiveCourseActivity.Companion.getExitSrc());
    }
}
