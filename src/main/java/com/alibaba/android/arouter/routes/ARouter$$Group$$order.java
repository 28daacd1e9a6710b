/*
 * Registers the order group's routes into ARouter's map: fourteen Activities, then three
 * providers. The Activities cover admission letters, cart and goods checkout, cashier and payment,
 * coupons, course exchange, order lists and details, refunds, and transfers. Each key keeps the
 * route's mixed-case path, and the RouteMeta holds the lowercased form. Activities that take
 * extras carry a table from extra name to integer code; the rest pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.OrderProvider;
import com.callaria.superclass.OrderProviderV2;
import com.callaria.superclass.order.adjust.ui.activity.ExChangedCourseActivity;
import com.callaria.superclass.order.adjust.ui.activity.TransferSuccessActivity;
import com.callaria.superclass.order.common.ui.activity.AdmissionLetterDetailActivity;
import com.callaria.superclass.order.discount.ui.activity.CouponListActivity;
import com.callaria.superclass.order.discount.ui.activity.CourseByCouponActivity;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.order_list.ui.activity.MyOrderListActivity;
import com.callaria.superclass.order.pay.ui.activity.CashierActivity;
import com.callaria.superclass.order.pay.ui.activity.PayActivity;
import com.callaria.superclass.order.pay.ui.activity.PaySuccessActivity;
import com.callaria.superclass.order.preview.ui.activity.CartGoodsPayActivity;
import com.callaria.superclass.order.preview.ui.activity.GoodsPayActivity;
import com.callaria.superclass.order.refund.ui.activity.RefundDetailActivity;
import com.callaria.superclass.order.refund.ui.activity.RefundListActivity;
import com.callaria.superclass.router.Order2AppServiceImp;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "order", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This table mixes naming styles (letter_number next to counselorNumber), and the names are
    // case-sensitive, so each must be used exactly as written.
    atlas.put("/order/AdmissionLetterDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AdmissionLetterDetailActivity.class, "/order/admissionletterdetailactivity", "order", new HashMap<String, Integer>() {{put("letter_number", 8); put("counselorNumber", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/order/CartGoodsPayActivity", RouteMeta.build(RouteType.ACTIVITY, CartGoodsPayActivity.class, "/order/cartgoodspayactivity", "order", null, -1, Integer.MIN_VALUE));
    // All eight extras of PayActivity below appear here with the same names and codes.
    // CashierActivity adds product_name and pay_timeout_url.
    atlas.put("/order/CashierActivity", RouteMeta.build(RouteType.ACTIVITY, CashierActivity.class, "/order/cashieractivity", "order", new HashMap<String, Integer>() {{put("order_price", 8); put("course_id", 8); put("pay_success_url", 8); put("is_activity_order", 0); put("is_web_pay", 0); put("IS_GROUP_ORDER", 0); put("IS_FOR_TRANSFER", 0); put("product_name", 8); put("pay_timeout_url", 8); put("trade_no", 8); }}, -1, Integer.MIN_VALUE));
    // course_price has code 6 here but 3 in GoodsPayActivity. Codes belong to each route, so a
    // name shared between routes need not share its code.
    atlas.put("/order/CouponListActivity", RouteMeta.build(RouteType.ACTIVITY, CouponListActivity.class, "/order/couponlistactivity", "order", new HashMap<String, Integer>() {{put("course_price", 6); put("isShowSelect", 0); put("SelectData", 11); }}, -1, Integer.MIN_VALUE));
    atlas.put("/order/CourseByCouponActivity", RouteMeta.build(RouteType.ACTIVITY, CourseByCouponActivity.class, "/order/coursebycouponactivity", "order", new HashMap<String, Integer>() {{put("list_type", 3); put("voucher_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/order/ExChangedCourseActivity", RouteMeta.build(RouteType.ACTIVITY, ExChangedCourseActivity.class, "/order/exchangedcourseactivity", "order", null, -1, Integer.MIN_VALUE));
    // This is the largest table, with fifteen extras in mixed camelCase and snake_case. A HashMap
    // keeps no order, so the order in which they are written here carries no meaning.
    atlas.put("/order/GoodsPayActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsPayActivity.class, "/order/goodspayactivity", "order", new HashMap<String, Integer>() {{put("productId", 8); put("courseId", 8); put("activity_number", 8); put("activity_type", 3); put("activity_ext_info", 8); put("course_type", 3); put("course_price", 3); put("isSpecialCourse", 0); put("grade_id", 3); put("counselor_id", 8); put("renewal_type", 3); put("active", 8); put("source", 8); put("old_order_id", 8); put("seller_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/order/MyOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderListActivity.class, "/order/myorderlistactivity", "order", new HashMap<String, Integer>() {{put("pageIndex", 3); }}, -1, Integer.MIN_VALUE));
    // OrderDetailActivity declares only trade_no, the same name and code that CashierActivity and
    // PayActivity use.
    atlas.put("/order/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/orderdetailactivity", "order", new HashMap<String, Integer>() {{put("trade_no", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/order/PayActivity", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/order/payactivity", "order", new HashMap<String, Integer>() {{put("trade_no", 8); put("course_id", 8); put("order_price", 8); put("is_activity_order", 0); put("is_web_pay", 0); put("pay_success_url", 8); put("IS_FOR_TRANSFER", 0); put("IS_GROUP_ORDER", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/order/PaySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/order/paysuccessactivity", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/RefundDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RefundDetailActivity.class, "/order/refunddetailactivity", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/RefundListActivity", RouteMeta.build(RouteType.ACTIVITY, RefundListActivity.class, "/order/refundlistactivity", "order", null, -1, Integer.MIN_VALUE));
    // These extra names are upper-case constants, and a lookup must match them exactly.
    atlas.put("/order/TransferSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, TransferSuccessActivity.class, "/order/transfersuccessactivity", "order", new HashMap<String, Integer>() {{put("EXTRA_PAY_NUMBER", 8); put("EXTRA_ACTIVITY_NUMBER", 8); put("EXTRA_TRANSFER_TYPE", 3); }}, -1, Integer.MIN_VALUE));
    // Three providers follow. OrderProvider and OrderProviderV2 are distinct classes under
    // distinct keys, /order/provider and /order/service, so both stay reachable.
    atlas.put("/order/app_service", RouteMeta.build(RouteType.PROVIDER, Order2AppServiceImp.class, "/order/app_service", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/provider", RouteMeta.build(RouteType.PROVIDER, OrderProvider.class, "/order/provider", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/service", RouteMeta.build(RouteType.PROVIDER, OrderProviderV2.class, "/order/service", "order", null, -1, Integer.MIN_VALUE));
  }
}
