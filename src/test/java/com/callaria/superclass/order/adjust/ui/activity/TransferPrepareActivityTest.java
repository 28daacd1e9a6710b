package com.callaria.superclass.order.adjust.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransferPrepareActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aDearerClassAsksForTheDifferenceBeforeTheChange() throws Exception {
        env = new SuperclassTestEnv("transfer/prepare", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"course\":{\"title\":\"数学思维\",\"price\":12000},"
                + "\"priceInfo\":{\"actionType\":3,\"price\":2000,\"originalOrderPrice\":10000}}}");
        // As the class-change screen opens it for the chosen class (a top-up is needed).
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TransferPrepareActivity.start(caller, "O-1", "Z-2", "时间冲突了", true, true, "PAY-1", null, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        TransferPrepareActivity screen = Robolectric.buildActivity(TransferPrepareActivity.class, intent).setup().get();

        TextView pay = screen.findViewById(R.id.text_view_pay_price);
        String expected = screen.getString(R.string.goods_pay_real_price_format, "20.00");
        assertTrue(SuperclassTestEnv.await(() -> expected.equals(pay.getText().toString())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_layout_pay_channel).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.text_view_confirm_transfer).getVisibility());
    }
}
