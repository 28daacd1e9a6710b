/*
 * Tests the scan screen by delivering HmsScan results straight into the RemoteView that the
 * activity put in remote_container, then idling the main looper for 600 ms before the checks. A
 * code built from the app's deep link schema finishes the screen. Any other text shows the
 * invalid-code tip and keeps the screen open. The back button finishes it. start builds a fresh
 * environment and screen before each test.
 */
package com.callaria.superclass.scan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.scan.R;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private SuperclassTestEnv env;
    private ScanActivity screen;
    private RemoteView camera;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
        // the route "/scan/main" (no route table of the first commit names the /scan group) gives no extras
        screen = Robolectric.buildActivity(ScanActivity.class, new Intent(env.app, ScanActivity.class)).setup().get();
        // The camera view is taken as the first child of remote_container; the cast throws if that
        // child is anything else.
        camera = (RemoteView) ((android.view.ViewGroup) screen.findViewById(R.id.remote_container)).getChildAt(0);
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aCodeOfTheAppOpensItsLinkAndCloses() {
        // The link is built from IAppContext's schema, so the test follows whatever schema the app
        // is set up with.
        camera.deliver(new HmsScan(IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=web"));
        // 600 ms of looper time lets the delayed handling of a result run before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(screen.isFinishing());
    }

    @Test
    public void anyOtherCodeIsShownAsInvalidAndScanningGoesOn() {
        camera.deliver(new HmsScan("hello"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        TextView tip = screen.findViewById(R.id.no_network_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The invalid-code message is shown in the no_network_tip view, with the string from
        // scan_invalid_qrcode.
        assertEquals(screen.getString(R.string.scan_invalid_qrcode), tip.getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theBackButtonLeavesTheScreen() {
        screen.findViewById(R.id.scan_back).performClick();

        assertTrue(screen.isFinishing());
    }
}
