/*
 * Opens the V4 live room through its route and checks its set-up, live playback and leaving. The
 * test signs a user in and stores a room record with no interactions, then writes a one-session
 * package whose only video is a courseware video and caches it under the course's base-info name.
 * The room is built from the router's intent with frames paused, and the test checks the data
 * wrapper's state and live version and the question factory's class for question 530. It polls the
 * courseware player's private URL by reflection until it is set, then backs out through the exit
 * dialog. The before and after hooks bracket the test so the paused choreographer does not leak
 * into later tests.
 */
package com.ixtavan.syrabex.course.ui.living.v4;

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
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava;
import com.ixtavan.syrabex.course.manager.BaseRegulation;
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity;
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto;
import com.ixtavan.user.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The V4 live room, opened as the live card opens a room of version 3: the route /course/LiveCourseActivityV4 with
 * the room's live info and the course (no expiry time).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseActivityV4Test {

    // the room's views animate without end (each frame asks for the next): no frames are drawn in this test
    @Before
    public void pauseFrames() {
        // While paused, the choreographer runs no frame callbacks, so animations that re-post
        // themselves each frame cannot keep the looper busy during idle().
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void resumeFrames() {
        // Restores frame delivery, since the paused flag is static and would otherwise carry into
        // other tests in the same JVM.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void theLiveSessionsVideoPlaysAndBackAsksFirst() throws Exception {
        // StartedApp.init() is called before sign-in, as in the V3 test, so the app exists when
        // the backend and user are set up.
        Application app = StartedApp.init();
        SignedIn.user(app, "13800000451");
        // the room's record: no interaction yet, so the class plays its live part
        SignedIn.backend(app).store("/api/feihua/v1/live/smallclass/getFinishInfo",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"roomId\":\"room-451\",\"interactRecords\":[]}}");
        LiveCourseInfoDto live = new LiveCourseInfoDto();
        live.setRoomId("room-451");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(451);
        course.setCourseName("Live");
        // the course's package, loaded as the live card leaves it (course.json, filelist.json): one live session
        File dir = Files.createTempDirectory("course").toFile();
        // Unlike the playback test, this session body has only a courseware video, which is the
        // URL the courseware player must end up with.
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":451,\"courseInfoList\":[{\"id\":\"85\","
                + "\"name\":\"直播\",\"sessionList\":[{\"sessionId\":1,\"sessionType\":34,\"questionList\":[],"
                + "\"sessionBody\":{\"coursewareVideoUrl\":\"https://video.test/courseware-451.mp4\"}}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":451,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        CourseManagerV3.INSTANCE.addCache(CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName(),
                new CourseResourceV3(dir.getPath()));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // No expiry time is passed on this route, unlike the V3 room.
        ARouter.getInstance().build("/course/LiveCourseActivityV4")
                .withSerializable("course_small_living_info", live)
                .withParcelable("course_info", course)
                .navigation(caller);
        // Idling lets any navigation work posted to the main looper run before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(LiveCourseActivityV4.class.getName(), intent.getComponent().getClassName());
        // The lifecycle is driven step by step instead of setup(). The room is created and
        // resumed, but its window is never made visible.
        LiveCourseActivityV4 screen = Robolectric.buildActivity(LiveCourseActivityV4.class, intent)
                .create().start().postCreate(null).resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A true init result means the cached package was found and parsed. The V3 test shows
        // false when no package is cached.
        assertTrue(screen.getDataWrapper().isInitSuccess());
        // Live version 3 is what the card uses to pick this V4 room.
        assertEquals(3, screen.getDataWrapper().getLiveVersion());
        // the V4 question set is the one in force (the video talk is a V4 question)
        assertEquals(BaseRegulation.RVideoTalk.class, QuestionFactroyJava.getInstance().getRegulationClass(530));
        // past the set-up, the live part plays: the courseware player has the session's video
        Object players = field(field(screen, "mLiveCourseManager"), "mLivePlayerManager");
        // courseWarePlayer.mUrl stays "" until the live part starts. The loop polls for up to
        // about 5 s, idling the looper between sleeps.
        for (int i = 0; i < 50 && "".equals(field(field(players, "courseWarePlayer"), "mUrl")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://video.test/courseware-451.mp4", field(field(players, "courseWarePlayer"), "mUrl"));

        // The back press must not finish the room at once.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // No frames are drawn, so the dialog's pending fragment transaction is run by hand before
        // the dialog is looked up.
        screen.getSupportFragmentManager().executePendingTransactions();
        click(ShadowDialog.getLatestDialog(), "退出");
        assertTrue(screen.isFinishing());
        assertEquals(1, LiveCourseActivity.Companion.getExitSrc());
    }

    /**
     * Walks up from the runtime class to each superclass until a declared field of that name is
     * found, making it accessible. If no class in the chain declares it, the last
     * NoSuchFieldException is rethrown.
     */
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

    /**
     * Requires exactly one view in the showing dialog whose whole text equals the given text. It
     * clicks that view and idles the looper so the click's posted work runs.
     */
    private static void click(Dialog dialog, String text) {
        assertTrue(dialog != null && dialog.isShowing());
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.removeIf(v -> !text.contentEquals(((TextView) v).getText()));
        assertEquals(1, views.size());
        views.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
