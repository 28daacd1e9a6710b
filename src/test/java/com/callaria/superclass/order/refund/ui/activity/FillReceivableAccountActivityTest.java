/*
 * Starts the receivable-account screen with a refund parsed by Gson and checks the refund amount,
 * the rule that enables the submit button and the confirm dialog flow. Only the addAccount answer
 * is stubbed. Success means the screen finishes with RESULT_OK and the request carries the order
 * and refund numbers and both account fields.
 */
package com.callaria.superclass.order.refund.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.RefundDetail;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FillReceivableAccountActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheRefundAsksForBothAccountFieldsAndSubmitsThemOnceConfirmed() throws Exception {
        env = new SuperclassTestEnv("refund/addAccount", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        // The refund as RefundDetailActivity got it from the server, handed on as it does.
        RefundDetail refund = new Gson().fromJson("{\"courseList\":[{\"order\":{\"priceList\":"
                + "{\"finalPrice\":{\"name\":\"实付\",\"price\":9900}}}}]}", RefundDetail.class);
        // The parsed refund holds only a finalPrice of 9900 inside its first course's order.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FillReceivableAccountActivity.start(caller, refund, "O-1", "R-1", 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        FillReceivableAccountActivity screen = Robolectric.buildActivity(FillReceivableAccountActivity.class, intent).setup().get();

        // 9900 cents is shown as 99.00 in the yuan format.
        assertEquals(screen.getString(R.string.money_in_yuan_string, "99.00"),
                ((TextView) screen.findViewById(R.id.text_view_refund_money)).getText().toString());
        TextView submit = screen.findViewById(R.id.button_submit);
        ((EditText) screen.findViewById(R.id.edit_text_alipay_name)).setText("张三");
        // With only the name filled the button stays disabled; filling the account too enables it,
        // so both fields are required.
        assertFalse(submit.isEnabled());
        ((EditText) screen.findViewById(R.id.edit_text_alipay_account)).setText("zhangsan@example.com");
        assertTrue(submit.isEnabled());

        // submitted: the account is shown back; its confirm button opens after its count-down and sends it
        submit.performClick();
        // The confirm dialog is taken as the latest shown one right after the tap, before any
        // idling.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Seven seconds of main-looper time are run so the confirm button's count-down has ended
        // when it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        View send = confirm.findViewById(R.id.countdown_dialog_right);
        assertTrue(send.isEnabled());
        send.performClick();
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        // The screen must set RESULT_OK before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The trailing space keeps the prefix to the addAccount path itself; the request must
        // carry the order and refund numbers and both typed fields.
        String sent = env.backend.requests().stream().filter(r -> r.startsWith("/refund/addAccount ")).findFirst().orElse("");
        assertTrue(sent, sent.contains("O-1") && sent.contains("R-1") && sent.contains("张三") && sent.contains("zhangsan@example.com"));
    }
}
