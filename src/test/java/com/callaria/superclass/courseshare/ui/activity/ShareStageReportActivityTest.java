/*
 * Checks that ShareStageReportActivity, opened through its launch helper with a JSON payload,
 * shows the student name, course title and lesson index. The setup matches the poster test: the
 * app context and Env are initialised first, launch runs on a plain caller, and the captured
 * intent starts the report. The main looper is drained before the text views are read.
 */
package com.callaria.superclass.courseshare.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareStageReportActivityTest {

    @Test
    public void reportShowsTheStudentAndTheLesson() {
        Application app = RuntimeEnvironment.getApplication();
        // IAppContext is initialised before Env.init, which takes the same application and local
        // base addresses.
        IAppContext.Companion.init(app);
        // What the Application's start does for the base settings (the signed-in user reads them).
        Env.init(app, false, "http://localhost:1/", "http://localhost:1/", "", "1.0", app.getPackageName(),
                "test", "device", false, null, null, null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The payload also carries courseLabel, which is not asserted here.
        ShareStageReportActivity.launch(caller, "{\"userName\":\"小明\",\"courseTitle\":\"三年级数学\","
                + "\"courseLessonIndex\":\"第5讲\",\"courseLabel\":\"阶段报告\"}");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ShareStageReportActivity report = Robolectric.buildActivity(ShareStageReportActivity.class, intent).setup().get();
        // Runs anything the activity posted to the main looper during setup, so text set in posted
        // work is in place before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小明", ((TextView) report.findViewById(R.id.share_student_name)).getText().toString());
        assertEquals("三年级数学", ((TextView) report.findViewById(R.id.share_course_title)).getText().toString());
        assertEquals("第5讲", ((TextView) report.findViewById(R.id.share_course_index)).getText().toString());
    }
}
