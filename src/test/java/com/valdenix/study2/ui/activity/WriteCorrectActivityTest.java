/*
 * Robolectric test of the writing-correction result screen, opened through
 * DeepLinkActionConfig.learn_write_result from a plain caller activity. The stub answers the
 * upload path with one image URL and the correction path with code 7015. Two empty temporary files
 * stand in as the photos and are passed as a JSON array built with Gson. The test checks the page
 * index, the exhausted notice, that there was one upload per photo, that the correction request
 * carries the uploaded URL and the id, and that the 纠错 button opens the feedback dialog. find is a
 * private copy of the view-tree search in StudyBookAudioActivityTest.
 */
package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
import com.google.gson.Gson;
import com.valdenix.study2.Study2Backend;
import com.valdenix.study2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import backend.LocalBackend;

/**
 * The writing-correction result, opened by the learn_write_result deep link with the essay's photos (its route
 * /study2/writePhotoAnalysis, which the correction camera also opens): it uploads the photos, sends their addresses for
 * correction, and when the backend answers that the corrections are used up (code 7015) it shows the exhausted notice.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteCorrectActivityTest {

    @Test
    public void thePhotosAreUploadedAndSentAndUsedUpCorrectionsShowTheExhaustedNotice() throws Exception {
        LocalBackend backend = Study2Backend.start(
                "v1/storage/upload", "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"https://img.example/essay.jpg\",\"fid\":\"F1\"}}",
                "news-service/books/scanCorrection/writingQuestion/plus", "{\"code\":7015,\"msg\":\"次数已用完\",\"data\":{}}");
        // Requests recorded before the screen opens, so the upload count below covers only the
        // screen's own requests.
        int before = backend.requests().size();
        // The files exist but are empty. Only their paths travel through the deep link.
        String first = Files.createTempFile("essay-1", ".jpg").toString();
        String second = Files.createTempFile("essay-2", ".jpg").toString();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // W5 is the first argument, and it is looked for later in the correction request.
        new DeepLinkActionConfig().learn_write_result(caller, "W5", "3", "Q9", new Gson().toJson(Arrays.asList(first, second)));
        WriteCorrectActivity screen = Robolectric.buildActivity(WriteCorrectActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // "1/2" shows the first of the two photos.
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.tv_title_index)).getText().toString());
        String title = screen.getString(R.string.study2_correct_times_exhausted_title);
        // The notice is searched inside correct_status_view only, after the 7015 answer arrives.
        assertTrue(SuperclassTestEnv.await(() -> find(screen.findViewById(R.id.correct_status_view), title) != null));
        assertEquals(View.VISIBLE, find(screen.findViewById(R.id.correct_status_view), title).getVisibility());
        // Exactly two uploads are expected, one per photo.
        assertEquals(2, backend.requests().subList(before, backend.requests().size()).stream()
                .filter(r -> r.startsWith("/v1/storage/upload")).count());
        // Every upload gets the same stub URL back, so the correction request is expected to
        // contain that URL and W5.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/news-service/books/scanCorrection/writingQuestion/plus")
                && r.contains("https://img.example/essay.jpg") && r.contains("W5")));

        // 纠错 (a tap more than 600 ms after the screen opened: quicker ones are ignored) opens the feedback dialog,
        // its tip in words
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The label is checked before the tap, so the click goes to the intended view.
        assertEquals("纠错", ((TextView) screen.findViewById(R.id.tv_error_correct)).getText().toString());
        screen.findViewById(R.id.tv_error_correct).performClick();
        assertTrue(SuperclassTestEnv.await(() -> CorrectActivityTest.feedbackShowsItsTip(screen, "WriteCorrectFeedbackDialog")));
    }

    /**
     * Depth-first search returning the first TextView whose text content equals text, or null when
     * nothing under view matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
