/*
 * Shows MaterialProfileDialog through its companion's show, with folder number V33 and ids 5 and
 * 6. The hosting activity is then recreated, and the test checks that its fragment manager again
 * holds a MaterialProfileDialog under its tag. A local backend is started before the sheet is
 * shown.
 */
package com.valdenix.cmstemplate.ui.dialog;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.valdenix.study2.Study2Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The material's intro sheet, opened over the video material screen: the system rebuilds it with its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialProfileDialogTest {

    @Test
    public void anOpenSheetIsRebuiltWithItsScreen() throws Exception {
        Study2Backend.start();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MaterialProfileDialog.Companion.show(controller.get().getSupportFragmentManager(), "V33", Arrays.asList(5, 6));

        // recreate() saves state and builds a new activity, which must bring the sheet back.
        FragmentActivity again = controller.recreate().get();

        assertTrue(again.getSupportFragmentManager().findFragmentByTag("MaterialProfileDialog") instanceof MaterialProfileDialog);
    }
}
