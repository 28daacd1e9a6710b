/*
 * Runs the second WeChat-bind screen from an intent built directly with the route's extras. No
 * phone number is passed, so the test types one, taps next step, and waits until the backend holds
 * a code for it. It then types that code and checks that the screen finishes and that the backend
 * links the WeChat code to the number. The statistics device id is written into a static field by
 * reflection before the screen starts, and firstEditText finds the text fields inside composite
 * widgets.
 */
package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.lang.reflect.Field;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WechatBindPhoneV2ActivityTest {

    /**
     * Assigned in the test and closed by stop, which also clears the SignInUser singleton's
     * session.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    /**
     * Depth-first search in child order that returns the first EditText under the view, the view
     * itself if it is one, or null. For a container holding a label and then a field, the label
     * yields null and the field is returned.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCodeSentToThePhoneBindsTheWechatSignInAndCloses() throws Exception {
        env = new SuperclassTestEnv();
        // the passcode request carries the statistics SDK's device id ("originalDid"), which the start's statistics
        // task gets (that SDK's start can't run on the JVM): its cached value
        Field did = HubbleStatisticsUtils.class.getDeclaredField("hubbleDid");
        // setAccessible lets the write go through whatever the field's access modifier is, and the
        // null target works because the field is static.
        did.setAccessible(true);
        did.set(null, "did-1");
        // the intent of the route "/account/WechatBindPhoneV2Activity" as the one-key bind page's "other way" gives it
        // (the /account group can't join: ChangePasswordActivity and ChangePhoneActivity are nowhere)
        Intent intent = new Intent(env.app, WechatBindPhoneV2Activity.class)
                .putExtra("isShanYanInitSuccess", false)
                .putExtra("canChangePhone", true)
                .putExtra("wechatCode", "wx-code-1");
        // setup runs the activity through creation to resume, so its views exist before the phone
        // is typed.
        WechatBindPhoneV2Activity screen = Robolectric.buildActivity(WechatBindPhoneV2Activity.class, intent).setup().get();

        // Searching for the first EditText keeps the test independent of which child index of the
        // phone widget holds the field.
        firstEditText(screen.findViewById(R.id.seccurity_detection_phone_et)).setText("13800000000");
        screen.findViewById(R.id.seccurity_detection_next_step).performClick();
        // Any exception from the lookup counts as "not yet", so polling continues until the code
        // appears or the await gives up.
        assertTrue(SuperclassTestEnv.await(() -> {
            try {
                return env.backend.codeFor("13800000000") != null;
            } catch (Exception e) {
                return false;
            }
        }));
        // The code panel becomes visible once the code has been sent.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.special_passcode_layout).getVisibility());

        // Found by search rather than by a fixed child index; assertNotNull makes a missing field
        // fail here with a clear message instead of at setText.
        EditText code = firstEditText(screen.findViewById(R.id.verification_input));
        assertNotNull(code);
        code.setText(env.backend.codeFor("13800000000"));

        // Typing the full code sends the bind, and the screen finishes only once the bind has
        // answered.
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        // The WeChat code from the intent is now stored against the typed number.
        assertEquals("wx-code-1", env.backend.wechatOf("13800000000"));
    }
}
