/*
 * Continues the batch-order path once the special-course grade check reports back. It sends either
 * the observer's whole product list or a single product carrying the chosen grade to the cart
 * payment screen. Both callbacks go through one navigation helper. That helper first lets the
 * supervise-order step take over and stops if it returns true. Otherwise it gathers order tags and
 * passes the observer's promotion, seller, counselor and page values as route extras.
 */
package com.callaria.superclass.enroll.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.courser.common.network.bean.OrderTag;

import java.util.ArrayList;
import java.util.List;

class BatchOrderCheckListener implements SpecialCourseCheckUtil.OnCheckResultListener {

    final BatchOrderObserver observer;

    BatchOrderCheckListener(BatchOrderObserver observer) {
        this.observer = observer;
    }

    @Override
    public void isNotSpecialCourse() {
        navigateToCartPay(observer.productList);
    }

    @Override
    public void isSpecialCourseAndSelectGrade(int grade) {
        // A chosen grade replaces the original list with one rebuilt product: productId 12 with
        // spec "A" and grade 3 becomes a one-element list whose item has grade 3.
        ProductData data = new ProductData(observer.productId, observer.productSpec);
        data.grade = grade;
        List<ProductData> dataList = new ArrayList<>();
        dataList.add(data);

        navigateToCartPay(dataList);
    }

    private void navigateToCartPay(List<ProductData> dataList) {
        // A true result means the supervise-order flow has taken the purchase, so the cart screen
        // is not opened at all.
        if (observer.util.createSuperviseOrder(observer.courseData, observer.fullGiveData, "")) {
            return;
        }

        List<OrderTag> orderTags = OrderRequestUtils.getOrderTags(observer.context, observer.source);

        // Gift and promotion extras are null when there is no full-give data, and
        // KEY_CREATE_SOURCE is fixed at 0 on this path. The raw ArrayList casts need each list to
        // be an ArrayList at runtime, or a ClassCastException is thrown.
        ARouter.getInstance().build("/order/CartGoodsPayActivity")
                .withParcelableArrayList("KEY_PRODUCT_LIST", (ArrayList) dataList)
                .withParcelableArrayList("KEY_GIFT_PROMOTION_LIST", observer.fullGiveData != null ? (ArrayList) observer.fullGiveData.giftPromotionList : null)
                .withParcelableArrayList("KEY_PROMOTION_LIST", observer.fullGiveData != null ? (ArrayList) observer.fullGiveData.promotionList : null)
                .withInt("KEY_CREATE_SOURCE", 0)
                .withString("source", observer.source)
                .withString("seller_id", observer.sellerId)
                .withParcelableArrayList("order_tag", (ArrayList) orderTags)
                .withString("counselor_id", observer.counselorId)
                .withString("last_page", observer.lastPage)
                .navigation(observer.context);
    }
}
