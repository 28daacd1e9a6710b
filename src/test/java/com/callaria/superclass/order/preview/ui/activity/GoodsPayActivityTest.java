/*
 * Drives the goods pay screen under Robolectric against a backend built from pairs of request path
 * and JSON answer. Each test opens the screen through the same navigation helper a caller uses,
 * then waits on views, dialogs, the backend's request log and the record of started activities.
 * The shared open helper seeds the order prepare and create answers, takes the course's delivery
 * flag as a parameter and appends any further pairs. It also keeps the activity controller so a
 * test can drive later lifecycle steps. The tests cover the drawn prices and layout, the address
 * form for posted courses, the school-area bottom sheet, and submitting with and without a
 * purchase token.
 */
package com.callaria.superclass.order.preview.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiahulian.pay.sdk.third.alipay.AlipayActivity;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.address.ui.AddAddressDialog;
import com.callaria.superclass.common.address.ui.dialog.AddressDialog;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.order.R;
import com.valdenix.ui.util.AppWindowCompat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class GoodsPayActivityTest {

    /**
     * Created anew by each open call and closed after every test; tests read its backend's request
     * log and store further answers in it.
     */
    private SuperclassTestEnv env;
    /**
     * Kept so a test can move the screen through later lifecycle steps, as the background test
     * does with pause and stop.
     */
    private ActivityController<GoodsPayActivity> controller;

    @After
    public void stop() {
        env.close();
    }

    /**
     * Opens the screen with the course marked as needing delivery and no further answers.
     */
    private GoodsPayActivity open() throws Exception {
        return open(true);
    }

    /**
     * byPost is written straight into the needDelivery field of the prepare answer, and moreDocs
     * are appended after the two order answers, read as further path and answer pairs in order.
     * The course costs 19900 with one 2000 discount and a 1000 delivery cost, all in cents.
     */
    private GoodsPayActivity open(boolean byPost, String... moreDocs) throws Exception {
        env = new SuperclassTestEnv(Stream.concat(Stream.of("web/order/prepare", "{\"code\":0,\"msg\":\"\",\"data\":{\"course\":{\"title\":\"数学思维\","
                + "\"teacherName\":\"王老师\",\"price\":19900,\"needDelivery\":" + byPost + ",\"deliveryCost\":1000,"
                + "\"discountList\":[{\"price\":2000}]}}}",
                "web/order/create/v2", "{\"code\":0,\"msg\":\"\",\"data\":{\"order_id\":\"90001\",\"price\":\"17900\"}}"), Stream.of(moreDocs)).toArray(String[]::new));
        // The screen is reached through the navigation helper called from a plain activity, so its
        // intent carries the extras the helper sets; the recorded intent then builds the screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ViewUtility.navigateToGoodsPay(caller, "P-1", "C-1", 3, 1, 19900, "0", 0, null, false, null, "course_detail");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        // setup runs create, start, resume and visible, so the layout exists before any view is
        // read.
        controller = Robolectric.buildActivity(GoodsPayActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsTheCourseAndWhatIsToPay() throws Exception {
        GoodsPayActivity screen = open();

        // Worked total: 19900 minus the 2000 discount is 17900, plus the 1000 delivery cost gives
        // 18900 cents, shown as 189.00. The text is polled because it is filled only once the
        // prepare answer is handled.
        TextView total = screen.findViewById(R.id.goodspayactivity_total_price);
        String expected = String.format(screen.getString(R.string.goods_pay_real_price_format), "189.00");
        assertTrue(SuperclassTestEnv.await(() -> expected.equals(total.getText().toString())));
        // the prices drawn, the course's coupons are asked for: none (no answer), their row goes
        View coupons = screen.findViewById(R.id.goodspayactivity_coupon_container);
        assertTrue(SuperclassTestEnv.await(() -> coupons.getVisibility() == View.GONE));
        // The teacher name must match the prepare answer's teacherName exactly.
        assertEquals("王老师", ((TextView) screen.findViewById(R.id.goodspayactivity_first_teacher_name)).getText().toString());
        // the pay ways come after the course, 提交订单 stands in the bar at the bottom
        int[] payWays = new int[2];
        int[] course = new int[2];
        screen.findViewById(R.id.goodspayactivity_pay_selectview).getLocationOnScreen(payWays);
        screen.findViewById(R.id.goodspayactivity_class_title).getLocationOnScreen(course);
        // On screen a larger y is lower down, so the pay choices must sit below the course title.
        assertTrue(payWays[1] > course[1]);
        Rect submit = new Rect();
        Rect content = new Rect();
        screen.findViewById(R.id.goodspayactivity_start_order).getGlobalVisibleRect(submit);
        screen.findViewById(android.R.id.content).getGlobalVisibleRect(content);
        // Equal bottoms of the two global visible rects mean the submit button ends flush with the
        // bottom of the content area.
        assertEquals(content.bottom, submit.bottom);
    }

    @Test
    public void theDeliveryFeeIsShownInYuan() throws Exception {
        GoodsPayActivity screen = open();
        TextView total = screen.findViewById(R.id.goodspayactivity_total_price);
        // Any total text shows that the prepare answer has been applied before the fee is read.
        assertTrue(SuperclassTestEnv.await(() -> total.getText().length() > 0));

        // the course's delivery costs 1000 (cents): 10.00
        assertEquals("+ " + String.format(screen.getString(R.string.goods_pay_price_format), "10.00"),
                ((TextView) screen.findViewById(R.id.goodspayactivity_express_price)).getText().toString());
    }

    @Test
    public void aCourseSentByPostAsksForTheAddressBeforeAnyOrder() throws Exception {
        GoodsPayActivity screen = open();
        TextView total = screen.findViewById(R.id.goodspayactivity_total_price);
        assertTrue(SuperclassTestEnv.await(() -> total.getText().length() > 0));
        // the prices drawn, the course's coupons are asked for: none (no answer), their row goes
        View coupons = screen.findViewById(R.id.goodspayactivity_coupon_container);
        assertTrue(SuperclassTestEnv.await(() -> coupons.getVisibility() == View.GONE));

        screen.findViewById(R.id.goodspayactivity_start_order).performClick();
        // Idling the main looper lets the tap's dialog show before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        // the address form opens (its location lookup asks for the permission on top of it)
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AddAddressDialog && d.isShowing()));
        // No order create request may be in the log, so the address form must come before any
        // order is made.
        assertFalse(env.backend.requests().stream().anyMatch(r -> r.contains("/web/order/create")));
    }

    @Test
    public void theSchoolAreaIsPickedInABottomSheetOfTheAreaList() throws Exception {
        // a new process: no area kept on the device; an earlier test in this JVM, LearningAddressActivityTest, picked one
        GradeAddressManagerKt.setLocalProvinceName("");
        GradeAddressManagerKt.setLocalCityName("");
        // the phone-home info asks for the school area; the area list holds two provinces, the second with two cities
        GoodsPayActivity screen = open(true, "user/userArea/getDefaultInfo", "{\"code\":0,\"msg\":\"\",\"data\":{\"showArea\":true}}",
                "user/area/listWithIndex", "{\"code\":0,\"msg\":\"\",\"data\":[{\"index\":\"A\",\"provinceId\":1,\"provinceName\":\"安徽\","
                + "\"subCityList\":[{\"index\":\"H\",\"cityId\":11,\"cityName\":\"合肥\"}]},{\"index\":\"G\",\"provinceId\":2,"
                + "\"provinceName\":\"广东\",\"subCityList\":[{\"index\":\"G\",\"cityId\":21,\"cityName\":\"广州\"},"
                + "{\"index\":\"S\",\"cityId\":22,\"cityName\":\"深圳\"}]}]}");
        View add = screen.findViewById(R.id.goodspayactivity_school_area_add);
        assertTrue(SuperclassTestEnv.await(add::isShown));
        add.performClick();

        // the area sheet: full width, 71% of the window high, at the bottom; its province list shows both provinces
        AddressDialog sheet = (AddressDialog) screen.getSupportFragmentManager().findFragmentByTag("AddressDialog");
        // The sheet's ids come from the common module's resources, and each list is found inside
        // its own container because both containers hold a view with the same recyclerview id.
        RecyclerView provinces = sheet.requireView().findViewById(com.callaria.superclass.common.R.id.list_province)
                .findViewById(com.callaria.superclass.common.R.id.recyclerview);
        // Two children mean both provinces of the list answer were bound as rows.
        assertTrue(SuperclassTestEnv.await(() -> provinces.getChildCount() == 2));
        View window = sheet.requireDialog().getWindow().getDecorView();
        View screenWindow = screen.getWindow().getDecorView();
        assertEquals(screenWindow.getWidth(), window.getWidth());
        // The sheet window must be 71% of the current window height; the delta of 2 pixels absorbs
        // rounding of the fractional height.
        assertEquals(AppWindowCompat.getCurrentWindowHeight(screen) * 0.71, window.getHeight(), 2);
        assertEquals(Gravity.BOTTOM, sheet.requireDialog().getWindow().getAttributes().gravity);
        // Nonzero heights show the rows were measured and laid out, not only attached.
        assertTrue(provinces.getHeight() > 0 && provinces.getChildAt(1).getHeight() > 0);

        // 广东, then 深圳: the sheet hands the pick to the screen (a row's tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Child index 1 is the second province in the answer's order.
        provinces.getChildAt(1).performClick();
        // its row carries the picked mark, with a size (the provinces then slide away under the cities)
        View picked = provinces.getChildAt(1).findViewById(com.callaria.superclass.common.R.id.iv_address_confirm);
        assertTrue(SuperclassTestEnv.await(() -> picked.getVisibility() == View.VISIBLE && picked.getWidth() > 0 && picked.getHeight() > 0));
        RecyclerView cities = sheet.requireView().findViewById(com.callaria.superclass.common.R.id.list_city)
                .findViewById(com.callaria.superclass.common.R.id.recyclerview);
        // The city list must be shown and hold both cities of the picked province.
        assertTrue(SuperclassTestEnv.await(() -> cities.isShown() && cities.getChildCount() == 2));
        cities.getChildAt(1).performClick();
        // The sheet removing itself is the sign that the pick was handed back.
        assertTrue(SuperclassTestEnv.await(() -> !sheet.isAdded()));
        // Province and city names are joined with no separator.
        assertEquals("广东深圳", ((TextView) screen.findViewById(R.id.goodspayactivity_school_area)).getText().toString());
    }

    @Test
    public void anAreaPickedJustBeforeTheAppGoesToTheBackgroundClosesItsSheet() throws Exception {
        // Cleared as in the previous test, so no stored area fills the row.
        GradeAddressManagerKt.setLocalProvinceName("");
        GradeAddressManagerKt.setLocalCityName("");
        // One province with one city; rows are found by name through row, not by index, since the
        // lists may still hold earlier answers' provinces.
        GoodsPayActivity screen = open(true, "user/userArea/getDefaultInfo", "{\"code\":0,\"msg\":\"\",\"data\":{\"showArea\":true}}",
                "user/area/listWithIndex", "{\"code\":0,\"msg\":\"\",\"data\":[{\"index\":\"A\",\"provinceId\":1,\"provinceName\":\"安徽\","
                + "\"subCityList\":[{\"index\":\"H\",\"cityId\":11,\"cityName\":\"合肥\"}]}]}");
        View add = screen.findViewById(R.id.goodspayactivity_school_area_add);
        assertTrue(SuperclassTestEnv.await(add::isShown));
        add.performClick();
        AddressDialog sheet = (AddressDialog) screen.getSupportFragmentManager().findFragmentByTag("AddressDialog");
        RecyclerView provinces = sheet.requireView().findViewById(com.callaria.superclass.common.R.id.list_province)
                .findViewById(com.callaria.superclass.common.R.id.recyclerview);
        RecyclerView cities = sheet.requireView().findViewById(com.callaria.superclass.common.R.id.list_city)
                .findViewById(com.callaria.superclass.common.R.id.recyclerview);
        // The row is waited for first, then a second is idled so the tap is not dropped by the
        // sheet's start window.
        assertTrue(SuperclassTestEnv.await(() -> row(provinces, "安徽") != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(provinces, "安徽").performClick();
        assertTrue(SuperclassTestEnv.await(() -> cities.isShown() && row(cities, "合肥") != null));
        row(cities, "合肥").performClick();

        // the user leaves the app at once, within the sheet's 300 ms before it closes
        controller.pause().stop();
        // The second of idling runs past the sheet's close delay while the screen is stopped; the
        // sheet must still be gone and the pick applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(sheet.isAdded());
        assertEquals("安徽合肥", ((TextView) screen.findViewById(R.id.goodspayactivity_school_area)).getText().toString());
    }

    /** The list's row that shows the name (the area lists keep the provinces that earlier answers held). */
    private static View row(RecyclerView list, String name) {
        // Only the children attached at the moment are searched, so a row scrolled out of the list
        // is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches views anywhere inside the row whose text contains the
            // name, ignoring case.
            list.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        // null lets callers poll with await until the row is bound.
        return null;
    }

    @Test
    public void theOrderIsMadeButNoPaymentStartsWithoutThePurchaseToken() throws Exception {
        // the backend has no purchase token for the order: create_gsx_purchase is refused
        GoodsPayActivity screen = open(false);
        TextView total = screen.findViewById(R.id.goodspayactivity_total_price);
        assertTrue(SuperclassTestEnv.await(() -> total.getText().length() > 0));

        // The course is not posted, so no address form stands between the tap and the order
        // requests.
        screen.findViewById(R.id.goodspayactivity_start_order).performClick();
        // The purchase request is matched by its path prefix; no answer is stored for it in this
        // test.
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/pay/v2/create_gsx_purchase"))));
        // the refusal is told in a toast; the screen stays, no pay app or page opens
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
        // The order create request is in the log too: the order exists though no payment started.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/web/order/create/v2")));
        // No started activity and a screen not finishing show that neither a pay page opened nor
        // the screen closed.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withThePurchaseTokenTheOrderIsHandedToAlipay() throws Exception {
        // the pay SDK the start sets up takes the purchase's user token; the order goes to Alipay (the default way)
        GoodsPayActivity screen = open(false);
        // The purchase answer is stored after open and before the tap: status 0, pay order number
        // 880002, and a user token and key.
        env.backend.store("/pay/v2/create_gsx_purchase", "{\"status\":0,\"pay_order_number\":\"880002\",\"user_token\":\"t\",\"user_token_key\":\"k\"}");
        TextView total = screen.findViewById(R.id.goodspayactivity_total_price);
        assertTrue(SuperclassTestEnv.await(() -> total.getText().length() > 0));
        // Drains every for-result start recorded so far, so the one read after the tap is the pay
        // start alone.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // this screen's own start, as the record of starts keeps it
        }

        screen.findViewById(R.id.goodspayactivity_start_order).performClick();
        // peek leaves the entry in the record, so the get below still returns it.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult alipay = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AlipayActivity.class.getName(), alipay.intent.getComponent().getClassName());
        // The pay order number 880002 of the purchase answer arrives as the long purchase_id
        // extra; 0 is returned if the extra is absent.
        assertEquals(880002L, alipay.intent.getLongExtra("purchase_id", 0));
    }
}
