/*
 * Robolectric tests that reach CalculateActivity the way the app does. A bare caller activity
 * fires the deep link, the intent it starts is captured and used to build the screen, and the main
 * looper is moved on a second before any tap. Shots are put straight into the screen's
 * StudyScanViewModel instead of being taken by a camera. The tests then click the real buttons and
 * check the next started intent, the view model's list, the latest toast or the latest dialog.
 */
package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.valdenix.study2.R;
import com.valdenix.study2.Study2Backend;
import com.valdenix.study2.viewmodel.StudyScanViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * The mental-arithmetic correction camera, opened by the learn_calculate_correct deep link (its route
 * /study2/studyCalculate). Sending the shots on opens the analysis screen with them and empties the shot list while the
 * photo files stay for that screen; a shot over the batch's limit is refused; leaving with shots held asks first.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculateActivityTest {

    /**
     * Builds the screen with a batch limit of maxCount; the "B7" passed with the deep link is what
     * the analysis intent must later carry as bookId.
     */
    private static CalculateActivity open(int maxCount) throws Exception {
        Study2Backend.start();
        // A throwaway activity acts as the caller, so the deep link's start request is recorded on
        // its shadow instead of launching anything.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new DeepLinkActionConfig().learn_calculate_correct(caller, String.valueOf(maxCount), "B7", "2", "3");
        // getNextStartedActivity removes and returns the recorded intent, so the screen is built
        // with exactly the extras the deep link produced.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CalculateActivity screen = Robolectric.buildActivity(CalculateActivity.class, intent).setup().get();
        // past the buttons' click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void sendingTheShotsOnOpensTheAnalysisWithThem() throws Exception {
        CalculateActivity screen = open(9);
        File shot = Files.createTempFile("shot", ".jpg").toFile();
        // The view model is scoped to the screen, so this is the instance the activity observes,
        // and addPhoto feeds the screen directly.
        StudyScanViewModel shots = new ViewModelProvider(screen).get(StudyScanViewModel.class);
        shots.addPhoto(shot.getPath());
        // the shot's thumbnail is laid out in the strip
        androidx.recyclerview.widget.RecyclerView strip = screen.findViewById(R.id.recycle_view);
        // The send button is pressed only after the adapter has laid out a child, which shows the
        // screen has taken in the added shot.
        assertTrue(SuperclassTestEnv.await(() -> strip.getChildCount() > 0));

        screen.findViewById(R.id.iv_sure).performClick();

        Intent analysis = shadowOf(screen).getNextStartedActivity();
        assertEquals(CorrectActivity.class.getName(), analysis.getComponent().getClassName());
        // The single path is the same string the view model was given.
        assertEquals(Arrays.asList(shot.getPath()), analysis.getStringArrayListExtra("photoPathList"));
        assertEquals("B7", analysis.getStringExtra("bookId"));
        // The list is emptied after sending, yet the next check shows the photo file is still on
        // disk.
        assertTrue(shots.getPhotoCorrectState().getValue().isEmpty());
        assertTrue(shot.exists());
    }

    @Test
    public void aShotOverTheLimitIsRefusedAndLeavingWithShotsAsks() throws Exception {
        // With a limit of 1 and one shot already held, the next capture is over the limit.
        CalculateActivity screen = open(1);
        StudyScanViewModel shots = new ViewModelProvider(screen).get(StudyScanViewModel.class);
        shots.addPhoto(Files.createTempFile("shot", ".jpg").toString());

        screen.findViewById(R.id.take_photo).performClick();
        // Toasts are posted through the main looper, so it is idled before ShadowToast is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The message names the limit of 1 passed to open.
        assertEquals("单次最多批改1张哦～", text(ShadowToast.getLatestToast().getView()));

        screen.findViewById(R.id.back).performClick();
        assertFalse(screen.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search that returns the first non-empty text in the toast's view tree, or null
     * when there is none, so a toast without text fails the assertEquals instead of throwing here.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null && !found.isEmpty()) {
                    return found;
                }
            }
        }
        return null;
    }
}
