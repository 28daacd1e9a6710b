package com.ixtavan.syrabex.confucianism.ui.config.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.callaria.superclass.SuperclassTestEnv;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.common_library.mmkv.MMKVManager;
import com.ixtavan.syrabex.bridge.impl.BridgeServiceInitializer;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.config.AppConfigActivity;
import com.ixtavan.syrabex.confucianism.ui.config.AppConfigActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The live-course config screen, opened by its route from the config screen's row: its "log board" row flips the
 * stored live-course setting and its check box shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseConfigActivityTest {

    @Test
    public void theLogBoardRowFlipsTheStoredSetting() throws Exception {
        // the course row reads the other part's sign-in (its start: Env and the rest)
        new SuperclassTestEnv();
        StartedApp.init();
        // as the app's start registers them (ModoApplication): the bridge the course row reads the login from
        BridgeServiceInitializer.INSTANCE.init();
        AppConfigActivity config = AppConfigActivityTest.open(Robolectric.buildActivity(Activity.class).setup().get());
        config.findViewById(R.id.live_course_config).performClick();
        LiveCourseConfigActivity screen = Robolectric.buildActivity(LiveCourseConfigActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();

        LiveCourseConfigItemViewLogBoard row = AppConfigActivityTest.find(screen.getWindow().getDecorView(), LiveCourseConfigItemViewLogBoard.class);
        boolean shown = MMKVManager.INSTANCE.getMMKVLiveCourseConfig().showLogBoard();
        CheckBox box = row.findViewById(R.id.check_box);
        assertEquals(shown, box.isChecked());
        row.performClick();
        assertEquals(!shown, MMKVManager.INSTANCE.getMMKVLiveCourseConfig().showLogBoard());
        assertEquals(!shown, box.isChecked());
    }
}
