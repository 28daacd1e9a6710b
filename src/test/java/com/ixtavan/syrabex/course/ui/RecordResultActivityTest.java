/*
 * Robolectric tests of RecordResultActivity that run against a course package registered by
 * signedInWithTheCourse under "Reading-60", the same value passed as course_title. Without a
 * session, the screen is expected to post one RecordResultToResultEVENT, which this test object
 * collects through EventBus, and then finish. With a session that has a video and one unrecorded
 * reading question, tapping complete is expected to end with the button enabled again and the
 * loading view hidden.
 */
package com.ixtavan.syrabex.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.google.gson.Gson;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.data.Session;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.syrabex.course.manager.CourseResourceV3;
import com.ixtavan.user.SignedIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The reading's result, opened by the route /course/RecordResultActivity (or its intent) with the extras the phase
 * screen gives it for a finished reading session.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordResultActivityTest {

    /**
     * An instance field, filled by onResult. JUnit makes a new test object per test, so each test
     * starts with an empty list.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onResult(RecordResultToResultEVENT event) {
        // With the default POSTING thread mode, EventBus calls this on the posting thread, here
        // the main looper.
        events.add(event);
    }

    @Test
    public void aSessionWithoutItsVideoGoesStraightOnToTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signedInWithTheCourse();
        // The test registers before the screen is built so an event posted during setup or idle is
        // not missed. The finally block unregisters even if an assertion fails.
        EventBus.getDefault().register(this);
        try {
            // No course_session extra is given, so the screen has no session video to show.
            Intent intent = new Intent(app, RecordResultActivity.class)
                    .putExtra("course_title", "Reading-60")
                    .putExtra("session_position", 2)
                    .putExtra("phase_name", "Reading")
                    .putExtra("course_id", 60)
                    .putExtra("course_info", (android.os.Parcelable) new CourseInfoDto());

            RecordResultActivity screen = Robolectric.buildActivity(RecordResultActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one event is expected once the main looper has drained.
            assertEquals(1, events.size());
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void completingWithNoRecordingLeavesTheCompleteButtonToTapAgain() throws Exception {
        File course = signedInWithTheCourse();
        File video = new File(course, "session.mp4");
        // sessionMvUrl in the session JSON points at this file inside the registered course
        // directory.
        Files.write(video.toPath(), new byte[16]);
        // a reading session with its video and one reading question not recorded
        Session session = new Gson().fromJson("{\"sessionId\":600,\"sessionBody\":{\"sessionMvUrl\":\"" + video.getPath()
                + "\"},\"questionList\":[{\"questionId\":61,\"questionOrder\":1,\"qTypeId\":109}]}", Session.class);
        Activity phase = Robolectric.buildActivity(Activity.class).setup().get();
        // the phase screen's question handler, at the end of the reading session
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/course/RecordResultActivity").withString("course_title", "Reading-60")
                .withParcelable("course_session", session).withInt("session_position", 2).withString("phase_name", "Reading")
                .withInt("course_id", 60).withParcelable("course_info", new CourseInfoDto()).navigation(phase, 123);
        RecordResultActivity screen = Robolectric.buildActivity(RecordResultActivity.class,
                shadowOf(phase).getNextStartedActivity()).setup().get();

        // the loading view only shows once 完成 is tapped
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        View complete = screen.findViewById(R.id.recordCompleteIv);
        complete.performClick();
        // nothing to upload: the failure is told and the button is the user's again, the loading view gone
        assertTrue(SuperclassTestEnv.await(complete::isEnabled));
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
    }

    /** A signed-in user with a loaded course package (course.json, filelist.json), as the course screen caches it. */
    private static File signedInWithTheCourse() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000149");
        File course = Files.createTempDirectory("course").toFile();
        Files.write(new File(course, "course.json").toPath(),
                "{\"courseId\":60,\"courseInfoList\":[]}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(course, "filelist.json").toPath(),
                "{\"courseId\":60,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        CourseManagerV3.INSTANCE.addCache("Reading-60", new CourseResourceV3(course.getPath()));
        return course;
    }
}
