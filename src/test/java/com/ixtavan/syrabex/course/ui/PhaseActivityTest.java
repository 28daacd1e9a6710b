package com.ixtavan.syrabex.course.ui;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A course's phase (its sessions), opened with the intent of the route /course/PhaseActivity that the course
 * screen builds (the "course" group's table can't join yet).
 */
@RunWith(RobolectricTestRunner.class)
public class PhaseActivityTest {

    @Test
    public void aCourseWhoseResourcesAreNotLoadedClosesAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000148");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(48);
        Intent intent = new Intent(app, PhaseActivity.class)
                .putExtra(PhaseActivity.COURSE_TITLE, "not-loaded-course")
                .putExtra("session_position", 0)
                .putExtra("expansion_ctable_id", 1)
                .putExtra("course_base_info", (android.os.Parcelable) CourseInfoUtil.INSTANCE.getCourseBaseInfo(course))
                .putExtra("course_info", (android.os.Parcelable) course);

        PhaseActivity screen = Robolectric.buildActivity(PhaseActivity.class, intent).create().get();
        assertTrue(screen.isFinishing());
    }
}
