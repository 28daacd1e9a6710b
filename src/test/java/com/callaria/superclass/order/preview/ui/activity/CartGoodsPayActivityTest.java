/*
 * Robolectric tests of CartGoodsPayActivity, the cart's settle page. Each test opens it through
 * ViewUtility.skipToCartGoodsPayActivity with two products, a canned answer to the batch prepare
 * request, and any further path and answer pairs. They follow the page through the created order,
 * the Alipay start, the promotion-changed dialog, the promotion tip bubble, the add-address row
 * and form, and the address and coupon picks the order must carry. Views are found by id or by
 * text, and holds checks that a view lies inside a row and is seen. Amounts are in hundredths:
 * 29900 is expected as 299.00.
 */
package com.callaria.superclass.order.preview.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.pay.sdk.third.alipay.AlipayActivity;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.address.ui.AddAddressDialog;
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.order.common.network.bean.CouponBean;
import com.callaria.superclass.order.discount.ui.dialog.CouponDialog;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartGoodsPayActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    /**
     * Builds a fresh env for the test. The prepare answer goes first and moreDocs follow as path
     * and answer pairs. For example, with two extra pairs (four strings) docs holds six entries:
     * prepare at 0 and 1, the rest copied from index 2.
     */
    private CartGoodsPayActivity open(String prepared, String... moreDocs) throws Exception {
        String[] docs = new String[moreDocs.length + 2];
        docs[0] = "web/order/batch/prepare";
        docs[1] = prepared;
        System.arraycopy(moreDocs, 0, docs, 2, moreDocs.length);
        env = new SuperclassTestEnv(docs);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProductData> products = new ArrayList<>();
        // The two products P-1 and P-2, each built with the same two numbers, are what the created
        // order's body is later checked for.
        products.add(new ProductData("P-1", 1, 1));
        products.add(new ProductData("P-2", 1, 1));
        ViewUtility.skipToCartGoodsPayActivity(caller, products, null, null, "cart");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The starter records its intent on the caller's shadow; null here means no screen was
        // started.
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
        // The final price is filled only after the prepare answer, hence the poll. totalPrice
        // 29900 less promotionNewDiscount 5000 is 24900, shown as "249.00".
        assertTrue(SuperclassTestEnv.await(() -> "249.00".equals(finalPrice.getText().toString())));
        // One row per entry in the answer's courses list, two here.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.course_container)).getChildCount());
        // The goods price is totalPrice before any discount: 29900 is shown as "299.00" through
        // goods_pay_price_format.
        assertEquals(String.format(screen.getString(R.string.goods_pay_price_format), "299.00"),
                ((TextView) screen.findViewById(R.id.tv_goods_price)).getText().toString());

        // pay: the order made, its purchase handed to Alipay, which answers unpaid; the dialog leads to the order
        env.backend.store("/web/order/batch/createOrder", "{\"code\":0,\"msg\":\"\",\"data\":{\"orderNumber\":\"T-9\",\"price\":24900}}");
        env.backend.store("/pay/v2/create_gsx_purchase", "{\"status\":0,\"pay_order_number\":\"770009\",\"user_token\":\"token-770009\",\"user_token_key\":\"k\"}");
        // Drains the starts for result so the Alipay start is the next one read after the tap.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // this screen's own start, as the record of starts keeps it
        }
        // The agreement checkbox is tapped only when it is shown, so the test runs whether or not
        // the page displays it.
        if (screen.findViewById(R.id.iv_agree_pay_select).isShown()) {
            screen.findViewById(R.id.iv_agree_pay_select).performClick();
        }
        screen.findViewById(R.id.goodspayactivity_start_order).performClick();
        // The order and then the purchase are answered asynchronously, so the test peeks until a
        // start for result appears before taking it.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult alipay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AlipayActivity.class.getName(), alipay.intent.getComponent().getClassName());
        assertEquals(770009L, alipay.intent.getLongExtra("purchase_id", 0));
        // An empty string stands in when no createOrder request was recorded, which makes the
        // check below fail with the request text as its message.
        String order = env.backend.requests().stream().filter(r -> r.startsWith("/web/order/batch/createOrder ")).findFirst().orElse("");
        assertTrue(order, order.contains("\"productNumber\":\"P-1\"") && order.contains("\"productNumber\":\"P-2\""));
        shadowOf(screen).receiveResult(alipay.intent, Activity.RESULT_CANCELED, null);
        // After the cancelled result a dialog is shown. Its cancel button opens the order detail
        // for orderNumber T-9, passed as trade_no, and the settle page finishes.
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
        // The red mark is exactly one ForegroundColorSpan over the message text.
        assertEquals(1, ((Spanned) message).getSpans(0, message.length(), ForegroundColorSpan.class).length);
        ArrayList<View> buttons = new ArrayList<>();
        // The reselect button is found by its text anywhere in the dialog's window, and exactly
        // one view may carry it.
        dialog.getWindow().getDecorView().findViewsWithText(buttons, reselect, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Runs with Robolectric's native graphics mode, so measuring and drawing use real graphics
     * code. The bubble's size and position checks below depend on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePromotionRowsTipOpensAboveItWithItsCoursesAndPricesOnItsBubble() throws Exception {
        CartGoodsPayActivity screen = open("{\"code\":0,\"msg\":\"\",\"data\":{\"totalPrice\":29900,"
                + "\"promotionTotalDiscount\":8000,\"promotionUsedDiscount\":3000,\"promotionNewDiscount\":5000,"
                + "\"promotions\":[{\"name\":\"满200减80\",\"totalDiscount\":8000,"
                + "\"promotionPriceProductList\":[{\"title\":\"数学思维\"},{\"title\":\"语文阅读\"}]}],"
                + "\"historyPromotionProductList\":[{\"title\":\"英语启蒙\",\"discount\":3000}],"
                + "\"courses\":[{\"title\":\"数学思维\",\"teacherName\":\"王老师\",\"price\":19900},"
                + "{\"title\":\"语文阅读\",\"teacherName\":\"李老师\",\"price\":10000}],"
                + "\"productList\":[{\"productNumber\":\"P-1\",\"productType\":1},{\"productNumber\":\"P-2\",\"productType\":1}]}}");
        View words = screen.findViewById(R.id.tv_activity_desc);
        assertTrue(SuperclassTestEnv.await(() -> SuperclassTestEnv.seen(words)));
        // the prices drawn, the cart's coupons are asked for: none (no answer), their row goes
        View coupons = screen.findViewById(R.id.goodspayactivity_coupon_container);
        // No coupon answer is stored, so the coupon row is awaited until it is GONE before the
        // tap.
        assertTrue(SuperclassTestEnv.await(() -> coupons.getVisibility() == View.GONE));

        // the row stands low on the page: the child taps its words, and the tip opens above it
        SuperclassTestEnv.touch(words);
        // The tip is the latest popup window recorded on the application's shadow.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        View bubble = tip.getContentView().findViewById(R.id.srcoll_view);
        // The bubble's background is expected as a NinePatchDrawable.
        assertTrue(bubble.getBackground() instanceof NinePatchDrawable);
        int[] row = new int[2];
        words.getLocationInWindow(row);
        // The popup window's y plus the bubble's height may not pass the row's top in the window,
        // so the whole bubble lies above the row.
        assertTrue(((WindowManager.LayoutParams) tip.getContentView().getRootView().getLayoutParams()).y + bubble.getHeight() <= row[1]);
        // the promotion's courses, its name and what it takes off, the earlier course and what this order saves
        for (String text : new String[] {"数学思维、语文阅读 满200减80 80", "total price 80", "英语启蒙 30", "history price 30", "final price 50"}) {
            ArrayList<View> found = new ArrayList<>();
            bubble.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Each text must sit on exactly one view, inside the bubble and seen; the text doubles
            // as the failure message.
            assertEquals(text, 1, found.size());
            assertTrue(text, holds(bubble, found.get(0)));
        }
        tip.dismiss();
    }

    /** The part stands inside the row (a tap on it is the row's), and the row is seen with a size. */
    private static boolean holds(View row, View part) {
        // Walks up from part through each View parent, part itself included. A parent that is not
        // a View ends the walk, giving false.
        for (View v = part; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == row) {
                // Only once the row is found above the part are both views also required to be
                // seen.
                return SuperclassTestEnv.seen(row) && SuperclassTestEnv.seen(part);
            }
        }
        return false;
    }

    /**
     * Leaves the data object and the outer object open, so each test closes them: one appends
     * "}}", the other an address field and "}}}". needDelivery true marks the courses as sent by
     * post.
     */
    private static final String BY_POST = "{\"code\":0,\"msg\":\"\",\"data\":{\"totalPrice\":29900,\"needDelivery\":true,"
            + "\"courses\":[{\"title\":\"数学思维\",\"teacherName\":\"王老师\",\"price\":19900},"
            + "{\"title\":\"语文阅读\",\"teacherName\":\"李老师\",\"price\":10000}],"
            + "\"productList\":[{\"productNumber\":\"P-1\",\"productType\":1},{\"productNumber\":\"P-2\",\"productType\":1}]";

    @Test
    public void withNoAddressTheAddRowOpensTheAddressFormAndSettlingAsksForOneBeforeAnyOrder() throws Exception {
        CartGoodsPayActivity screen = open(BY_POST + "}}");
        View addRow = screen.findViewById(R.id.goodspayactivity_add_address_container);
        // The add row is awaited because it appears only after the prepare answer, which has no
        // address.
        assertTrue(SuperclassTestEnv.await(() -> SuperclassTestEnv.seen(addRow)));
        // the prices drawn, the cart's coupons are asked for: none (no answer), their row goes
        View coupons = screen.findViewById(R.id.goodspayactivity_coupon_container);
        assertTrue(SuperclassTestEnv.await(() -> coupons.getVisibility() == View.GONE));
        // The filled address row stays hidden while there is no address.
        assertFalse(screen.findViewById(R.id.goodspayactivity_address_container).isShown());
        // the row says what it is for
        ArrayList<View> words = new ArrayList<>();
        // Exactly one view inside the add row carries its words, and the tap later goes to that
        // view.
        addRow.findViewsWithText(words, "添加收货地址", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        assertTrue(holds(addRow, words.get(0)));
        // the refund and course-info rows have words, the course-info tip an icon to tap
        assertEquals(screen.getString(R.string.refund_agreement_title), ((TextView) screen.findViewById(R.id.tv_refund)).getText().toString());
        assertTrue(SuperclassTestEnv.seen(screen.findViewById(R.id.course_info_tag)));

        // the child taps the row's words: the address form opens
        SuperclassTestEnv.touch(words.get(0));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AddAddressDialog && d.isShowing()));
        // Every dialog shown so far is dismissed. The later check then finds a showing
        // AddAddressDialog only if settling opens it again.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }

        // settling with no address (the courses are sent by post) opens the form again; no order is made
        if (screen.findViewById(R.id.iv_agree_pay_select).isShown()) {
            screen.findViewById(R.id.iv_agree_pay_select).performClick();
        }
        screen.findViewById(R.id.goodspayactivity_start_order).performClick();
        assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AddAddressDialog && d.isShowing())));
        // The createOrder prefix is matched without a trailing space, so a request of any form
        // would count.
        assertFalse(env.backend.requests().stream().anyMatch(r -> r.startsWith("/web/order/batch/createOrder")));
    }

    @Test
    public void theAddressAndTheCouponArePickedInTheirRowsAndTheOrderCarriesBoth() throws Exception {
        CartGoodsPayActivity screen = open(BY_POST + ",\"address\":{\"addressId\":7,\"isDefault\":1,\"name\":\"张三\","
                        + "\"regionCode\":\"+86\",\"nationalMobile\":\"13800138000\",\"province\":\"北京\",\"city\":\"北京\","
                        + "\"area\":\"海淀区\",\"address\":\"中关村大街1号\"}}}",
                // one coupon the cart can use, not picked for the child, and one it can't
                "promotion/a/bestCouponDiscountPrice", "{\"code\":0,\"msg\":\"\",\"data\":{\"canUseCoupons\":[{\"title\":\"满200减20\","
                        + "\"userCouponNumber\":\"UC-1\",\"realDiscountPrice\":2000,\"isBest\":false,\"canUseWithCurrent\":true}],"
                        + "\"canNotUseCoupons\":[{\"title\":\"满500减50\",\"userCouponNumber\":\"UC-2\"}]}}",
                "promotion/a/calCouponDiscountPrice", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalDiscountPrice\":2000}}",
                "user/address/v3/list", "{\"code\":0,\"data\":{\"userAddressList\":["
                        + "{\"addressId\":7,\"isDefault\":1,\"name\":\"张三\",\"mobile\":\"13800138000\",\"province\":\"北京\",\"city\":\"北京\",\"area\":\"海淀区\",\"address\":\"中关村大街1号\"},"
                        + "{\"addressId\":8,\"isDefault\":0,\"name\":\"李四\",\"mobile\":\"13900139000\",\"province\":\"上海\",\"city\":\"上海\",\"area\":\"徐汇区\",\"address\":\"漕溪北路2号\"}]}}");
        View addressRow = screen.findViewById(R.id.goodspayactivity_address_container);
        TextView name = screen.findViewById(R.id.goodspayactivity_address_name);
        TextView couponMoney = screen.findViewById(R.id.goodspayactivity_coupon_money);
        // The coupon text is set after the coupon answer. Its one canUseCoupons entry gives the
        // count text awaited here.
        assertTrue(SuperclassTestEnv.await(() -> "1张可用".equals(couponMoney.getText().toString())));
        // the address row holds the name, the region, the phone and the address
        assertEquals("张三", name.getText().toString());
        for (int part : new int[] {R.id.goodspayactivity_address_name, R.id.goodspayactivity_address_regionCode,
                R.id.goodspayactivity_address_phoneNum, R.id.goodspayactivity_address_content}) {
            // Each part of the address row must lie inside the row and be seen.
            assertTrue(holds(addressRow, screen.findViewById(part)));
        }
        // The content joins province, city, area and street with no separator.
        assertEquals("北京北京海淀区中关村大街1号", ((TextView) screen.findViewById(R.id.goodspayactivity_address_content)).getText().toString());
        // the coupon row holds what is chosen and the money
        View couponRow = screen.findViewById(R.id.goodspayactivity_coupon_container);
        assertTrue(holds(couponRow, screen.findViewById(R.id.tv_coupon_des)));
        assertTrue(holds(couponRow, couponMoney));
        // The usable coupon has isBest false, so none is chosen at first and the description shows
        // the unused text.
        assertEquals("未使用优惠券", ((TextView) screen.findViewById(R.id.tv_coupon_des)).getText().toString());

        // the child taps the address: the address list opens on it, and the other one is picked there
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // this screen's own start, as the record of starts keeps it
        }
        SuperclassTestEnv.touch(name);
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertNotNull(list);
        assertEquals(AddressActivity.class.getName(), list.getComponent().getClassName());
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, list).setup().get();
        RecyclerView rows = ((SimplePullRecyclerView<?>) addresses.findViewById(com.callaria.superclass.common.R.id.order_myaddress_listview)).getRecyclerView();
        // The list must hold both addresses and have a view holder for the second before it is
        // tapped.
        assertTrue(SuperclassTestEnv.await(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null));
        // Position 1 is the second address, addressId 8.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(SuperclassTestEnv.await(addresses::isFinishing));
        // The page's name view shows the second address's name once the list screen finishes.
        assertEquals("李四", name.getText().toString());

        // the child taps the coupon row: the chooser opens; the coupon is picked and confirmed
        // (scrolled up to it first: on this small screen it stands below the fold)
        couponRow.requestRectangleOnScreen(new Rect(0, 0, couponRow.getWidth(), couponRow.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        SuperclassTestEnv.touch(couponMoney);
        Dialog chooser = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CouponDialog && d.isShowing()).findFirst().orElse(null);
        assertNotNull(chooser);
        ListView coupons = chooser.findViewById(R.id.listview);
        // the list's one coupon row (after the list's own header rows)
        int row = ((HeaderViewListAdapter) coupons.getAdapter()).getHeadersCount();
        // The row must exist past the headers and be seen before it is tapped.
        assertTrue(SuperclassTestEnv.await(() -> coupons.getChildCount() > row && SuperclassTestEnv.seen(coupons.getChildAt(row))));
        assertEquals("UC-1", ((CouponBean.Coupon) coupons.getAdapter().getItem(row)).userCouponNumber);
        // close and the tabs at the top, the list under them, 确定 at the bottom
        View close = chooser.findViewById(R.id.img_close);
        View tabs = chooser.findViewById(R.id.coupon_title_bar);
        View pages = chooser.findViewById(R.id.coupon_viewpager);
        View confirm = chooser.findViewById(R.id.btn_confirm);
        assertTrue(SuperclassTestEnv.seen(close) && SuperclassTestEnv.seen(tabs) && SuperclassTestEnv.seen(confirm));
        // Each view's bottom may not pass the next one's top, fixing the vertical order: close,
        // tabs, pages, confirm.
        assertTrue(close.getBottom() <= tabs.getTop() && tabs.getBottom() <= pages.getTop() && pages.getBottom() <= confirm.getTop());
        // The coupon row is clicked as item position row with id 0.
        coupons.performItemClick(coupons.getChildAt(row), row, 0);
        // the server prices the pick; the chooser tells it
        TextView picked = chooser.findViewById(R.id.tv_coupon_desc);
        // The pick is priced by the calCouponDiscountPrice answer: totalDiscountPrice 2000 is
        // shown as "20.00".
        assertTrue(SuperclassTestEnv.await(() -> picked.getText().toString().contains("20.00")));
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/promotion/a/calCouponDiscountPrice") && r.contains("UC-1")));
        chooser.findViewById(R.id.btn_confirm).performClick();
        // After confirming, the coupon row shows the 20.00 through minus_price_format.
        assertEquals(String.format(screen.getString(R.string.minus_price_format), "20.00"), couponMoney.getText().toString());
        TextView finalPrice = screen.findViewById(R.id.tv_final_price);
        // BY_POST has no promotion discount, so 29900 less the coupon's 2000 is 27900, shown as
        // "279.00".
        assertEquals("279.00", finalPrice.getText().toString());

        // settle: the order carries the picked address and coupon
        if (screen.findViewById(R.id.iv_agree_pay_select).isShown()) {
            screen.findViewById(R.id.iv_agree_pay_select).performClick();
        }
        // The latest toast is kept so the await can tell a new toast apart by identity.
        Toast before = ShadowToast.getLatestToast();
        screen.findViewById(R.id.goodspayactivity_start_order).performClick();
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/web/order/batch/createOrder "))));
        String order = env.backend.requests().stream().filter(r -> r.startsWith("/web/order/batch/createOrder ")).findFirst().orElse("");
        // The order body carries addressId as the string "8" and a coupon list holding only UC-1.
        assertTrue(order, order.contains("\"addressId\":\"8\"") && order.contains("\"userCouponNumberList\":[\"UC-1\"]"));
        // the backend makes no order here (no answer): the screen says so in a toast, the flow's end
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != before));
        // The new toast's text, read from the custom toast layout's text view, is the
        // no_internet_available string.
        assertEquals(screen.getString(R.string.no_internet_available), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText().toString());
    }
}
