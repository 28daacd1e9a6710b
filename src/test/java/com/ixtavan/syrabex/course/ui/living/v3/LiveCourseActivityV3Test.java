package com.ixtavan.syrabex.course.ui.living.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.syrabex.course.manager.CourseResourceV3;
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity;
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto;
import com.ixtavan.user.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import android.os.Parcelable;

/**
 * The V3 live room, opened as the live card opens a room of version 2: the route /course/LiveCourseActivityV3 with
 * the room's live info, the course and the room's expiry time.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseActivityV3Test {

    /** The room opened last; a resumed room runs a heartbeat loop (LiveCourseManagerLooperV3) until it is paused. */
    private static ActivityController<LiveCourseActivityV3> room;

    private static LiveCourseActivityV3 open(long expireTime) throws Exception {
        Application app = StartedApp.init();
        SignedIn.user(app, "13800000351");
        SignedIn.backend(app).store("/api/feihua/v1/live/smallclass/getFinishInfo",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"roomId\":\"room-351\",\"interactRecords\":[]}}");
        LiveCourseInfoDto live = new LiveCourseInfoDto();
        live.setRoomId("room-351");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(351);
        course.setCourseName("Live");
        // the course's package, loaded as the live card leaves it (course.json, filelist.json): one live session
        File dir = Files.createTempDirectory("course").toFile();
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":351,\"courseInfoList\":[{\"id\":\"85\","
                + "\"name\":\"直播\",\"sessionList\":[{\"sessionId\":1,\"sessionType\":34,\"questionList\":[],\"sessionBody\":{"
                + "\"teacherVideoUrl\":\"https://video.test/teacher-351.mp4\",\"coursewareVideoUrl\":\"https://video.test/courseware-351.mp4\"}}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":351,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        CourseManagerV3.INSTANCE.addCache(CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName(),
                new CourseResourceV3(dir.getPath()));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/course/LiveCourseActivityV3")
                .withSerializable("course_small_living_info", live)
                .withParcelable("course_info", course)
                .withLong("course_small_living_expire_time", expireTime)
                .navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(LiveCourseActivityV3.class.getName(), intent.getComponent().getClassName());
        // created and resumed but not drawn: under Robolectric the room's test-panel fields (EditText) redo their
        // pre-draw pass without end once the window is laid out
        room = Robolectric.buildActivity(LiveCourseActivityV3.class, intent);
        LiveCourseActivityV3 screen = room.create().start().postCreate(null).resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    // the room's views animate without end (each frame asks for the next): no frames are drawn in these tests
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void resumeFrames() {
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void theRoomsRecordStartsTheLiveSessionWithItsCoursewareVideo() throws Exception {
        LiveCourseActivityV3 screen = open(Long.MAX_VALUE);
        // the live part plays: the courseware player gets the session's video
        assertEquals("https://video.test/courseware-351.mp4", coursewareVideo(screen));
        assertTrue(SignedIn.backend(screen).requests().stream().anyMatch(r -> r.startsWith("/api/feihua/v1/live/smallclass/getFinishInfo")));
        // left as a device leaves it: the room's heartbeat (a background loop posting to the main thread) stops
        room.pause();
    }

    /** The courseware player's video once the room's record has started the live part ("": none in 5 s). */
    private static Object coursewareVideo(LiveCourseActivityV3 screen) throws Exception {
        Object players = field(field(screen, "mLiveCourseManager"), "mLivePlayerManager");
        for (int i = 0; i < 50 && "".equals(field(field(players, "courseWarePlayer"), "mUrl")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return field(field(players, "courseWarePlayer"), "mUrl");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    @Test
    public void backAsksFirstAndLeavesWhenTheChildConfirms() throws Exception {
        LiveCourseActivityV3 screen = open(Long.MAX_VALUE);
        // the room's record (asked at resume) starts the live part first: it lands in this test
        assertEquals("https://video.test/courseware-351.mp4", coursewareVideo(screen));

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // (no frames are drawn here: the back dialog's fragment transaction is run at once)
        screen.getSupportFragmentManager().executePendingTransactions();
        click(ShadowDialog.getLatestDialog(), "退出");
        assertTrue(screen.isFinishing());
        assertEquals(1, LiveCourseActivity.Companion.getExitSrc());
        // the finished room is paused, as a device does: its heartbeat (a background loop posting to the main thread) stops
        room.pause();
    }

    @Test
    public void anExpiredRoomSaysSoAndCloses() throws Exception {
        LiveCourseActivityV3 screen = open(1L);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(1, find(dialog, "这节课已过期，请您重新预约上课时间").size());
        click(dialog, "好的");
        assertTrue(screen.isFinishing());
    }

    private static ArrayList<View> find(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.removeIf(v -> !text.contentEquals(((TextView) v).getText()));
        return views;
    }

    private static void click(Dialog dialog, String text) {
        assertTrue(dialog != null && dialog.isShowing());
        ArrayList<View> views = find(dialog, text);
        assertEquals(1, views.size());
        views.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRoomWhosePackageIsNotLoadedKeepsItsNoticeAndDoesNotCrash() throws Exception {
        Application app = StartedApp.init();
        SignedIn.user(app, "13800000352");
        LiveCourseInfoDto live = new LiveCourseInfoDto();
        live.setRoomId("room-352");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(352);
        // no package of this course is in the cache (as after the app's process was restarted): the room's data
        // cannot be set up and the room shows its "关闭应用" notice
        course.setCourseName("Unloaded");
        Intent intent = new Intent(app, LiveCourseActivityV3.class)
                .putExtra("course_small_living_info", live)
                .putExtra("course_info", (Parcelable) course)
                .putExtra("course_small_living_expire_time", Long.MAX_VALUE);
        room = Robolectric.buildActivity(LiveCourseActivityV3.class, intent);
        LiveCourseActivityV3 screen = room.create().start().postCreate(null).resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getDataWrapper().isInitSuccess());
        assertFalse(screen.isFinishing());
        // the rest of the room's life runs too, as a device runs it when the child leaves
        room.pause().stop().destroy();
    }
}
