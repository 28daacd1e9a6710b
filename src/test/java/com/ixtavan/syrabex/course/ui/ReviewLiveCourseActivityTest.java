package com.ixtavan.syrabex.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live course's review, opened with the intent of the route /course/ReviewLiveCourseActivity that the course
 * book builds (the "course" group's table can't join yet).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewLiveCourseActivityTest {

    @Test
    public void withoutTheMicrophoneItAsksForItBeforeTheReviewStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000147");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(47);
        Intent intent = new Intent(app, ReviewLiveCourseActivity.class)
                .putExtra("review_live_state_key", false)
                .putExtra("review_live_start_time", System.currentTimeMillis() / 1000)
                .putExtra("course_base_info", (android.os.Parcelable) CourseInfoUtil.INSTANCE.getCourseBaseInfo(course))
                .putExtra("course_info", (android.os.Parcelable) course);

        ReviewLiveCourseActivity screen = Robolectric.buildActivity(ReviewLiveCourseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.requestLayoutRoot).getVisibility());
        assertFalse(screen.isFinishing());
    }
}
