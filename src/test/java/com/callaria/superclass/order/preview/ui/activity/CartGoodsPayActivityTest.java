package com.callaria.superclass.order.preview.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.pay.sdk.third.alipay.AlipayActivity;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartGoodsPayActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    private CartGoodsPayActivity open(String prepared) throws Exception {
        env = new SuperclassTestEnv("web/order/batch/prepare", prepared);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProductData> products = new ArrayList<>();
        products.add(new ProductData("P-1", 1, 1));
        products.add(new ProductData("P-2", 1, 1));
        ViewUtility.skipToCartGoodsPayActivity(caller, products, null, null, "cart");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(CartGoodsPayActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCartsCoursesAndWhatIsToPayThenMakesTheOrderWhichStaysUnpaid() throws Exception {
        CartGoodsPayActivity screen = open("{\"code\":0,\"msg\":\"\",\"data\":{\"totalPrice\":29900,"
                + "\"promotionNewDiscount\":5000,\"courses\":[{\"title\":\"数学思维\",\"teacherName\":\"王老师\",\"price\":19900},"
                + "{\"title\":\"语文阅读\",\"teacherName\":\"李老师\",\"price\":10000}],"
                + "\"productList\":[{\"productNumber\":\"P-1\",\"productType\":1},{\"productNumber\":\"P-2\",\"productType\":1}]}}");

        TextView finalPrice = screen.findViewById(R.id.tv_final_price);
        assertTrue(SuperclassTestEnv.await(() -> "249.00".equals(finalPrice.getText().toString())));
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.course_container)).getChildCount());
        assertEquals(String.format(screen.getString(R.string.goods_pay_price_format), "299.00"),
                ((TextView) screen.findViewById(R.id.tv_goods_price)).getText().toString());

        // pay: the order made, its purchase handed to Alipay, which answers unpaid; the dialog leads to the order
        env.backend.store("/web/order/batch/createOrder", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderNumber\":\"T-9\",\"price\":24900}}");
        env.backend.store("/pay/v2/create_gsx_purchase", "{\"status\":0,\"pay_order_number\":\"770009\",\"user_token\":\"token-770009\",\"user_token_key\":\"k\"}");
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // this screen's own start, as the record of starts keeps it
        }
        if (screen.findViewById(R.id.iv_agree_pay_select).isShown()) {
            screen.findViewById(R.id.iv_agree_pay_select).performClick();
        }
        screen.findViewById(R.id.goodspayactivity_start_order).performClick();
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult alipay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AlipayActivity.class.getName(), alipay.intent.getComponent().getClassName());
        assertEquals(770009L, alipay.intent.getLongExtra("purchase_id", 0));
        String order = env.backend.requests().stream().filter(r -> r.startsWith("/web/order/batch/createOrder ")).findFirst().orElse("");
        assertTrue(order, order.contains("\"productNumber\":\"P-1\"") && order.contains("\"productNumber\":\"P-2\""));
        shadowOf(screen).receiveResult(alipay.intent, Activity.RESULT_CANCELED, null);
        ShadowDialog.getLatestDialog().findViewById(com.callaria.superclass.ui.R.id.customer_dialog_cancel).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T-9", detail.getStringExtra("trade_no"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aChangedPromotionSendsTheChildBackToChooseAgain() throws Exception {
        // the server's code 486: the cart's promotions changed since it was priced
        CartGoodsPayActivity screen = open("{\"code\":486,\"msg\":\"活动已变更\",\"data\":null}");
        String reselect = screen.getString(R.string.str_reselect);
        assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the message marks what changed (its tip) in red
        CharSequence message = ((TextView) dialog.findViewById(com.callaria.superclass.ui.R.id.custom_dialog_message)).getText();
        assertEquals(1, ((Spanned) message).getSpans(0, message.length(), ForegroundColorSpan.class).length);
        ArrayList<View> buttons = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(buttons, reselect, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
