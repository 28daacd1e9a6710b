package com.ixtavan.syrabex.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixtavan.app_resource.dto.CourseInfoDto;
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
 * The reading's result, opened with the intent of the route /course/RecordResultActivity that the phase screen
 * builds for a finished reading session (the "course" group's table can't join yet).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordResultActivityTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onResult(RecordResultToResultEVENT event) {
        events.add(event);
    }

    @Test
    public void aSessionWithoutItsVideoGoesStraightOnToTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000149");
        // a loaded course package (course.json, filelist.json), as the course screen caches it
        File course = Files.createTempDirectory("course").toFile();
        Files.write(new File(course, "course.json").toPath(),
                "{\"courseId\":60,\"courseInfoList\":[]}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(course, "filelist.json").toPath(),
                "{\"courseId\":60,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        CourseManagerV3.INSTANCE.addCache("Reading-60", new CourseResourceV3(course.getPath()));
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent(app, RecordResultActivity.class)
                    .putExtra("course_title", "Reading-60")
                    .putExtra("session_position", 2)
                    .putExtra("phase_name", "Reading")
                    .putExtra("course_id", 60)
                    .putExtra("course_info", (android.os.Parcelable) new CourseInfoDto());

            RecordResultActivity screen = Robolectric.buildActivity(RecordResultActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, events.size());
            assertTrue(screen.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
