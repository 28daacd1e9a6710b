/*
 * Checks the parents' video screen in two cases. In the first, a course's resource folder is
 * written to a temporary directory and cached in CourseManagerV3, and the video must reach the
 * prepared state once the local backend hands out a play auth. In the second, a course with no
 * cached resource must finish at once. The course helper is also used by IdiomGameActivityTest.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.syrabex.course.manager.CourseResourceV3;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.LocalBackend;

/**
 * The parents' video of a course, opened by the intent its route /ui/ParentsVideoActivity gives (the group's table
 * can't join yet) with the course (CourseResourceLoadAndJumpProxy.jumpToParentsVideoPage): once the course's resource
 * is loaded, its video is played with the play auth the backend gives; without the resource it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentsVideoActivityTest {

    /**
     * Builds a minimal course with table id 7 and the given id; only the id differs between tests,
     * and it decides which cached resource, if any, matches the course.
     */
    static CourseInfoDto course(int id) {
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseTableId(7);
        course.setCourseId(id);
        course.setCourseName("家长课" + id);
        return course;
    }

    private static ParentsVideoActivity open(CourseInfoDto course) {
        // The cast selects the Parcelable overload of putExtra for the course.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentsVideoActivity.class)
                .putExtra("course_info", (android.os.Parcelable) course);
        return Robolectric.buildActivity(ParentsVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheCoursesVideo() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000173");
        // The vodAuth answer the screen asks for before the player can be prepared.
        backend.store("/api/feihua/v1/course/session/vodAuth", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"auth\":\"play-auth-1\"}}");
        // the course's resource as its download leaves it, loaded as CourseResourceLoadAndJumpProxy loads it
        File dir = Files.createTempDirectory("course").toFile();
        // The single session, of type 1, carries the video url and the vod id the player is given.
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":71,\"courseInfoList\":[{\"id\":\"99\",\"name\":\"家长说\",\"sessionList\":"
                + "[{\"sessionType\":1,\"sessionBody\":{\"sessionVideoUrl\":\"https://v.example/p.mp4\",\"sessionVideoVodId\":\"vid-71\"}}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":71,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        CourseInfoDto course = course(71);
        // Registers the resource under the name CourseInfoUtil gives for this course, so that a
        // screen opened with the same course finds it.
        CourseManagerV3.INSTANCE.addCache(CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName(), new CourseResourceV3(dir.getAbsolutePath()));

        ParentsVideoActivity screen = open(course);
        assertFalse(screen.isFinishing());
        AliyunVodPlayerView player = screen.findViewById(com.ixtavan.syrabex.course.R.id.videoPlayerView);
        // The auth request and the player's preparation finish after setup returns, so the test
        // polls until the player reports prepared.
        ParentsPrepareActivityTest.await(() -> player.getPlayerState() == IPlayer.prepared);
    }

    @Test
    public void withoutTheCoursesResourceItCloses() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000174");
        // Course 72 was never put in the cache, so the screen has no resource and is finishing
        // right after setup.
        assertTrue(open(course(72)).isFinishing());
    }
}
