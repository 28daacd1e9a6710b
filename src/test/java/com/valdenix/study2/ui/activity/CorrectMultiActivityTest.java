package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.study2.Study2Backend;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.valdenix.study2.R;
import com.valdenix.study2.viewmodel.StudyScanViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The multi-photo correction camera, opened by the intent its route /study2/studyCorrectMulti gives (no route
 * table names it) with the writing tab's extras: without a camera it still asks the backend how many writing
 * corrections are left, and when none are, it says so and closes once the notice is dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectMultiActivityTest {

    @Test
    public void writingTabWithNoCorrectionsLeftSaysSoAndCloses() throws Exception {
        Study2Backend.start("news-service/books/writingQuestion/correctionTimes",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"freeTimes\":3,\"buyTimes\":0,\"useTimes\":3,\"remainTimes\":0}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CorrectMultiActivity.class)
                .putExtra("cameraTab", CorrectMultiActivity.WRITE_CORRECT_TYPE)
                .putExtra("qrcodeId", "Q9")
                .putExtra("equityNumber", "E2");
        CorrectMultiActivity screen = Robolectric.buildActivity(CorrectMultiActivity.class, intent).setup().get();

        assertEquals("作文批改", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(SuperclassTestEnv.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ALERT") != null));

        DialogFragment notice = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ALERT");
        View root = notice.getDialog().getWindow().getDecorView();
        assertNotNull(find(root, screen.getString(R.string.study2_writing_correction_used_up_tips)));
        // past the button's click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View button = root.findViewById(screen.getResources().getIdentifier("tvRight", "id", screen.getPackageName()));
        button.performClick();
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
    }

    @Test
    public void backLeavesAtOnceOnlyWithoutPhotos() throws Exception {
        Study2Backend.start();
        CorrectMultiActivity empty = Robolectric.buildActivity(CorrectMultiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CorrectMultiActivity.class)).setup().get();
        empty.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(empty.isFinishing());

        CorrectMultiActivity taken = Robolectric.buildActivity(CorrectMultiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CorrectMultiActivity.class)).setup().get();
        new ViewModelProvider(taken).get(StudyScanViewModel.class).addPhoto("/nowhere/shot-1.jpg");
        taken.getOnBackPressedDispatcher().onBackPressed();
        // the photos taken would be lost: it asks first
        assertFalse(taken.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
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
