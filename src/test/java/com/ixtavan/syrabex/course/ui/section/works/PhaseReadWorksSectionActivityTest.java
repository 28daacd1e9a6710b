/*
 * Checks the reading-works section on two paths. The first opens it for a course that is not
 * loaded: it must finish at once, return RESULT_OK, and turn the surprise off. The second opens a
 * phase with one session of type 40 through PhaseActivityTest's helpers, waits for the phase to
 * start the section for a result, and builds the section from that intent. Its list must show the
 * two works the backend stores, fetched with the session and table ids. The finish button then
 * returns a result that is handed back to the phase, which must reach its result layout.
 */
package com.ixtavan.syrabex.course.ui.section.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.PhaseActivity;
import com.ixtavan.syrabex.course.ui.PhaseActivityTest;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.LocalBackend;

/**
 * The reading-works section, opened by the route /course/PhaseWorksSectionActivity as the phase screen opens it for
 * a session of type 40, or with that route's intent.
 */
@RunWith(RobolectricTestRunner.class)
public class PhaseReadWorksSectionActivityTest {

    @Test
    public void aCourseThatIsNotLoadedSendsThePhaseBackWithoutTheSurprise() throws Exception {
        // This test uses the bare Robolectric application without StartedApp.init(), which is
        // enough for a section that finishes during setup.
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000144");
        // "not-loaded-course" names no cached package, and HAS_SURPRISE true makes the expected
        // false in the result a real change.
        Intent intent = new Intent(app, PhaseReadWorksSectionActivity.class)
                .putExtra("course_title", "not-loaded-course")
                .putExtra(PhaseReadWorksSectionActivity.HAS_SURPRISE, true)
                .putExtra("course_info", (android.os.Parcelable) new CourseInfoDto())
                .putExtra("course_id", 9);

        PhaseReadWorksSectionActivity screen = Robolectric.buildActivity(PhaseReadWorksSectionActivity.class, intent)
                .setup().get();
        // The section finishes within setup(), without any user action.
        assertTrue(screen.isFinishing());
        // The result code is still RESULT_OK. Only the extra tells the phase not to show the
        // surprise. It is read with a default of true, so a missing extra would also fail the
        // assertion.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(shadowOf(screen).getResultIntent()
                .getBooleanExtra(PhaseReadWorksSectionActivity.VIEW_SURPRISE_AFTER_RETURN, true));
    }

    @Test
    public void aPhasesReadWorksSessionListsTheWorksAndHandsTheResultBackToThePhase() throws Exception {
        Application app = StartedApp.init();
        LocalBackend backend = SignedIn.backend(app);
        SignedIn.user(app, "13800000157");
        // Two works for session 40: one with a voice file and one with an empty voiceUrl. The list
        // must show both rows.
        backend.store("/api/feihua/v1/course/session/readOpusPage", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"hasImage\":true,"
                + "\"opusQuestions\":[{\"questionId\":401,\"sessionId\":40,\"voiceUrl\":\"a.mp3\"},"
                + "{\"questionId\":402,\"sessionId\":40,\"voiceUrl\":\"\"}]}}");
        // The phase is built with id 157 and a single works session of type 40 carrying themeId
        // 100.
        PhaseActivity phase = PhaseActivityTest.openPhase(app, backend, 157,
                "{\"sessionId\":40,\"sessionType\":40,\"sessionTypeName\":\"作品\",\"sessionBody\":{\"themeId\":100},\"questionList\":[]}");

        // past the phase's start, the session opens the section for its result (request 157)
        assertTrue(PhaseActivityTest.run(phase, () -> shadowOf(phase).peekNextStartedActivityForResult() != null));
        // Consuming the started intent here means the later receiveResult is matched against this
        // same intent.
        ShadowActivity.IntentForResult started = shadowOf(phase).getNextStartedActivityForResult();
        assertEquals(PhaseReadWorksSectionActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(PhaseReadWorksSectionActivity.READ_WORKS_REQUEST_CODE, started.requestCode);
        PhaseReadWorksSectionActivity works = Robolectric.buildActivity(PhaseReadWorksSectionActivity.class, started.intent)
                .setup().get();

        // the session's works, as the backend gives them, listed
        RecyclerView list = works.findViewById(R.id.recycler_view);
        // PhaseActivityTest.run idles until the condition holds. The list reaches two rows only
        // after the backend's answer is parsed.
        assertTrue(PhaseActivityTest.run(works, () -> list.getChildCount() == 2));
        // The first row, the work with a voice file, is checked by its record button's text.
        assertEquals("重新录制", ((TextView) list.getChildAt(0).findViewById(R.id.detectiveRecordBtn)).getText().toString());
        // The request must carry sessionId=40 from the session and cTableId=7, which the test
        // expects the phase to pass along.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/api/feihua/v1/course/session/readOpusPage")
                && r.contains("sessionId=40") && r.contains("cTableId=7")));

        // finishing hands the result back: the phase goes past the session to its end
        works.findViewById(R.id.finish_btn).performClick();
        assertTrue(works.isFinishing());
        // Robolectric does not deliver results between activities, so the works screen's code and
        // intent are handed to the phase by hand.
        shadowOf(phase).receiveResult(started.intent, shadowOf(works).getResultCode(), shadowOf(works).getResultIntent());
        assertTrue(PhaseActivityTest.run(phase, () -> phase.findViewById(R.id.phaseResultLayout).getVisibility() == View.VISIBLE));
    }
}
