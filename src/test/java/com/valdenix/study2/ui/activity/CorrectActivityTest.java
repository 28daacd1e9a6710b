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
 * The photo-correction result, opened by the intent CorrectMultiActivity's route /study2/photoAnalysis gives (no
 * route table names it): a photo that can't be read (the compression step fails) is marked failed with the
 * "take it again" notice, before anything is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectActivityTest {

    @Test
    public void anUnreadablePhotoAsksForAnotherShot() throws Exception {
        Study2Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectActivity.class)
                .putExtra("photoPathList", new ArrayList<>(Arrays.asList("/nowhere/page-1.jpg")))
                .putExtra("exampleMode", false)
                .putExtra("correctType", 1)
                .putExtra("bookId", "B1")
                .putExtra("grade", "3")
                .putExtra("subject", "2");
        CorrectActivity screen = Robolectric.buildActivity(CorrectActivity.class, intent).setup().get();

        assertEquals("1/1", ((TextView) screen.findViewById(R.id.tv_title_index)).getText().toString());
        String title = screen.getString(R.string.study2_correct_error_title);
        assertTrue(SuperclassTestEnv.await(() -> find(screen.findViewById(R.id.view_pager), title) != null));
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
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
