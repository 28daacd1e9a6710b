/*
 * Checks that BJXGPushReceiver forwards a text message to the app's onReceiveMessage only when the
 * message carries custom content. Two messages go straight to a receiver instance, one empty and
 * one whose custom content is a JSON string. After the main looper is idled, only the second has
 * been recorded, as a PassThroughMessage whose text is the custom content itself.
 */
package com.valravia.xg.push.xinge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.tencent.android.tpush.XGPushTextMessage;
import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.BJPushManager;
import com.valravia.xg.push.callback.BJPushCallback;
import com.valravia.xg.push.model.BJPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BJXGPushReceiverTest {

    @Test
    public void textMessageWithCustomContentReachesTheAppsPushCallbackAndOneWithoutIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getReceiverInfo throws when the component is not registered, and the test declares
        // throws Exception, so a missing manifest entry fails the test here.
        app.getPackageManager().getReceiverInfo(new ComponentName(app, BJXGPushReceiver.class), 0);
        List<String> events = new ArrayList<>();
        BJPushManager.getInstance().init(app);
        BJPushManager.getInstance().start(new BJPushCallback() {
            @Override
            public void onReceiveMessage(Context context, BJPushMessage message) {
                events.add(message.type + " " + message.message);
            }

            // Start-up events are ignored by this callback, so the record needs no clearing before
            // the receiver calls.
            @Override
            public void onStarted(Context context, BJPlatformType platformType, String token) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // What the push service hands the receiver.
        BJXGPushReceiver receiver = new BJXGPushReceiver();
        // A message with no custom content at all; the expected list shows it produces no event.
        XGPushTextMessage empty = new XGPushTextMessage();
        receiver.onTextMessage(app, empty);
        XGPushTextMessage message = new XGPushTextMessage();
        message.setCustomContent("{\"cc\":\"x\"}");
        receiver.onTextMessage(app, message);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[PassThroughMessage {\"cc\":\"x\"}]", events.toString());
    }
}
