/*
 * Checks that the coupon list screen, routed to /order/CouponListActivity with no extras, fills
 * its list from the voucher/v3/list answer. That answer holds two coupons: U1, with a course id
 * list, and U2, without one. The test waits for U2 to be listed, then checks U1's title and first
 * course id. The coupon helper finds an adapter item by user_voucher_id.
 */
package com.callaria.superclass.order.discount.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.bean.CouponData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheUsersCoupons() throws Exception {
        env = new SuperclassTestEnv("voucher/v3/list", "{\"all_list\":[{\"user_voucher_id\":\"U1\",\"title\":\"满100减20\","
                + "\"status\":1,\"price\":\"20\",\"scope_detail\":{\"title\":\"适用范围\",\"scope_tip\":\"指定课程可用\"},\"course_id_list\":[\"c1\"]},"
                + "{\"user_voucher_id\":\"U2\",\"title\":\"新人券\",\"status\":1,\"price\":\"10\",\"scope_detail\":{\"title\":\"适用范围\",\"scope_tip\":\"全部课程可用\"}}]}");
        // Route /order/CouponListActivity as ExpressMessageItemView opens it (no extras)
        ARouter.getInstance().build("/order/CouponListActivity").navigation(env.app);
        // Navigating from the application context records the intent on the application's shadow,
        // so it is read there.
        CouponListActivity screen = Robolectric.buildActivity(CouponListActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();

        ListView list = screen.findViewById(R.id.couponactivity_listview);
        // Waiting for U2, the later entry, means the answer has been listed before U1 is read
        // without waiting.
        assertTrue(SuperclassTestEnv.await(() -> coupon(list.getAdapter(), "U2") != null));
        assertEquals("满100减20", coupon(list.getAdapter(), "U1").title);
        assertEquals("c1", coupon(list.getAdapter(), "U1").course_id_list.get(0));
    }

    /**
     * Walks the adapter items in order and returns the first CouponData whose user_voucher_id
     * matches, skipping other item types. A null adapter, as before the list is set, gives null
     * instead of throwing inside the wait.
     */
    private static CouponData coupon(ListAdapter adapter, String id) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            if (o instanceof CouponData && id.equals(((CouponData) o).user_voucher_id)) {
                return (CouponData) o;
            }
        }
        return null;
    }
}
