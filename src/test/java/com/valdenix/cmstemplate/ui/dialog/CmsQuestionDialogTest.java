/*
 * Simulates process death for CmsQuestionDialog. The dialog is shown on one FragmentActivity, and
 * that activity's saved state is written through a Parcel and read back. A new activity set up
 * from that Bundle must hold the dialog under the same tag, with both modes in its list. Passing
 * through the Parcel means only what survives parcelling can rebuild the screen.
 */
package com.valdenix.cmstemplate.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.api.model.QuestionType;
import com.valdenix.cmstemplate.api.model.QuestionTypeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/**
 * The exercise settings dialog, open when the process is gone: its screen comes back from the saved state with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CmsQuestionDialogTest {

    @Test
    public void anOpenDialogComesBackWithItsModes() {
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Two modes are passed, the first with one question type and the second with none, so the
        // rebuilt list must count 2.
        new CmsQuestionDialog(Arrays.asList(
                new QuestionTypeInfo(1, "", true, Arrays.asList(5, 10), "智能练习", 5,
                        Collections.singletonList(new QuestionType(3, "单选题", true))),
                new QuestionTypeInfo(2, "", false, Arrays.asList(5, 10), "专项练习", 5, Collections.emptyList())),
                7L, null).show(first.get().getSupportFragmentManager(), "CmsQuestionV2Dialog");
        Bundle saved = new Bundle();
        // Pause, stop, save, destroy: the order in which the system tears down an activity before
        // killing it.
        first.pause().stop().saveInstanceState(saved).destroy();
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Rewinding to 0 lets the Bundle be read from the start of the parcel.
        parcel.setDataPosition(0);

        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class)
                .setup(Bundle.CREATOR.createFromParcel(parcel)).get();

        // Looked up by the tag it was shown with.
        DialogFragment dialog = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("CmsQuestionV2Dialog");
        RecyclerView modes = dialog.requireView().findViewById(R.id.recycler_model);
        assertEquals(2, modes.getAdapter().getItemCount());
    }
}
