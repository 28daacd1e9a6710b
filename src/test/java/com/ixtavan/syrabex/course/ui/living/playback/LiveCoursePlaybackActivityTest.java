/*
 * Drives the live course's playback screen through its route under Robolectric and checks what it
 * plays and how it leaves. The test signs a user in, stores an empty play credential at the
 * backend, and writes a one-session course package to a temp directory cached under the course's
 * base-info name. It then navigates with live info, course info and an empty playback record, and
 * builds the screen from the intent the router started. Once the teacher player holds a media
 * item, a back press must show a dialog rather than finish. Clicking the dialog's exit button
 * finishes the screen and records the dialog as the exit source.
 */
package com.ixtavan.syrabex.course.ui.living.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.syrabex.course.manager.CourseResourceV3;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The live course's playback, opened by the route /course/LiveCoursePlaybackActivity as the study page's live card
 * opens it (live info, course info, playback record), the course's package loaded as that card leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCoursePlaybackActivityTest {

    /**
     * Written into the package's session body as the teacher video. The first assertion compares
     * the player's media URI with this exact string, so the two change together.
     */
    private static final String TEACHER = "https://video.test/teacher-145.mp4";

    @Test
    public void theLessonsTeacherVideoGoesToThePlayerAndBackAsksFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signing in first starts the backend and points the app's host at it, so the answer
        // stored next is served by the backend the screen calls.
        SignedIn.user(app, "13800000145");
        // the lesson's videos are plain addresses: the backend has no play credential for them
        SignedIn.backend(app).store("/api/feihua/v1/course/session/vodAuth", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"auth\":\"\"}}");
        LiveCourseInfoDto live = new LiveCourseInfoDto();
        live.setRoomId("room-145");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(145);
        course.setCourseName("Playback");
        File dir = Files.createTempDirectory("course").toFile();
        // course.json holds one chapter with one session of type 34 and no questions, whose body
        // carries a teacher and a courseware video. filelist.json lists no files.
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":145,\"courseInfoList\":[{\"id\":\"85\",\"sessionList\":"
                + "[{\"sessionId\":1,\"sessionType\":34,\"questionList\":[],\"sessionBody\":{\"teacherVideoUrl\":\"" + TEACHER + "\","
                + "\"coursewareVideoUrl\":\"https://video.test/courseware-145.mp4\"}}]}]}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":145,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        // The cache key is the name CourseInfoUtil.getCourseBaseInfo gives for this CourseInfoDto,
        // so the dto must already carry the id and name set above.
        CourseManagerV3.INSTANCE.addCache(CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName(), new CourseResourceV3(dir.getPath()));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/course/LiveCoursePlaybackActivity")
                .withSerializable("course_small_living_info", live)
                .withParcelable("course_info", course)
                .withParcelable("course_live_playback_record", new LiveCoursePlaybackRecordDto())
                .navigation(caller);
        // ARouter only asks the caller to start the screen. The started intent is read from the
        // caller's shadow and used to build the screen by hand.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(LiveCoursePlaybackActivity.class.getName(), intent.getComponent().getClassName());
        LiveCoursePlaybackActivity screen = Robolectric.buildActivity(LiveCoursePlaybackActivity.class, intent)
                .setup().get();
        PlayerView teacher = screen.findViewById(R.id.liveCourseTeacherExoPlayerView);
        // Polls at most 50 times at 100 ms each, about 5 s, idling the main looper each round so
        // posted work runs. If no item arrives, the next assertion throws on the null media item.
        for (int i = 0; i < 50 && teacher.getPlayer().getCurrentMediaItem() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(TEACHER, teacher.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        // The back press must leave the screen running and show a confirm dialog instead.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        ArrayList<View> leave = new ArrayList<>();
        // findViewsWithText also matches substrings, so the list is narrowed to views whose whole
        // text equals the label, and exactly one must remain.
        ask.getWindow().getDecorView().findViewsWithText(leave, "退出", View.FIND_VIEWS_WITH_TEXT);
        leave.removeIf(v -> !"退出".contentEquals(((TextView) v).getText()));
        assertEquals(1, leave.size());

        leave.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // The exit source is read from LiveCourseActivity's companion, where the dialog's click is
        // expected to have stored EXIT_FROM_EXIT_DIALOG.
        assertEquals(LiveCourseActivity.EXIT_FROM_EXIT_DIALOG, LiveCourseActivity.Companion.getExitSrc());
    }
}
