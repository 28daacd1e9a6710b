/*
 * Follows an unfinished interactive preview from the entry helper into the interactive screen. The
 * stubbed question list has one question whose address is Base64. The test waits for the web view
 * to load the decoded address with a query that includes the class number. It then calls the
 * page's JavaScript bridge by reflection with a finish message and waits for a dialog. Clicking
 * the report view starts the result screen with question type 1 and finishes the screen. The
 * controller is kept so teardown can destroy the activity.
 */
package com.callaria.superclass.homework.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreviewInteractActivityTest {

    private SuperclassTestEnv env;
    /**
     * Stays null if the test fails before building the screen; teardown checks for that and still
     * closes env.
     */
    private ActivityController<PreviewInteractActivity> controller;

    @After
    public void stop() {
        // its count-down timer stops with the screen
        if (controller != null) {
            controller.destroy();
        }
        env.close();
    }

    @Test
    public void loadsTheInteractiveQuestionAndOpensTheReport() throws Exception {
        // UTF-8 bytes encoded without line wraps, the form the screen must decode.
        String url = Base64.encodeToString("https://interact.test/q1".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Status 2, no video and question type 1 send the entry helper to the interactive screen.
        env = new SuperclassTestEnv("previewStudent/getUserPreviewInfo", PreviewExpiredActivityTest.previewInfo(2, "", 1),
                "previewStudent/getPreviewQuestions", "{\"code\":0,\"msg\":\"\",\"data\":{\"questions\":[{\"number\":\"IQ1\",\"questionUrl\":\"" + url + "\"}]}}");
        // the lesson's preview entry, for an unfinished preview of interactive questions without a video
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = PreviewExpiredActivityTest.enter(caller);
        assertEquals(PreviewInteractActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(PreviewInteractActivity.class, intent).setup();
        PreviewInteractActivity screen = controller.get();

        // the question's page (its address decoded, with the class's parameters) in the web view
        WebView page = (WebView) ((ViewGroup) screen.findViewById(R.id.preview_interact_webview)).getChildAt(0);
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(page).getLastLoadedUrl() != null));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://interact.test/q1?"));
        // C1 is the clazzNumber in the stubbed preview info.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("C1"));
        View report = screen.findViewById(R.id.preview_interact_report_tv);
        assertEquals(View.VISIBLE, report.getVisibility());

        // the page says the last question is done: the count-down to the report
        Object bridge = shadowOf(page).getJavascriptInterface("bridge");
        bridge.getClass().getMethod("send", String.class).invoke(bridge, "{\"type\":\"previewHomeworkFinish\"}");
        // A showing dialog is the sign that the finish message was handled.
        assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));

        report.performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewTestResultActivity.class.getName(), result.getComponent().getClassName());
        // The read defaults to 0, so 1 must come from the screen.
        assertEquals(1, result.getIntExtra("question_type", 0));
        assertTrue(screen.isFinishing());
    }
}
