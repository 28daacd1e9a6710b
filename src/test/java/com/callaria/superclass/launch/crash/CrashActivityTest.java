/*
 * Checks under Robolectric that the crash screen, once built and run to resumed by setup(), shows
 * the repeated-crash repair message in its info text view.
 */
package com.callaria.superclass.launch.crash;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.callaria.superclass.R;
import com.callaria.superclass.base.IAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @Test
    public void afterRepeatedCrashesTheScreenTellsTheUserItIsRepairing() {
        // The app context is initialised before the activity is built, so it is already in place
        // when the activity's lifecycle runs.
        IAppContext.Companion.init(RuntimeEnvironment.getApplication());
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.tv_display_info);
        assertEquals("发现你遇到连续崩溃，修复中，请稍后", info.getText().toString());
    }
}
