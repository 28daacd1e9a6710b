/*
 * Checks that XiaoMiPushReceiver turns a successful register command into the app callback's
 * onStarted, carrying the platform and the token, and turns a pass-through message into
 * onReceiveMessage. BJPushManager is started with a callback that records each event as one
 * string. The main looper is then idled so start-up work runs, and the record is cleared. The two
 * receiver calls follow, and the looper is idled again before a single assertion on the recorded
 * order.
 */
package com.valravia.xg.push.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.BJPushManager;
import com.valravia.xg.push.callback.BJPushCallback;
import com.valravia.xg.push.model.BJPushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiPushReceiverTest {

    @Test
    public void registerResultAndPassThroughMessageReachTheAppsPushCallback() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        BJPushManager.getInstance().init(app);
        BJPushManager.getInstance().start(new BJPushCallback() {
            @Override
            public void onReceiveMessage(Context context, BJPushMessage message) {
                events.add(message.type + " " + message.message);
            }

            @Override
            public void onStarted(Context context, BJPlatformType platformType, String token) {
                events.add("started " + platformType + " " + token);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Drops anything recorded during start-up, so the assertion sees only what the two
        // receiver calls produce.
        events.clear();

        // What the Xiaomi push service hands the receiver.
        XiaoMiPushReceiver receiver = new XiaoMiPushReceiver();
        MiPushCommandMessage register = new MiPushCommandMessage();
        register.setCommand("register");
        // Result code 0 with the token as the command's first argument is the successful register
        // case that yields the expected "started Xiaomi mi-token-1" entry.
        register.setResultCode(0);
        register.setCommandArguments(Collections.singletonList("mi-token-1"));
        receiver.onReceiveRegisterResult(app, register);
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"cc\":\"x\"}");
        receiver.onReceivePassThroughMessage(app, message);
        shadowOf(Looper.getMainLooper()).idle();

        // Order matters: the register entry is expected before the message entry, the same order
        // as the receiver calls above.
        assertEquals("[started Xiaomi mi-token-1, PassThroughMessage {\"cc\":\"x\"}]", events.toString());
    }
}
