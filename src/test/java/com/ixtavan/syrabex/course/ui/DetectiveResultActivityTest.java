/*
 * Three cases on DetectiveResultActivity, each priming the backend with a stubbed opusPage
 * response through serve() and opening the screen through ARouter with open(). The screen must
 * load the picture book into the WebView its container holds and list both answers, after a
 * request carrying the session and table ids. Back must not finish it, while the finish button
 * must start PhaseActivity at the next session position with the result extras. Play state 3 must
 * make the page evaluate a pause script, and removeQuestion must make it evaluate a resume script.
 * Waits use pictureBook's polling loop or SuperclassTestEnv.await.
 */
package com.ixtavan.syrabex.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.syrabex.course.data.Session;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;
import com.callaria.superclass.SuperclassTestEnv;

/**
 * The detective session's result, opened by its route /course/DetectiveResultActivity with the extras the phase
 * screen's question handler gives it: it asks the backend for the session's works and shows their picture book
 * and recorded answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectiveResultActivityTest {

    @Test
    public void showsTheSessionsPictureBookAndAnswers() throws Exception {
        LocalBackend backend = serve();
        DetectiveResultActivity screen = open();

        assertEquals("https://h5.example/picbook?id=70", pictureBook(screen));
        // The most recent logged request is taken as the screen's fetch of the session's works.
        String asked = backend.requests().get(backend.requests().size() - 1);
        assertTrue(asked, asked.startsWith("/api/feihua/v1/course/session/opusPage"));
        // 700 and 7 are the session id and course table id that open() passes.
        assertTrue(asked, asked.contains("sessionId=700") && asked.contains("cTableId=7"));
        // Both stubbed questions become items, including the second one with an empty voiceUrl.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.detectiveQuestionGroupRv)).getAdapter().getItemCount());
    }

    /** The address the screen's web page loads once the session's works have come (null: none in 5 s). */
    private static String pictureBook(DetectiveResultActivity screen) throws InterruptedException {
        // The WebView is read as the container's first child.
        WebView page = (WebView) ((FrameLayout) screen.findViewById(R.id.detectiveWebViewContainer)).getChildAt(0);
        String url = null;
        // Up to 200 passes of 25 ms, about 5 s. Each pass sleeps so the response can arrive, then
        // idles the main looper so its result is applied, and stops as soon as a URL has been
        // loaded.
        for (int i = 0; i < 200 && (url = shadowOf(page).getLastLoadedUrl()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return url;
    }

    @Test
    public void backStaysAndTheFinishButtonGoesOnToThePhasesResult() throws Exception {
        serve();
        DetectiveResultActivity screen = open();
        // the session's works come first (the picture book loaded, the answers listed): they land in this test
        assertEquals("https://h5.example/picbook?id=70", pictureBook(screen));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.detectiveFinishBtn).performClick();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhaseActivity.class.getName(), next.getComponent().getClassName());
        // The route sent session_position 1, so 2 means the finish button moves on to the next
        // position.
        assertEquals(2, next.getIntExtra("session_position", 0));
        assertTrue(next.getBooleanExtra("show_result", false));
        assertEquals("Detective", next.getStringExtra("show_result_for_phase_name"));
        // Phase name and type id come from the route extras "phase_name" and "phase_type_id".
        assertEquals("80", next.getStringExtra("show_result_for_phase_type_id"));
    }

    private static LocalBackend serve() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000170");
        LocalBackend backend = SignedIn.backend(app);
        backend.store("/api/feihua/v1/course/session/opusPage", "{\"code\":\"0\",\"msg\":\"\",\"data\":{"
                + "\"opusPicbookUrl\":\"https://h5.example/picbook?id=70\","
                + "\"opusQuestions\":[{\"questionId\":1,\"voiceUrl\":\"a.mp3\"},{\"questionId\":2,\"voiceUrl\":\"\"}]}}");
        // ARouter is initialised here because open() builds its route right after serve().
        ARouter.init(app);
        return backend;
    }

    /** As the phase screen's question handler opens it when a detective session ends. */
    private static DetectiveResultActivity open() {
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(70);
        // Course id 70 and table id 7 are what the request check in the first case expects.
        course.setCourseTableId(7);
        Session session = new Session();
        session.setSessionId(700);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/course/DetectiveResultActivity")
                .withInt("session_position", 1)
                .withString("phase_name", "Detective")
                .withString("phase_type_id", "80")
                .withBoolean("finish_after_show_result", false)
                .withParcelable("course_session", session)
                .withString("course_title", "Detective-70")
                .withParcelable("course_base_info", CourseInfoUtil.INSTANCE.getCourseBaseInfo(course))
                .withParcelable("course_info", course)
                .withInt("course_id", 70)
                .navigation(caller);
        // Pops the intent the router started from the caller, checks its target, and builds the
        // screen from exactly that intent.
        Intent route = shadowOf(caller).getNextStartedActivity();
        assertEquals(DetectiveResultActivity.class.getName(), route.getComponent().getClassName());
        return Robolectric.buildActivity(DetectiveResultActivity.class, route).setup().get();
    }

    @Test
    public void removingAnOpenedQuestionResumesThePictureBookItPaused() throws Exception {
        serve();
        DetectiveResultActivity screen = open();
        assertEquals("https://h5.example/picbook?id=70", pictureBook(screen));
        WebView page = (WebView) ((FrameLayout) screen.findViewById(R.id.detectiveWebViewContainer)).getChildAt(0);
        // a question opened over the picture book (state 3, as a repeat-record tap posts it) pauses the page
        screen.getViewModel().getPlayState().postValue(3);
        // String.valueOf turns a missing script into "null", so the check keeps polling instead of
        // throwing.
        assertTrue(SuperclassTestEnv.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"pause\"")));
        // the question is answered and removed: the picture book plays on
        screen.removeQuestion();
        assertTrue(SuperclassTestEnv.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"resume\"")));
    }
}
