/*
 * Robolectric tests of ReviewLiveCourseActivity, each opened by open() through its ARouter route
 * as a finished, non-live class that starts now. Without RECORD_AUDIO granted, the screen shows
 * its permission request layout and stays open. Its questionListener, read by reflection, offers
 * no next question. With the permission granted and a cached package whose session carries a video
 * VOD id, the screen asks the backend's vodAuth endpoint for that id and the player reaches
 * prepared.
 */
package com.ixtavan.syrabex.course.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.syrabex.course.manager.CourseResourceV3;
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.LocalBackend;

/**
 * The live course's review, opened by the route /course/ReviewLiveCourseActivity with the extras the course book
 * gives a finished class (not live, started now, the course and its base info).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewLiveCourseActivityTest {

    /**
     * The start time is in seconds: milliseconds divided by 1000. The intent is read back from the
     * caller's shadow and checked before the screen is built, and the main looper is idled after
     * setup so posted startup work has run.
     */
    private static ReviewLiveCourseActivity open(CourseInfoDto course) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/course/ReviewLiveCourseActivity")
                .withBoolean("review_live_state_key", false)
                .withLong("review_live_start_time", System.currentTimeMillis() / 1000)
                .withParcelable("course_base_info", CourseInfoUtil.INSTANCE.getCourseBaseInfo(course))
                .withParcelable("course_info", course)
                .navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ReviewLiveCourseActivity.class.getName(), intent.getComponent().getClassName());
        ReviewLiveCourseActivity screen = Robolectric.buildActivity(ReviewLiveCourseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void withoutTheMicrophoneItAsksForItBeforeTheReviewStarts() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000147");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(47);

        ReviewLiveCourseActivity screen = open(course);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.requestLayoutRoot).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void itsQuestionsAreToldThatThereIsNoNextQuestion() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000149");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(49);

        // The field is read by its name "questionListener", so renaming it in the activity breaks
        // this test.
        QuestionListener listener = ReflectionHelpers.getField(open(course), "questionListener");
        assertNull(listener.getNextQuestionV3(1));
    }

    @Test
    public void theLessonsVideoIsAuthorisedByTheBackendAndHandedToThePlayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000148");
        // Unlike the first test, RECORD_AUDIO is granted, so the review can go on to its video.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LocalBackend backend = SignedIn.backend(app);
        backend.store("/api/feihua/v1/course/session/vodAuth", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"auth\":\"auth-148\"}}");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(148);
        course.setCourseName("Review");
        // the course's package as the course card leaves it: one phase whose one session is the lesson's video
        File dir = Files.createTempDirectory("course").toFile();
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":148,\"courseInfoList\":[{\"id\":\"1\",\"sessionList\":"
                + "[{\"sessionId\":1,\"questionList\":[],\"sessionBody\":{\"sessionVideoUrl\":\"https://video.test/148.mp4\","
                + "\"sessionVideoVodId\":\"vod-148\"}}]}]}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":148,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        // The package is cached under the base info's name for course 148. Its single session's
        // sessionVideoVodId, "vod-148", is the id expected in the auth request.
        CourseManagerV3.INSTANCE.addCache(CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName(), new CourseResourceV3(dir.getPath()));

        AliyunVodPlayerView player = open(course).findViewById(R.id.reviewLiveVideoPlayerView);
        // The test polls at most 50 × 100 ms = 5 s of real time, idling the main looper each pass,
        // until the player reports prepared.
        for (int i = 0; i < 50 && player.getPlayerState() != IPlayer.prepared; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The logged request is the path, a space, then its parameter map. aliVideoId must carry
        // the session's VOD id.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/api/feihua/v1/course/session/vodAuth {aliVideoId=vod-148}")));
        assertEquals(IPlayer.prepared, player.getPlayerState());
    }
}
