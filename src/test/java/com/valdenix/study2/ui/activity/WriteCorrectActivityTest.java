package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.study2.Study2Backend;
import com.valdenix.study2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The writing-correction result, opened by the intent CorrectMultiActivity's route /study2/writePhotoAnalysis gives
 * (the route's intent, built here): it sends the photos for correction, and when the backend answers that the
 * corrections are used up (code 7015) it shows the exhausted notice.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteCorrectActivityTest {

    @Test
    public void usedUpCorrectionsShowTheExhaustedNotice() throws Exception {
        Study2Backend.start(
                "news-service/books/scanCorrection/writingQuestion/plus", "{\"code\":7015,\"msg\":\"次数已用完\",\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteCorrectActivity.class)
                .putExtra("photoPathList", new ArrayList<>(Arrays.asList("/nowhere/essay-1.jpg", "/nowhere/essay-2.jpg")))
                .putExtra("subjectId", "3")
                .putExtra("questionId", "W5")
                .putExtra("qrcodeId", "Q9")
                .putExtra("equityNumber", "E2");
        WriteCorrectActivity screen = Robolectric.buildActivity(WriteCorrectActivity.class, intent).setup().get();

        assertEquals("1/2", ((TextView) screen.findViewById(R.id.tv_title_index)).getText().toString());
        String title = screen.getString(R.string.study2_correct_times_exhausted_title);
        assertTrue(SuperclassTestEnv.await(() -> find(screen.findViewById(R.id.correct_status_view), title) != null));
        assertEquals(View.VISIBLE, find(screen.findViewById(R.id.correct_status_view), title).getVisibility());
    }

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
