package com.ixtavan.syrabex.course.ui.section.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reading-works section, opened with the intent of the route /course/PhaseWorksSectionActivity that the
 * phase screen builds (the "course" group's table can't join yet).
 */
@RunWith(RobolectricTestRunner.class)
public class PhaseReadWorksSectionActivityTest {

    @Test
    public void aCourseThatIsNotLoadedSendsThePhaseBackWithoutTheSurprise() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000144");
        Intent intent = new Intent(app, PhaseReadWorksSectionActivity.class)
                .putExtra("course_title", "not-loaded-course")
                .putExtra(PhaseReadWorksSectionActivity.HAS_SURPRISE, true)
                .putExtra("course_info", (android.os.Parcelable) new CourseInfoDto())
                .putExtra("course_id", 9);

        PhaseReadWorksSectionActivity screen = Robolectric.buildActivity(PhaseReadWorksSectionActivity.class, intent)
                .setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(shadowOf(screen).getResultIntent()
                .getBooleanExtra(PhaseReadWorksSectionActivity.VIEW_SURPRISE_AFTER_RETURN, true));
    }
}
