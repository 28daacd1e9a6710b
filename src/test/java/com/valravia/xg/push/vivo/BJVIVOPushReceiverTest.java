/*
 * Checks that the manifest registers BJVIVOPushReceiver for the vivo push action inside the app's
 * own package. It also checks that, with push debugging on, a registration id delivered to the
 * receiver is written to the log under the receiver's tag.
 */
package com.valravia.xg.push.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.valravia.xg.push.BJPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BJVIVOPushReceiverTest {

    @Test
    public void vivoDeliveriesReachTheReceiverWhichLogsTheRegistrationId() {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's package counts only this app's own receivers.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName()), 0);
        // Exactly one receiver answers the action, and it is BJVIVOPushReceiver.
        assertEquals(1, receivers.size());
        assertEquals(BJVIVOPushReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // With the push debug log on, as BJPushManager.enableDebug(true) sets it.
        BJPushManager.getInstance().init(app);
        BJPushManager.getInstance().enableDebug(true);
        // The callback is called directly on a new receiver rather than through a broadcast.
        new BJVIVOPushReceiver().onReceiveRegId(app, "vivo-reg-1");
        // The expected entry is "regId: " followed by the id that was passed in.
        assertTrue(ShadowLog.getLogsForTag("BJVIVOPushReceiver").stream()
                .anyMatch(item -> item.msg.equals("regId: vivo-reg-1")));
    }
}
