/*
 * Robolectric tests for CorrectMultiActivity. Two open it through the learn_correct deep link with
 * the writing correction type, and one builds it from a bare intent. The backend's correctionTimes
 * answer decides the path: with remainTimes 0 an ALERT dialog appears whose right button closes
 * the screen; with remainTimes 2 a shot added to StudyScanViewModel is confirmed through a dialog
 * under the same ALERT tag and starts WriteCorrectActivity. Dialog buttons are looked up by the
 * resource name tvRight at runtime.
 */
package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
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
import java.util.Arrays;

/**
 * The multi-photo correction camera, opened by the learn_correct deep link (its route /study2/studyCorrectMulti) on
 * the writing tab: without a camera it still asks the backend how many writing corrections are left; when none are,
 * it says so and closes once the notice is dismissed; with some left, the shots confirmed go on to the writing
 * correction's result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectMultiActivityTest {

    /**
     * WRITE_CORRECT_TYPE selects the writing tab; "W5" among the later arguments is what the
     * result intent must carry as questionId.
     */
    private static CorrectMultiActivity openWritingTab() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent started by the deep link is recorded on the caller's shadow and then used to
        // build the screen.
        new DeepLinkActionConfig().learn_correct(caller, String.valueOf(CorrectMultiActivity.WRITE_CORRECT_TYPE), null, null,
                null, null, "3", "W5", "Q9", "E2");
        return Robolectric.buildActivity(CorrectMultiActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void writingTabWithNoCorrectionsLeftSaysSoAndCloses() throws Exception {
        // All three free corrections are used and none are bought, so remainTimes is 0.
        Study2Backend.start("news-service/books/writingQuestion/correctionTimes",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"freeTimes\":3,\"buyTimes\":0,\"useTimes\":3,\"remainTimes\":0}}");
        CorrectMultiActivity screen = openWritingTab();

        assertEquals("作文批改", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The notice depends on the backend's answer, so the test polls for it instead of checking
        // once.
        assertTrue(SuperclassTestEnv.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ALERT") != null));

        DialogFragment notice = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ALERT");
        View root = notice.getDialog().getWindow().getDecorView();
        // This find has no isShown check; any TextView in the dialog's view tree with the used-up
        // text passes.
        assertNotNull(find(root, screen.getString(R.string.study2_writing_correction_used_up_tips)));
        // past the button's click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getIdentifier resolves the button's id by its name in the app's package.
        View button = root.findViewById(screen.getResources().getIdentifier("tvRight", "id", screen.getPackageName()));
        button.performClick();
        // Finishing follows the click through the dialog's handling, so it is polled.
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
    }

    @Test
    public void confirmedWritingShotsGoOnToTheWritingResult() throws Exception {
        // One correction of three is used and two remain, so shots may be sent.
        Study2Backend.start("news-service/books/writingQuestion/correctionTimes",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"freeTimes\":3,\"buyTimes\":0,\"useTimes\":1,\"remainTimes\":2}}");
        CorrectMultiActivity screen = openWritingTab();
        // The path does not need to exist, since it is only passed along in the intent.
        new ViewModelProvider(screen).get(StudyScanViewModel.class).addPhoto("/sdcard/essay-1.jpg");
        // the shot's thumbnail is laid out in the strip
        androidx.recyclerview.widget.RecyclerView strip = screen.findViewById(R.id.cm_recycle_view);
        assertTrue(SuperclassTestEnv.await(() -> strip.getChildCount() > 0));
        // past the button's click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        screen.findViewById(R.id.cm_iv_sure).performClick();
        // Sending first opens a confirmation under the same ALERT tag as the used-up notice;
        // nothing starts until its right button is clicked.
        assertTrue(SuperclassTestEnv.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ALERT") != null));
        View confirm = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ALERT")).getDialog().getWindow()
                .getDecorView().findViewById(screen.getResources().getIdentifier("tvRight", "id", screen.getPackageName()));
        confirm.performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(WriteCorrectActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Arrays.asList("/sdcard/essay-1.jpg"), result.getStringArrayListExtra("photoPathList"));
        assertEquals("W5", result.getStringExtra("questionId"));
    }

    @Test
    public void backLeavesAtOnceOnlyWithoutPhotos() throws Exception {
        Study2Backend.start();
        // A bare intent without extras, which shows the back behaviour does not depend on the deep
        // link's arguments.
        CorrectMultiActivity empty = Robolectric.buildActivity(CorrectMultiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CorrectMultiActivity.class)).setup().get();
        // Back goes through the activity's back dispatcher, as a system back would.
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

    /**
     * Depth-first search for the first TextView with equal text, shown or not; it returns null
     * when nothing matches.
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
