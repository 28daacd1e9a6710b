package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.bean.CocosJumpModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A Cocos question, opened by its route with the course and question: it shows the question's downloaded page. */
@RunWith(RobolectricTestRunner.class)
public class CocosQuestionActivityTest {

    @Test
    public void showsTheDownloadedQuestionPage() throws Exception {
        Application app = StartedApp.init();
        // the question's resources, as the course download leaves them (DownloadResManager's folder)
        File folder = new File(app.getFilesDir(), "courseRes/12/34");
        folder.mkdirs();
        String page = "<html><body><canvas id=\"GameCanvas\"></canvas></body></html>";
        Files.write(new File(folder, "index.html").toPath(), page.getBytes(StandardCharsets.UTF_8));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/ui/CocosQuestionActivity").withParcelable("jumpmodel", new CocosJumpModel(12, 34)).navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CocosQuestionActivity.class.getName(), intent.getComponent().getClassName());
        CocosQuestionActivity screen = Robolectric.buildActivity(CocosQuestionActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.questionWebView);
        ShadowWebView.LoadDataWithBaseURL loaded = null;
        // Up to 200 rounds of 25 ms, about five seconds in all: the sleep gives the read time to
        // finish, the idle runs its main-thread callback, and the loop stops as soon as a load is
        // recorded.
        for (int i = 0; i < 200 && loaded == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        }
        assertNotNull("the page was not loaded", loaded);
        assertEquals(page, loaded.data);
        assertEquals("file://" + folder.getPath() + File.separator, loaded.baseUrl);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void showsAChinesePageLongerThanOneReadWhole() throws Exception {
        Application app = StartedApp.init();
        File folder = new File(app.getFilesDir(), "courseRes/12/35");
        folder.mkdirs();
        // a question page with Chinese text past its first 1024 bytes, so a character spans two reads
        StringBuilder text = new StringBuilder();
        // Each character is three bytes in UTF-8, so 400 of them are 1200 bytes after the 15-byte
        // prefix, well past 1024; and since 1024 − 15 = 1009 is not a multiple of 3, one character
        // straddles the 1024-byte boundary.
        for (int i = 0; i < 400; i++) {
            text.append("汉");
        }
        String page = "<html><body><p>" + text + "</p><canvas id=\"GameCanvas\"></canvas></body></html>";
        Files.write(new File(folder, "index.html").toPath(), page.getBytes(StandardCharsets.UTF_8));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/ui/CocosQuestionActivity").withParcelable("jumpmodel", new CocosJumpModel(12, 35)).navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CocosQuestionActivity screen = Robolectric.buildActivity(CocosQuestionActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.questionWebView);
        assertTrue("the page was not loaded", SuperclassTestEnv.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        // A read that decodes each chunk on its own would mangle the straddling character, so
        // equality of the full text shows the bytes were joined before decoding.
        assertEquals(page, shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
