/*
 * Robolectric tests that open CorrectActivity through its ARouter route with the extras the camera
 * would send, against a local backend that answers chosen paths with canned JSON. Each test polls
 * with SuperclassTestEnv.await, either for requests the backend records or for state in the
 * screen's CorrectResultViewModel and its views. One test goes on from a corrected question into
 * the analysis panel and then the feedback dialog. feedbackShowsItsTip has package access, while
 * find and within stay private to this class and only search and measure views.
 */
package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.google.android.material.tabs.TabLayout;
import com.valdenix.study2.Study2Backend;
import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.correct.render.CorrectRenderView;
import com.valdenix.study2.viewmodel.CorrectResultViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.LocalBackend;
import kotlin.Pair;

/**
 * The photo-correction result, opened by its route /study2/photoAnalysis with what the correction camera hands it:
 * each photo is uploaded and its address sent for correction; a photo that can't be read (the compression step
 * fails) is marked failed with the "take it again" notice, before anything is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectActivityTest {

    /**
     * Navigating from a bare activity records the started intent on that activity's shadow, and
     * that intent builds the screen, so the extras are exactly those the route produces.
     */
    private static CorrectActivity open(String photo) {
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        // withStringArrayList takes an ArrayList, which is why the fixed-size Arrays.asList is
        // copied into one.
        ARouter.getInstance().build("/study2/photoAnalysis")
                .withStringArrayList("photoPathList", new ArrayList<>(Arrays.asList(photo)))
                .withBoolean("exampleMode", false).withInt("correctType", 1)
                .withString("bookId", "B1").withString("grade", "3").withString("subject", "2")
                .navigation(camera);
        return Robolectric.buildActivity(CorrectActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
    }

    @Test
    public void thePhotoIsUploadedAndItsAddressSentForCorrection() throws Exception {
        // Study2Backend.start takes pairs of a path and its response body; the upload answer
        // supplies the image address that the correction request must then contain.
        LocalBackend backend = Study2Backend.start(
                "v1/storage/upload", "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"https://img.example/page-1.jpg\"}}",
                "news-service/books/scanCorrection", "{\"code\":0,\"msg\":\"\",\"data\":{\"correctionNumber\":1}}");
        CorrectActivity screen = open(Files.createTempFile("page-1", ".jpg").toString());
        // The request is matched on its path, the uploaded address and the bookId B1 from open,
        // which shows the upload's answer is forwarded to the correction.
        assertTrue(SuperclassTestEnv.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/news-service/books/scanCorrection")
                && r.contains("https://img.example/page-1.jpg") && r.contains("B1"))));
        // Checked after the correction request has been seen, so the upload request is already
        // recorded by then.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/v1/storage/upload")));
        // the correction's answer ends the page's loading: the photo's state becomes corrected (3)
        CorrectResultViewModel result = new ViewModelProvider(screen).get(CorrectResultViewModel.class);
        assertTrue(SuperclassTestEnv.await(() -> result.getCorrectState().getValue().get(0).getCorrectStatusUISate().getStatus() == 3));
    }

    @Test
    public void anUnreadablePhotoAsksForAnotherShot() throws Exception {
        LocalBackend backend = Study2Backend.start();
        // the backend serves all study2 tests of the JVM: only this test's requests count
        int seen = backend.requests().size();
        // This path does not exist, so the photo cannot be read.
        CorrectActivity screen = open("/nowhere/page-1.jpg");

        // The index still counts the single photo, even though it fails.
        assertEquals("1/1", ((TextView) screen.findViewById(R.id.tv_title_index)).getText().toString());
        String title = screen.getString(R.string.study2_correct_error_title);
        // find matches only shown TextViews, so the error title has to be visible inside the
        // pager, not merely inflated.
        assertTrue(SuperclassTestEnv.await(() -> find(screen.findViewById(R.id.view_pager), title) != null));
        // Only requests recorded after seen are checked, so uploads from earlier tests in the same
        // JVM cannot cause a failure.
        assertTrue(backend.requests().subList(seen, backend.requests().size()).stream().noneMatch(r -> r.startsWith("/v1/storage/upload")));
    }

    @Test
    public void aCorrectedQuestionsFeedbackOpensWithItsTip() throws Exception {
        // The correction answer lists one question, C1/Q1, for the render view to mark.
        Study2Backend.start(
                "v1/storage/upload", "{\"code\":0,\"msg\":\"\",\"data\":{\"url\":\"https://img.example/page-2.jpg\"}}",
                "news-service/books/scanCorrection", "{\"code\":0,\"msg\":\"\",\"data\":{\"correctionNumber\":1,"
                        + "\"searchCorrectList\":[{\"correctionId\":\"C1\",\"questionId\":\"Q1\"}]}}");
        CorrectActivity screen = open(Files.createTempFile("page-2", ".jpg").toString());
        // the question marked on the photo is tapped: its analysis panel opens, and there 反馈
        assertTrue(SuperclassTestEnv.await(() -> {
            // The render view appears only after the result arrives, so until then the poll
            // returns false.
            View page = screen.findViewById(R.id.render_view);
            if (page == null) {
                return false;
            }
            ((CorrectRenderView) page).getAnalysisActionCallback().invoke(new Pair<>(0, 0));
            View panel = screen.findViewById(R.id.analysis_view);
            // One tab is expected, matching the single question in the answer.
            return panel.isShown() && ((TabLayout) panel.findViewById(R.id.tab_layout)).getTabCount() == 1;
        }));
        // Pending main-looper work is run so that the panel's layout is settled before its views
        // are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View panel = screen.findViewById(R.id.analysis_view);
        TextView entry = panel.findViewById(R.id.tv_error_correct);
        assertEquals("反馈", entry.getText().toString());
        // the sheet's list, 反馈, next and (when shown) 记错题 lie on the screen, each of some size
        for (int id : new int[] {R.id.recycle_view, R.id.tv_error_correct, R.id.btn_next, R.id.tv_record_errors}) {
            View view = panel.findViewById(id);
            // Views that are GONE are exempt; any other view must have a positive size and lie
            // within the panel's vertical span.
            assertTrue(view.getVisibility() == View.GONE || within(panel, view));
        }
        entry.performClick();

        assertTrue(SuperclassTestEnv.await(() -> feedbackShowsItsTip(screen, "CorrectFeedbackDialog")));
        // a problem type, picked, looks picked
        DialogFragment feedback = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CorrectFeedbackDialog");
        TextView type = (TextView) ((ViewGroup) feedback.getDialog().findViewById(R.id.fv_question_container)).getChildAt(0);
        // The colour before the tap is kept so the picked state can be compared with it.
        int unpicked = type.getCurrentTextColor();
        // (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type.performClick();
        assertTrue(type.isActivated());
        assertNotEquals(unpicked, type.getCurrentTextColor());
    }

    /** Whether the correction's feedback dialog of that tag shows, the tip it colours from its first character in words. */
    static boolean feedbackShowsItsTip(FragmentActivity screen, String tag) {
        // True only if the tagged fragment exists, its dialog exists and is showing, and the tip
        // text equals the string resource.
        DialogFragment shown = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return shown != null && shown.getDialog() != null && shown.getDialog().isShowing()
                && screen.getString(R.string.homework_correct_feedback_question_tip).contentEquals(
                        ((TextView) shown.getDialog().findViewById(R.id.tv_question_tip)).getText());
    }

    /**
     * Only vertical containment is checked, using screen positions. For example, with the panel at
     * y 100 and height 500, a view at y 550 and height 40 passes (590 ≤ 600), while one of height
     * 60 fails.
     */
    private static boolean within(View outer, View view) {
        int[] o = new int[2];
        int[] v = new int[2];
        outer.getLocationOnScreen(o);
        view.getLocationOnScreen(v);
        return view.getWidth() > 0 && view.getHeight() > 0 && v[1] >= o[1] && v[1] + view.getHeight() <= o[1] + outer.getHeight();
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given one;
     * contentEquals also works when the text is a styled CharSequence.
     */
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
