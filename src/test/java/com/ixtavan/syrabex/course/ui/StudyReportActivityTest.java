/*
 * Robolectric test that builds StudyReportActivity with only a course_info extra and stores a
 * learnReport answer whose courseRecordId is 4242. It then polls the WebView that is the first
 * child of webContainer until a URL has been loaded. The URL must start with the backend API URL
 * plus "/studyReport?id=4242" and carry the signed-in user's uid.
 */
package com.ixtavan.syrabex.course.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.common_library.app.BackendEnv;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * The course's study report, opened with the intent of the route /course/StudyReportActivity that the course
 * screen builds (course_info; the "course" group's table can't join yet).
 */
@RunWith(RobolectricTestRunner.class)
public class StudyReportActivityTest {

    @Test
    public void asksTheBackendForTheReportThenShowsItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = SignedIn.user(app, "13800000142");
        LocalBackend backend = SignedIn.backend(app);
        backend.store("/api/feihua/v1/course/learnReport", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"courseRecordId\":4242}}");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(31);
        course.setCourseTableId(7);

        StudyReportActivity screen = Robolectric.buildActivity(StudyReportActivity.class,
                new Intent(app, StudyReportActivity.class).putExtra("course_info", (android.os.Parcelable) course)).setup().get();
        // The page is looked up as the container's first child, so a different child order breaks
        // the cast.
        WebView page = (WebView) ((FrameLayout) screen.findViewById(R.id.webContainer)).getChildAt(0);
        String url = null;
        // Polls at most 200 × 25 ms = 5 s of real time, idling the main looper each pass, because
        // the report id arrives from the backend before any URL is loaded.
        for (int i = 0; i < 200 && (url = shadowOf(page).getLastLoadedUrl()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no report page was loaded", url);
        assertTrue(url, url.startsWith(BackendEnv.Companion.getInstance().getApiUrl() + "/studyReport?id=4242"));
        assertTrue(url, url.contains("uid=" + user.getUid()));
    }
}
