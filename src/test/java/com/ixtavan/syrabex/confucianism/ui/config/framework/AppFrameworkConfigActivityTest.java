/*
 * Reaches the framework config screen the way a developer does, through AppConfigActivityTest.open
 * and the config screen's row, then checks that each tap on the debug row inverts both the stored
 * debug flag and its check box.
 */
package com.ixtavan.syrabex.confucianism.ui.config.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.ixtavan.common_library.app.AppConfig;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.config.AppConfigActivity;
import com.ixtavan.syrabex.confucianism.ui.config.AppConfigActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The framework config screen, opened by its route from the config screen's row: its "debug mode" row flips the
 * app's stored debug flag and its check box shows the flag.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFrameworkConfigActivityTest {

    @Test
    public void theDebugRowFlipsTheStoredFlag() {
        StartedApp.init();
        AppConfigActivity config = AppConfigActivityTest.open(Robolectric.buildActivity(Activity.class).setup().get());
        // Tapping the row starts the framework screen; its intent is taken from the config
        // screen's shadow.
        config.findViewById(R.id.framework_config).performClick();
        AppFrameworkConfigActivity screen = Robolectric.buildActivity(AppFrameworkConfigActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();

        AppFrameworkConfigItemViewIsDebug row = AppConfigActivityTest.find(screen.getWindow().getDecorView(), AppFrameworkConfigItemViewIsDebug.class);
        // The starting flag is read rather than assumed, so the assertions hold whichever way it
        // starts.
        boolean debug = AppConfig.INSTANCE.isDebug();
        CheckBox box = row.findViewById(R.id.check_box);
        assertEquals(debug, box.isChecked());
        row.performClick();
        assertEquals(!debug, AppConfig.INSTANCE.isDebug());
        assertEquals(!debug, box.isChecked());
        // A second tap flips it back, leaving the flag as it was found.
        row.performClick();
        assertEquals(debug, AppConfig.INSTANCE.isDebug());
        assertTrue(box.isChecked() == debug);
    }
}
