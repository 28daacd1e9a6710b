/*
 * Robolectric tests that drive PhaseActivity along two paths. One builds it directly for a course
 * whose package was never registered and expects it to finish during create. The others reach it
 * the way the app does, through openPhase, which stores canned backend answers, writes a course
 * package to a temp directory, registers its path with CourseManagerV3, and clicks the phase row
 * on CourseActivity. run then steps the asynchronous phase along (start layout, question view,
 * answer report, result screen) by polling a condition while advancing the main looper and marking
 * visible views as shown. find locates views by their exact text.
 */
package com.ixtavan.syrabex.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.common_library.app.ResFilePathConstants;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.common_library.utils.ZipUtilJava;
import com.ixtavan.commonview.TouchConstraintLayout;
import com.ixtavan.syrabex.confucianism.ui.CourseActivity;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.syrabex.course.data.Session;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.syrabex.course.question.view.QChoiceHasBoardView;
import com.ixtavan.syrabex.course.question.view.cocos.BaseLantelorWebQuestionView;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;

/**
 * A course's phase (its sessions), opened by the route /course/PhaseActivity as the course screen opens it: a loaded
 * course's phase runs from its start to its session's result; a course not loaded closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PhaseActivityTest {

    @Test
    public void aCourseWhoseResourcesAreNotLoadedClosesAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000148");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(48);
        // Course 48 gets no CourseManagerV3 path or cache entry in this test, so the screen has no
        // package to read for it. The extras are the ones the course screen passes.
        Intent intent = new Intent(app, PhaseActivity.class)
                .putExtra(PhaseActivity.COURSE_TITLE, "not-loaded-course")
                .putExtra("session_position", 0)
                .putExtra("expansion_ctable_id", 1)
                .putExtra("course_base_info", (android.os.Parcelable) CourseInfoUtil.INSTANCE.getCourseBaseInfo(course))
                .putExtra("course_info", (android.os.Parcelable) course);

        // Only create() runs: the assertion requires that finishing was already requested inside
        // onCreate, before start or resume.
        PhaseActivity screen = Robolectric.buildActivity(PhaseActivity.class, intent).create().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theGameLayerHidesItsLoadingEvenIfItWasNeverShown() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TouchConstraintLayout layer = new TouchConstraintLayout(screen);
        // The layer never had a loading view added. Hiding must add nothing, so its child count
        // stays at 0.
        layer.showLoading(false, com.ixtavan.common_library.R.color.white);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void aLoadedCoursesPhaseRunsFromTheCourseScreenToItsResult() throws Exception {
        Application app = StartedApp.init();
        LocalBackend backend = SignedIn.backend(app);
        SignedIn.user(app, "13800000353");
        // One session (id 31, type 4) with one question (311, qTypeId 101) and two selections. The
        // test answers with the selection whose optionType is 1, "处处闻啼鸟", and expects stoneVal=3
        // to be reported for it.
        PhaseActivity screen = openPhase(app, backend, 353, "{\"sessionId\":31,\"sessionType\":4,\"sessionTypeName\":\"诵读\","
                + "\"sessionBody\":{\"themeId\":100},\"questionList\":[{\"questionId\":311,\"qTypeId\":101,"
                + "\"qBody\":[{\"typeEnum\":\"qText\",\"content\":\"春眠不觉晓\"}],\"qSelection\":["
                + "{\"optionType\":1,\"body\":[{\"typeEnum\":\"selectText\",\"content\":\"处处闻啼鸟\"}]},"
                + "{\"optionType\":0,\"body\":[{\"typeEnum\":\"selectText\",\"content\":\"夜来风雨声\"}]}]}]}");
        // the phase's start (its title and voice), then the session's question
        assertEquals(View.VISIBLE, screen.findViewById(R.id.phase_start_layout).getVisibility());
        // The start layout stays up until the question view exists. The wait therefore ends only
        // once a QChoiceHasBoardView is current and shows the option text, and only then can the
        // start layout be checked as GONE.
        assertTrue(run(screen, () -> screen.getCurrentQuestionView() instanceof QChoiceHasBoardView
                && find(screen.getCurrentQuestionView(), "处处闻啼鸟") != null));
        assertEquals(View.GONE, screen.findViewById(R.id.phase_start_layout).getVisibility());
        View answer = find(screen.getCurrentQuestionView(), "处处闻啼鸟");
        // The matching TextView may not take clicks itself, so the loop climbs to the first
        // clickable ancestor, the option's row, and clicks that.
        while (!answer.isClickable()) {
            answer = (View) answer.getParent();
        }
        answer.performClick();

        // the answer reported with its stars, then the reading's result screen opened for the session
        assertTrue(run(screen, () -> shadowOf(screen).peekNextStartedActivity() != null));
        // Each logged request is the path, a space, then its parameters. All three of
        // sessionId=31, questionId=311 and stoneVal=3 must appear in one entry.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/api/feihua/v1/course/session/report ")
                && r.contains("sessionId=31") && r.contains("questionId=311") && r.contains("stoneVal=3")));
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at,
        // so it is the same result-screen intent.
        Intent toResult = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecordResultActivity.class.getName(), toResult.getComponent().getClassName());
        assertEquals(31, ((Session) toResult.getParcelableExtra("course_session")).getSessionId());
        // with no video of its own to make, it goes straight on to the result, and the phase closes
        RecordResultActivity recordResult = Robolectric.buildActivity(RecordResultActivity.class, toResult).setup().get();
        // Both screens must be finishing. run keeps idling the main looper so the result's event
        // can reach the phase and close it.
        assertTrue(run(screen, () -> recordResult.isFinishing() && screen.isFinishing()));
    }

    @Test
    public void aCocosQuestionShowsItsTemplatePageWhichReadsFilesButNoOtherOrigin() throws Exception {
        Application app = StartedApp.init();
        LocalBackend backend = SignedIn.backend(app);
        SignedIn.user(app, "13800000354");
        // the Cocos question's template page, as the start's unzip step leaves it
        File page = new File(ResFilePathConstants.INSTANCE.getCocosTemplateQuestionMainPath() + "LanteLorClassify/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html><body><canvas id=\"GameCanvas\"></canvas></body></html>".getBytes(StandardCharsets.UTF_8));
        PhaseActivity screen = openPhase(app, backend, 354, "{\"sessionId\":32,\"sessionType\":4,\"sessionTypeName\":\"诵读\","
                + "\"sessionBody\":{\"themeId\":100},\"questionList\":[{\"questionId\":321,\"qTypeId\":204,\"qBody\":[],\"qSelection\":[]}]}");

        // The three conditions are checked left to right, so each cast and getter runs only once
        // the one before it holds. A non-null last load with base URL shows that
        // loadDataWithBaseURL was called.
        assertTrue(run(screen, () -> screen.getCurrentQuestionView() instanceof BaseLantelorWebQuestionView
                && ((BaseLantelorWebQuestionView) screen.getCurrentQuestionView()).getCocosWebView() != null
                && shadowOf(((BaseLantelorWebQuestionView) screen.getCurrentQuestionView()).getCocosWebView()).getLastLoadDataWithBaseURL() != null));
        WebView web = ((BaseLantelorWebQuestionView) screen.getCurrentQuestionView()).getCocosWebView();
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl.startsWith("file://" + page.getPath()));
        assertTrue(web.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    /**
     * Opens, from the course screen, the one phase ("热身") of a loaded course (its table 7) whose session list holds the
     * given session, as the course's download leaves it, and returns the phase screen. (The app keeps a course it has
     * loaded for the process: each test loads its own.)
     */
    public static PhaseActivity openPhase(Application app, LocalBackend backend, int courseId, String session) throws Exception {
        backend.store("/api/feihua/v3/course/session/verifySession", "{\"code\":\"0\",\"msg\":\"\",\"data\":{"
                + "\"phaseOrder\":[\"1\"],\"phaseList\":{\"1\":{\"isOpen\":1,\"name\":\"热身\"}}}}");
        backend.store("/api/feihua/v1/course/session/report", "{\"code\":\"0\",\"msg\":\"\",\"data\":{}}");
        backend.store("/api/v1/upgradeLogicAPI/guoxueSessionTheme/list", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"themeList\":[]}}");
        // the web question pages, as the start's unzip step leaves them
        ZipUtilJava.UnZipAssetsFolder(app, "gx_web_question.zip", ResFilePathConstants.INSTANCE.getWebQuestionRootPath() + "gx_web_question");

        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(courseId);
        course.setCourseName("Reading");
        course.setCourseTableId(7);
        // The cache key is the base info's name for this course. The same key goes to
        // setCoursePath and setCourseVersion so that the course screen finds this package.
        String name = CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName();
        File dir = Files.createTempDirectory("course").toFile();
        // The given session JSON becomes the only entry in the session list of phase id "1", which
        // matches the phaseOrder entry "1". For course 353 the file begins
        // {"courseId":353,"courseInfoList":[{"id":"1",…. filelist.json lists no files.
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":" + courseId + ",\"courseInfoList\":["
                + "{\"id\":\"1\",\"name\":\"热身\",\"sessionList\":[" + session + "]}]}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), ("{\"courseId\":" + courseId + ",\"fileList\":[]}").getBytes(StandardCharsets.UTF_8));
        CourseManagerV3.INSTANCE.setCoursePath(name, dir.getPath());
        CourseManagerV3.INSTANCE.setCourseVersion(name, 0L);

        // A plain Activity serves as the ARouter caller, so the course screen's start is recorded
        // on its shadow. Idling the looper runs whatever the navigation posted before the intent
        // is read back.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/ui/CourseActivity").withParcelable("course_info", course).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        CourseActivity courseScreen = Robolectric.buildActivity(CourseActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView phases = courseScreen.findViewById(com.ixtavan.syrabex.confucianism.R.id.courseRv);
        // The phase rows load asynchronously, so the test polls until a "热身" row is in the
        // RecyclerView before clicking it, climbing to a clickable ancestor as with the answer.
        ParentsPrepareActivityTest.await(() -> find(phases, "热身") != null);
        View open = find(phases, "热身");
        while (!open.isClickable()) {
            open = (View) open.getParent();
        }
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(courseScreen).getNextStartedActivity();
        // If the click started nothing, the message says so instead of failing with a null intent
        // on the next line.
        assertNotNull("the phase was not opened", intent);
        assertEquals(PhaseActivity.class.getName(), intent.getComponent().getClassName());

        // the device plays each sound (the start's, the answer's) for a tenth of a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        return Robolectric.buildActivity(PhaseActivity.class, intent).setup().get();
    }

    /**
     * Lets up to 10 s pass on the screen (its clock and the real one, for the work on background dispatchers), as on
     * a device's shown window: its views are told they are visible (Robolectric doesn't, so a Lottie animation would
     * wait for it and never end).
     */
    public static boolean run(Activity screen, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pass, so one that is already true returns without
        // idling. Each pass marks views shown, sleeps 200 ms of real time for background
        // dispatchers, then advances the main looper's clock 200 ms: at most 50 × 200 ms = 10 s.
        // The result is a final evaluation, so a condition met on the last pass still counts.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shown(screen.getWindow().getDecorView());
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return condition.getAsBoolean();
    }

    private static void shown(View view) {
        // Recursion stops at any view that isn't shown, so hidden subtrees, such as a GONE layout
        // and its children, are never told they are visible.
        if (view.isShown()) {
            view.onVisibilityAggregated(true);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shown(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    /**
     * A depth-first, pre-order search that returns the first TextView whose text equals the given
     * string, or null. contentEquals compares any CharSequence, so styled text matches by its
     * characters.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
