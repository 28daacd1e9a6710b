package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.syrabex.course.manager.CourseResourceV3;
import com.ixtavan.syrabex.course.question.view.QSmallGameQuestionView;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The idiom game of a course, opened by the intent its route /ui/IdiomGameActivity gives (the group's table can't join
 * yet) with the course: once the course's resource is loaded, its game (phase 92, question type 510) is put on the
 * screen; leaving asks first. A course without the game closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IdiomGameActivityTest {

    private static Intent intent(CourseInfoDto course) {
        return new Intent(RuntimeEnvironment.getApplication(), IdiomGameActivity.class).putExtra("course_info", (android.os.Parcelable) course);
    }

    @Test
    public void putsTheCoursesGameOnAndLeavesWhenConfirmed() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000178");
        File dir = Files.createTempDirectory("idiom").toFile();
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":91,\"courseInfoList\":[{\"id\":\"92\",\"name\":\"成语接龙\",\"sessionList\":"
                + "[{\"sessionId\":920,\"sessionType\":3,\"questionList\":[{\"questionId\":9201,\"qTypeId\":510,\"qBody\":[]}]}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":91,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        CourseInfoDto course = ParentsVideoActivityTest.course(91);
        CourseManagerV3.INSTANCE.addCache(CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName(), new CourseResourceV3(dir.getAbsolutePath()));

        IdiomGameActivity screen = Robolectric.buildActivity(IdiomGameActivity.class, intent(course)).setup().get();
        assertFalse(screen.isFinishing());
        ViewGroup game = screen.findViewById(R.id.questionContainer);
        assertEquals(1, game.getChildCount());
        assertTrue(game.getChildAt(0) instanceof QSmallGameQuestionView);

        screen.onBackPressed();
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.cancel_button) != null);
        TextView later = screen.findViewById(com.ixtavan.common_library.R.id.cancel_button);
        assertEquals("以后再说", later.getText().toString());
        later.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCourseWithoutTheGameCloses() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000179");
        // (it closes from onCreate: the system never resumes it)
        assertTrue(Robolectric.buildActivity(IdiomGameActivity.class, intent(ParentsVideoActivityTest.course(93))).create().get().isFinishing());
    }
}
