package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.syrabex.course.manager.CourseResourceV3;
import com.ixtavan.syrabex.course.question.action.WebQuestionJavaScriptInterface;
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
import java.time.Duration;

/**
 * The idiom game of a course, opened by its route /ui/IdiomGameActivity with the course, as the course card opens it:
 * once the course's resource is loaded, its game (phase 92, question type 510) is put on the screen; the game's page
 * ending it brings up the result with its two ways on; leaving asks first. A course without the game closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IdiomGameActivityTest {

    private static Intent intent(CourseInfoDto course) {
        return new Intent(RuntimeEnvironment.getApplication(), IdiomGameActivity.class).putExtra("course_info", (android.os.Parcelable) course);
    }

    @Test
    public void putsTheCoursesGameOnShowsItsResultAndLeavesWhenConfirmed() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000178");
        File dir = Files.createTempDirectory("idiom").toFile();
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":91,\"courseInfoList\":[{\"id\":\"92\",\"name\":\"成语接龙\",\"sessionList\":"
                + "[{\"sessionId\":920,\"sessionType\":3,\"questionList\":[{\"questionId\":9201,\"qTypeId\":510,\"qBody\":[]}]}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":91,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        CourseInfoDto course = ParentsVideoActivityTest.course(91);
        CourseManagerV3.INSTANCE.addCache(CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName(), new CourseResourceV3(dir.getAbsolutePath()));

        ARouter.getInstance().build("/ui/IdiomGameActivity").withParcelable("course_info", course).navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IdiomGameActivity.class.getName(), opened.getComponent().getClassName());
        IdiomGameActivity screen = Robolectric.buildActivity(IdiomGameActivity.class, opened).setup().get();
        assertFalse(screen.isFinishing());
        // the window shown, as the device shows it (Robolectric leaves it gone): the game's animations play only then
        screen.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup game = screen.findViewById(R.id.questionContainer);
        assertEquals(1, game.getChildCount());
        assertTrue(game.getChildAt(0) instanceof QSmallGameQuestionView);

        // the game's page loads, starts and ends the game through the app's script bridge (after the start screen)
        WebQuestionJavaScriptInterface page = (WebQuestionJavaScriptInterface) shadowOf(webView(game)).getJavascriptInterface("syrabex");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        page.loadFinish("");
        page.startQuestion();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.finishedQuestion("{\"score\":3}");
        View result = screen.findViewById(R.id.phaseResultLayout);
        ParentsPrepareActivityTest.await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(0, game.getChildCount());

        screen.onBackPressed();
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.cancel_button) != null);
        TextView later = screen.findViewById(com.ixtavan.common_library.R.id.cancel_button);
        assertEquals("以后再说", later.getText().toString());
        later.performClick();
        assertTrue(screen.isFinishing());
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCourseWithoutTheGameCloses() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000179");
        // (it closes from onCreate: the system never resumes it)
        assertTrue(Robolectric.buildActivity(IdiomGameActivity.class, intent(ParentsVideoActivityTest.course(93))).create().get().isFinishing());
    }
}
