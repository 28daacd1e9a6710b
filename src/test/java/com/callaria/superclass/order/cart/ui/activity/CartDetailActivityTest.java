package com.callaria.superclass.order.cart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.util.PriceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartDetailActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    private CartDetailActivity open(String cart) throws Exception {
        env = new SuperclassTestEnv("cart/detail", cart);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cart/CartDetailActivity").navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(CartDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCartsTotalAndDiscount() throws Exception {
        CartDetailActivity cart = open("{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"effectiveStatus\":1,"
                + "\"productList\":[{\"selected\":1,\"name\":\"数学思维\",\"productType\":1}]}],"
                + "\"totalPriceInfo\":{\"originPrice\":12900,\"price\":9900,\"discountAmount\":3000}}}");
        // the list's rows hold views of the same ids: take the screen's own (direct children of its layout)
        TextView price = screenView(cart, R.id.tv_price);
        String expected = String.format(cart.getString(R.string.price_param_string), PriceUtil.getFormatPrice(9900));
        assertTrue(SuperclassTestEnv.await(() -> price.getText().toString().equals(expected)));
        TextView favourable = screenView(cart, R.id.tv_favourable_price);
        assertEquals(View.VISIBLE, favourable.getVisibility());
        assertEquals(String.format(cart.getString(R.string.str_favourable_price), 30), favourable.getText().toString());
        assertEquals(View.VISIBLE, screenView(cart, R.id.tv_edit).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V screenView(Activity screen, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return (V) root.getChildAt(i);
            }
        }
        throw new AssertionError("no view " + id);
    }

    @Test
    public void anEmptyCartHidesTheEditButton() throws Exception {
        CartDetailActivity cart = open("{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[]}}");
        View edit = screenView(cart, R.id.tv_edit);
        assertTrue(SuperclassTestEnv.await(() -> edit.getVisibility() == View.GONE));
    }
}
