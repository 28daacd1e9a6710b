package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixtavan.arouter.RouterPath;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.syrabex.course.utils.EvaluationWebViewJs;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The evaluation, opened as the evaluation's entry opens it (by ARouter, route /mdUi/EvaluationActivity with baseUrl
 * and course_table_id): it shows the bundled evaluation page at the entry's hash route, refuses the page's follow-speech
 * call without a duration, and closes when the page asks; without a link it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    @Test
    public void showsThePageAndAnswersIt() throws Exception {
        Application app = StartedApp.init();
        SignedIn.user(app, "13800000171");
        // the web question bundle as the course resources leave it
        File index = new File(app.getFilesDir(), "course/web_question/gx_web_question/spineTopic-pages/index.html");
        index.getParentFile().mkdirs();
        String page = "<html><body><div id=\"app\"></div></body></html>";
        Files.write(index.toPath(), page.getBytes(StandardCharsets.UTF_8));

        String baseUrl = "#/evaluation?uid=u1&cTableId=7&sessionId=3&courseId=70&phaseTypeId=4";
        // opened by the mdUi group's route, as the entry opens it
        android.app.Activity entry = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mdUi/EvaluationActivity")
                .withString("baseUrl", baseUrl).withInt("course_table_id", 7).navigation(entry);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), intent.getComponent().getClassName());
        EvaluationActivity screen = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();

        ShadowWebView web = shadowOf(screen.webView);
        ShadowWebView.LoadDataWithBaseURL loaded = null;
        for (int i = 0; i < 200 && loaded == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            loaded = web.getLastLoadDataWithBaseURL();
        }
        assertNotNull("the page was not loaded", loaded);
        assertEquals(page, loaded.data);
        assertEquals("file://" + index.getPath() + baseUrl + "&isPad=" + RouterPath.INSTANCE.getIS_PAD(), loaded.baseUrl);
        assertEquals(7, screen.getCTableId());

        // the page asks to follow a sentence without a duration: it is told why not
        EvaluationWebViewJs bridge = (EvaluationWebViewJs) web.getJavascriptInterface("syrabex");
        bridge.followSpeech("{\"answer\":\"I like apples.\",\"totalDuration\":0}");
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.callbackMap.followSpeech(JSON.stringify({\"resultType\":1,"));
        assertTrue(js, js.contains("\"code\":-1,\"errorMsg\":\"totalDuration 必须为大于0的整数\"}"));

        // the page is done and closes itself
        bridge.jumpPage("{\"jumpType\":\"1\",\"h5Url\":\"\",\"isCloseCurPage\":true}");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutALinkItCloses() throws Exception {
        Application app = StartedApp.init();
        EvaluationActivity screen = Robolectric.buildActivity(EvaluationActivity.class, new Intent(app, EvaluationActivity.class))
                .setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("评测链接无效", ShadowToast.getTextOfLatestToast());
    }
}
