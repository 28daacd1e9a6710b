/*
 * Checks the list of courses a coupon applies to, opened through /order/CourseByCouponActivity
 * with voucher_id V-7. The first test lists a single page of two courses. The second loads a first
 * page that reports more to come, swaps in an empty answer and asks for the next page through the
 * static requestCourseList. It then checks that paging stops, the first page's course stays, and
 * the error view is not visible. The item helper finds a course by clazzId.
 */
package com.callaria.superclass.order.discount.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.CourseByCouponResult;
import com.callaria.superclass.ui.view.BaseErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CourseByCouponActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheCoursesTheCouponAppliesTo() throws Exception {
        // hasMore false with count 2 makes this answer the only page.
        env = new SuperclassTestEnv("coupon/product/list", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"pager\":{\"hasMore\":false,\"pageNum\":1,\"pageSize\":10,\"count\":2},"
                + "\"courseList\":[{\"clazzId\":\"c1\",\"title\":\"数学思维\",\"season\":\"暑\",\"subjectName\":\"数学\",\"price\":9900},"
                + "{\"clazzId\":\"c2\",\"title\":\"语文阅读\",\"season\":\"暑\",\"subjectName\":\"语文\",\"price\":4900}]}}");
        // Route /order/CourseByCouponActivity (DeepLinkActionConfig: withString("voucher_id", couponNumber))
        ARouter.getInstance().build("/order/CourseByCouponActivity").withString("voucher_id", "V-7").navigation(env.app);
        // The route was started from the application context, so its intent is on the
        // application's shadow.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        CourseByCouponActivity screen = Robolectric.buildActivity(CourseByCouponActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.coursebycoupon_listview);
        // Once c1 is listed the whole answer has been handled, so c2 is read straight away.
        assertTrue(SuperclassTestEnv.await(() -> item(list.getAdapter(), "c1") != null));
        assertEquals("语文阅读", item(list.getAdapter(), "c2").title);
    }

    @Test
    public void anEmptyLaterPageKeepsTheListedCoursesAndEndsPaging() throws Exception {
        // hasMore true, with count 11 over a pageSize of 10, leaves a second page to ask for.
        env = new SuperclassTestEnv("coupon/product/list", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"pager\":{\"hasMore\":true,\"pageNum\":1,\"pageSize\":10,\"count\":11},"
                + "\"courseList\":[{\"clazzId\":\"c1\",\"title\":\"数学思维\",\"season\":\"暑\",\"subjectName\":\"数学\",\"price\":9900}]}}");
        ARouter.getInstance().build("/order/CourseByCouponActivity").withString("voucher_id", "V-7").navigation(env.app);
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        CourseByCouponActivity screen = Robolectric.buildActivity(CourseByCouponActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.coursebycoupon_listview);
        assertTrue(SuperclassTestEnv.await(() -> item(list.getAdapter(), "c1") != null));

        // the footer asks for page 2, which comes back empty
        env.backend.store("/coupon/product/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"courseList\":[]}}");
        // Called directly on the screen in place of scrolling the footer into view.
        CourseByCouponActivity.requestCourseList(screen);
        // getHasMore turning false shows the empty page was handled, so it is the condition waited
        // on.
        assertTrue(SuperclassTestEnv.await(() -> !CourseByCouponActivity.getHasMore(screen)));
        // The course from page one must survive the empty page.
        assertTrue(item(list.getAdapter(), "c1") != null);
        // errorView is private, so it is read by reflection. An empty later page must leave it
        // hidden.
        BaseErrorView error = ReflectionHelpers.getField(screen, "errorView");
        assertFalse(error.getVisibility() == View.VISIBLE);
    }

    /**
     * Scans every item for a CourseDataForCoupon with the given clazzId. Unlike a null-checking
     * scan, it calls getCount on the adapter directly, so the adapter must already be set.
     */
    private static CourseByCouponResult.CourseDataForCoupon item(ListAdapter adapter, String clazzId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            if (o instanceof CourseByCouponResult.CourseDataForCoupon
                    && clazzId.equals(((CourseByCouponResult.CourseDataForCoupon) o).clazzId)) {
                return (CourseByCouponResult.CourseDataForCoupon) o;
            }
        }
        return null;
    }
}
