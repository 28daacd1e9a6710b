package com.callaria.superclass.order.refund.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class FillReceivableAccountActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheRefundAndAsksForBothAccountFields() throws Exception {
        env = new SuperclassTestEnv();
        // The refund as RefundDetailActivity got it from the server, handed on as it does.
        RefundDetail refund = new Gson().fromJson("{\"courseList\":[{\"order\":{\"priceList\":"
                + "{\"finalPrice\":{\"name\":\"实付\",\"price\":9900}}}}]}", RefundDetail.class);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FillReceivableAccountActivity.start(caller, refund, "O-1", "R-1", 7);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        FillReceivableAccountActivity screen = Robolectric.buildActivity(FillReceivableAccountActivity.class, intent).setup().get();

        assertEquals(screen.getString(R.string.money_in_yuan_string, "99.00"),
                ((TextView) screen.findViewById(R.id.text_view_refund_money)).getText().toString());
        TextView submit = screen.findViewById(R.id.button_submit);
        ((EditText) screen.findViewById(R.id.edit_text_alipay_name)).setText("张三");
        assertFalse(submit.isEnabled());
        ((EditText) screen.findViewById(R.id.edit_text_alipay_account)).setText("zhangsan@example.com");
        assertTrue(submit.isEnabled());
    }
}
