/*
 * Covers the cart screen, opened by its ARouter path. One test checks the totals of a one-product
 * answer, another runs select-all, checkout and delete-all on a two-product cart, and a third
 * checks an empty cart. The list rows reuse the bottom bar's view ids, so screenView searches only
 * outside any AdapterView. Each backend answer is stored before the tap that leads to its request,
 * because the screen reloads the cart after every change.
 */
package com.callaria.superclass.order.cart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.preview.ui.activity.CartGoodsPayActivity;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.util.PriceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;



@RunWith(RobolectricTestRunner.class)
public class CartDetailActivityTest {

    private SuperclassTestEnv env;
    /**
     * Kept so a test can take the screen through pause, stop and destroy itself.
     */
    private ActivityController<CartDetailActivity> controller;

    @After
    public void stop() {
        env.close();
    }

    /**
     * Sets env and controller, so each test calls it first.
     */
    private CartDetailActivity open(String cart) throws Exception {
        env = new SuperclassTestEnv("cart/detail", cart);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through ARouter checks that the path leads to this screen; the captured intent is
        // then built into the activity.
        ARouter.getInstance().build("/cart/CartDetailActivity").navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        // setup runs create, start and resume, and the controller is kept for a later teardown.
        controller = Robolectric.buildActivity(CartDetailActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheCartsTotalAndDiscount() throws Exception {
        // Prices are in cents: origin 12900, price 9900, discount 3000.
        CartDetailActivity cart = open("{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"effectiveStatus\":1,"
                + "\"productList\":[{\"selected\":1,\"name\":\"数学思维\",\"productType\":1}]}],"
                + "\"totalPriceInfo\":{\"originPrice\":12900,\"price\":9900,\"discountAmount\":3000}}}");
        // the list's rows hold views of the same ids: take the screen's own (outside the list)
        TextView price = screenView(cart, R.id.tv_price);
        // The expected price is built the way the screen is checked to show it, PriceUtil's format
        // of 9900 inside the price string.
        String expected = String.format(cart.getString(R.string.price_param_string), PriceUtil.getFormatPrice(9900));
        assertTrue(SuperclassTestEnv.await(() -> price.getText().toString().equals(expected)));
        TextView favourable = screenView(cart, R.id.tv_favourable_price);
        assertEquals(View.VISIBLE, favourable.getVisibility());
        // The discount 3000 appears as 30 in the text, in whole units.
        assertEquals(String.format(cart.getString(R.string.str_favourable_price), 30), favourable.getText().toString());
        assertEquals(View.VISIBLE, screenView(cart, R.id.tv_edit).getVisibility());
        // the shown cart asks for its gifts (none stored: 404): that answer's toast comes before the test ends
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V screenView(Activity screen, int id) {
        // Starts from the content view so the screen's whole layout is searched.
        View found = outsideTheList((ViewGroup) screen.findViewById(android.R.id.content), id);
        // An id not found outside the list fails with the numeric id.
        if (found == null) {
            throw new AssertionError("no view " + id);
        }
        return (V) found;
    }

    private static View outsideTheList(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
            // Descends only into ViewGroups that are not AdapterViews, so rows of the cart list
            // are never returned; the search is depth-first in child order and the first match
            // wins.
            View found = child instanceof ViewGroup && !(child instanceof AdapterView) ? outsideTheList((ViewGroup) child, id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * selected is 0 for the cart first served and 1 for the one the server returns after
     * select-all.
     */
    private static String cart(int selected) {
        // The two %s slots take the product's name and number.
        String product = "{\"selected\":" + selected + ",\"name\":\"%s\",\"productType\":1,\"productNumber\":\"%s\",\"effectiveInfo\":{\"status\":1}}";
        // Both products sit in one effective group, with a total of 19800 and no discount.
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"effectiveStatus\":1,\"productList\":["
                + String.format(product, "数学思维", "P1") + "," + String.format(product, "语文阅读", "P2") + "]}],"
                + "\"totalPriceInfo\":{\"originPrice\":19800,\"price\":19800,\"discountAmount\":0}}}";
    }

    @Test
    public void allSelectedTheCartChecksOutAndAllMarkedItIsEmptied() throws Exception {
        CartDetailActivity cart = open(cart(0));
        // The gifts answer is stored right after opening; the wait below passes once its request
        // is recorded.
        env.backend.store("/promotion/a/presentInfo", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        // the cart shown, its gifts asked for
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/promotion/a/presentInfo "))));
        // the two courses stand one under another, each title on its own line
        ArrayList<View> titles = new ArrayList<>();
        ((View) cart.findViewById(R.id.cartdetail_listview)).findViewsWithText(titles, "数学思维", View.FIND_VIEWS_WITH_TEXT);
        ((View) cart.findViewById(R.id.cartdetail_listview)).findViewsWithText(titles, "语文阅读", View.FIND_VIEWS_WITH_TEXT);
        Rect first = new Rect();
        Rect second = new Rect();
        titles.get(0).getGlobalVisibleRect(first);
        titles.get(1).getGlobalVisibleRect(second);
        // The second title's top at or below the first's bottom means the rows do not overlap.
        assertTrue(second.top >= first.bottom);
        // select all: the server keeps both selected
        env.backend.store("/cart/selectOrCancel", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        // The reload after select-all returns both products selected.
        env.backend.store("/cart/detail", cart(1));
        cart.findViewById(R.id.ll_select_all).performClick();
        // reloaded: with something selected the pay button turns white on red
        TextView payButton = screenView(cart, R.id.tv_pay);
        // White text on the pay button is taken as the sign that the selected cart has been
        // applied.
        assertTrue(SuperclassTestEnv.await(() -> payButton.getCurrentTextColor() == cart.getResources().getColor(R.color.white)));
        // The select request must name both products and select them with 1.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/cart/selectOrCancel ")
                && r.contains("\"productNumber\":\"P1\"") && r.contains("\"productNumber\":\"P2\"") && r.contains("\"selected\":1")));

        // check out: validated, the order allowed, the order page opened with the validated products
        env.backend.store("/cart/validate", "{\"code\":0,\"msg\":\"\",\"data\":{\"productList\":["
                + "{\"productNumber\":\"P1\",\"productType\":1},{\"productNumber\":\"P2\",\"productType\":1}]}}");
        // Both answers are stored before the tap: checkout validates first, then asks whether the
        // order can be created.
        env.backend.store("/web/order/batch/canCreateOrder", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        payButton.performClick();
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(cart).peekNextStartedActivity() != null));
        Intent pay = shadowOf(cart).getNextStartedActivity();
        assertEquals(CartGoodsPayActivity.class.getName(), pay.getComponent().getClassName());
        // The two validated products go on to the pay screen.
        assertEquals(2, pay.getParcelableArrayListExtra("KEY_PRODUCT_LIST").size());

        // edit, mark all, delete, confirm: both removed; the emptied cart hides the edit button
        env.backend.store("/cart/removeGoods", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        // The next reload returns an empty list.
        env.backend.store("/cart/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[]}}");
        // In edit mode select-all marks products for removal and the pay button sends the delete.
        screenView(cart, R.id.tv_edit).performClick();
        cart.findViewById(R.id.ll_select_all).performClick();
        screenView(cart, R.id.tv_pay).performClick();
        // OK in the confirm dialog sends the removal.
        ShadowDialog.getLatestDialog().findViewById(com.callaria.superclass.ui.R.id.customer_dialog_ok).performClick();
        View edit = screenView(cart, R.id.tv_edit);
        assertTrue(SuperclassTestEnv.await(() -> edit.getVisibility() == View.GONE));
        // Only the first removal request is checked; it must name both products.
        String removed = env.backend.requests().stream().filter(r -> r.startsWith("/cart/removeGoods ")).findFirst().orElse("");
        assertTrue(removed, removed.contains("\"productNumber\":\"P1\"") && removed.contains("\"productNumber\":\"P2\""));
        // the emptied cart asks for its gifts again, an answer that shows nothing (no rule: the tip stays hidden); the
        // screen is destroyed as Android does once the user leaves it, which ends that request (it is bound to DESTROY)
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmptyCartHidesTheEditButton() throws Exception {
        // An empty list is served from the start.
        CartDetailActivity cart = open("{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[]}}");
        View edit = screenView(cart, R.id.tv_edit);
        // The edit button is hidden once the empty answer is applied, so it is waited for.
        assertTrue(SuperclassTestEnv.await(() -> edit.getVisibility() == View.GONE));
        // the empty cart still asks for its gifts (none stored: 404): that answer's toast comes before the test ends
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
    }
}
