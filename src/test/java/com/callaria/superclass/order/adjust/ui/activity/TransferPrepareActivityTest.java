/*
 * Covers the screen that confirms a class change and settles the price difference. A prepare
 * answer with actionType 3 and price 2000 must show a top-up of 20.00 and the pay channels.
 * Choosing Alipay and confirming must create the change, make a purchase and start Alipay for a
 * result. An unpaid answer followed by the dialog's cancel must then open the order detail and
 * finish. A second test adds an address event between choosing and confirming, and a third serves
 * actionType 2 and expects only the confirm-change button.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.pay.sdk.third.alipay.AlipayActivity;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.address.event.AddOrUpgradAddressEvent;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TransferPrepareActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aDearerClassAsksForTheDifferenceAndAnUnpaidDifferenceLeadsToTheOrder() throws Exception {
        // Prices are in cents: price 2000 is the difference between course 12000 and original
        // 10000, shown as 20.00 and sent as price=2000.
        env = new SuperclassTestEnv("transfer/prepare", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"course\":{\"title\":\"数学思维\",\"price\":12000},"
                + "\"priceInfo\":{\"actionType\":3,\"price\":2000,\"originalOrderPrice\":10000}}}",
                "transfer/create", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderNumber\":\"O-9\",\"price\":2000}}",
                // the purchase answers in the old envelope, its fields beside the status
                "pay/v2/create_gsx_purchase", "{\"status\":0,\"pay_order_number\":\"880001\",\"user_token\":\"t\",\"user_token_key\":\"k\"}");
        // As the class-change screen opens it for the chosen class (a top-up is needed).
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // O-1 is the order checked later in the create request.
        TransferPrepareActivity.start(caller, "O-1", "Z-2", "时间冲突了", true, true, "PAY-1", null, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        TransferPrepareActivity screen = Robolectric.buildActivity(TransferPrepareActivity.class, intent).setup().get();

        TextView pay = screen.findViewById(R.id.text_view_pay_price);
        // The expected text comes from the screen's own format resource, so the check holds for
        // any wording around the amount.
        String expected = screen.getString(R.string.goods_pay_real_price_format, "20.00");
        assertTrue(SuperclassTestEnv.await(() -> expected.equals(pay.getText().toString())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_layout_pay_channel).getVisibility());
        // With a top-up due, the change-only confirm is gone and only the pay bar's confirm is
        // offered.
        assertEquals(View.GONE, screen.findViewById(R.id.text_view_confirm_transfer).getVisibility());

        // Alipay chosen and confirmed: the change is created, its purchase made and handed to Alipay, which answers unpaid
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // this screen's own start, as the record of starts keeps it
        }
        // The Alipay choice is found by its label inside the pay selector.
        ArrayList<View> alipay = new ArrayList<>();
        screen.findViewById(R.id.transfer_pay_select_view).findViewsWithText(alipay, "支付宝支付", View.FIND_VIEWS_WITH_TEXT);
        alipay.get(0).performClick();
        // Confirming starts the create request and then the purchase, both in the background.
        screen.findViewById(R.id.text_view_confirm_pay).performClick();
        // The started-for-result intent appears only after those requests have answered, so it is
        // waited for.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult alipayPay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AlipayActivity.class.getName(), alipayPay.intent.getComponent().getClassName());
        // The purchase answer's pay_order_number "880001" must arrive as the long extra
        // purchase_id; the default 0 would mean it is missing.
        assertEquals(880001L, alipayPay.intent.getLongExtra("purchase_id", 0));
        // The whole request list is the failure message, so a missing create call shows what was
        // sent instead.
        assertTrue(env.backend.requests().toString(), env.backend.requests().stream().anyMatch(r -> r.startsWith("/transfer/create ")
                && r.contains("orderNumber=O-1") && r.contains("price=2000")));
        // RESULT_CANCELED with no data is the unpaid answer; the screen then shows a dialog whose
        // cancel is pressed next.
        shadowOf(screen).receiveResult(alipayPay.intent, Activity.RESULT_CANCELED, null);
        ShadowDialog.getLatestDialog().findViewById(com.callaria.superclass.ui.R.id.customer_dialog_cancel).performClick();
        // After cancel the screen must open the order detail and finish.
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAddressAddedAfterChoosingAlipayStillPaysTheDifference() throws Exception {
        // Same answers as the first test, so the address event is the only difference.
        env = new SuperclassTestEnv("transfer/prepare", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"course\":{\"title\":\"数学思维\",\"price\":12000},"
                + "\"priceInfo\":{\"actionType\":3,\"price\":2000,\"originalOrderPrice\":10000}}}",
                "transfer/create", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderNumber\":\"O-9\",\"price\":2000}}",
                "pay/v2/create_gsx_purchase", "{\"status\":0,\"pay_order_number\":\"880001\",\"user_token\":\"t\",\"user_token_key\":\"k\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is built from the captured start intent below, without a null check.
        TransferPrepareActivity.start(caller, "O-1", "Z-2", "时间冲突了", true, true, "PAY-1", null, 0);
        TransferPrepareActivity screen = Robolectric.buildActivity(TransferPrepareActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView pay = screen.findViewById(R.id.text_view_pay_price);
        String expected = screen.getString(R.string.goods_pay_real_price_format, "20.00");
        assertTrue(SuperclassTestEnv.await(() -> expected.equals(pay.getText().toString())));
        // Drained as in the first test, so the Alipay intent taken later is not this screen's own
        // start.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // this screen's own start
        }

        // Alipay chosen, then an address added: the page loads again (its price shown anew) before the confirm
        ArrayList<View> alipay = new ArrayList<>();
        screen.findViewById(R.id.transfer_pay_select_view).findViewsWithText(alipay, "支付宝支付", View.FIND_VIEWS_WITH_TEXT);
        alipay.get(0).performClick();
        // The price is cleared so the wait below passes only once the reload has set it again.
        pay.setText("");
        // The event is delivered by calling onEvent directly; it makes the screen load its page
        // again.
        screen.onEvent(AddOrUpgradAddressEvent.build(null));
        assertTrue(SuperclassTestEnv.await(() -> expected.equals(pay.getText().toString())));
        screen.findViewById(R.id.text_view_confirm_pay).performClick();
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        // The Alipay choice made before the reload must still be in effect, or no Alipay intent
        // would start.
        assertEquals(AlipayActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The create request still carries the 2000 difference after the reload.
        assertTrue(env.backend.requests().toString(), env.backend.requests().stream().anyMatch(r -> r.startsWith("/transfer/create ")
                && r.contains("price=2000")));
    }

    @Test
    public void aCheaperClassOffersOnlyTheChange() throws Exception {
        // actionType 2 with course 8000 against original 10000: the 2000 is refunded, not paid,
        // and nothing else is served as nothing is confirmed.
        env = new SuperclassTestEnv("transfer/prepare", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"course\":{\"title\":\"数学思维\",\"price\":8000},"
                + "\"priceInfo\":{\"actionType\":2,\"price\":2000,\"originalOrderPrice\":10000}}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TransferPrepareActivity.start(caller, "O-1", "Z-3", "时间冲突了", true, true, "PAY-1", null, 0);
        TransferPrepareActivity screen = Robolectric.buildActivity(TransferPrepareActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView refund = screen.findViewById(R.id.text_view_refund_price);
        // A filled refund text shows the prepare answer has been applied.
        assertTrue(SuperclassTestEnv.await(() -> refund.getText().length() > 0));
        // the difference is refunded: 确认换班 alone, without the top-up bar's 确认支付
        assertTrue(screen.findViewById(R.id.text_view_confirm_transfer).isShown());
        // isShown also needs every parent visible, so this fails if the pay bar or its confirm
        // appears.
        assertFalse(screen.findViewById(R.id.text_view_confirm_pay).isShown());
    }
}
