/*
 * Receives the result of the grade check that BatchOrderObserver starts after a successful
 * batch-order pre-check, then opens the cart payment screen using that observer's data. It keeps
 * only a reference to the observer and reads the observer's fields (products, promotions, seller,
 * counselor, last page, context) when a callback runs. Both callbacks first let
 * PlaceOrderUtil.createSuperviseOrder take over, and a true result ends the flow without
 * navigation.
 */
package com.callaria.superclass.courser.class_detail.network;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil;

import java.util.ArrayList;

/**
 * One instance is made for each successful response in BatchOrderObserver.onSuccess and is bound
 * to that observer.
 */
class BatchOrderCheckListener implements SpecialCourseCheckUtil.OnCheckResultListener {
    final BatchOrderObserver this$0;

    BatchOrderCheckListener(BatchOrderObserver batchOrderObserver) {
        this.this$0 = batchOrderObserver;
    }

    @Override // com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil.OnCheckResultListener
    public void isNotSpecialCourse() {
        // A true return means the supervise-order path has handled the order, so the cart screen
        // is not opened.
        if (this.this$0.util.createSuperviseOrder(this.this$0.courseData, this.this$0.validateData, "")) {
            return;
        }
        // Passes the observer's product list unchanged, so no grade is set on its items;
        // canCreateBatchOrder builds that list as an ArrayList, which the cast relies on.
        ARouter.getInstance().build("/order/CartGoodsPayActivity").withParcelableArrayList("KEY_PRODUCT_LIST", (ArrayList) this.this$0.productList).withParcelableArrayList("KEY_GIFT_PROMOTION_LIST", (ArrayList) this.this$0.validateData.giftPromotionList).withParcelableArrayList("KEY_PROMOTION_LIST", (ArrayList) this.this$0.validateData.promotionList).withInt("KEY_CREATE_SOURCE", 0).withString("seller_id", this.this$0.sellerId).withString("counselor_id", this.this$0.counselorId).withString("last_page", this.this$0.lastPage).navigation(this.this$0.context);
    }

    @Override // com.callaria.superclass.courser.class_detail.util.SpecialCourseCheckUtil.OnCheckResultListener
    public void isSpecialCourseAndSelectGrade(int grade) {
        if (this.this$0.util.createSuperviseOrder(this.this$0.courseData, this.this$0.validateData, "")) {
            return;
        }
        // Builds a new single-item list instead of reusing the observer's productList, so the
        // chosen grade travels on a fresh ProductData with the same type and id.
        ProductData productData = new ProductData(this.this$0.productType, this.this$0.productId);
        productData.grade = grade;
        ArrayList arrayList = new ArrayList();
        arrayList.add(productData);
        ARouter.getInstance().build("/order/CartGoodsPayActivity").withParcelableArrayList("KEY_PRODUCT_LIST", arrayList).withParcelableArrayList("KEY_GIFT_PROMOTION_LIST", (ArrayList) this.this$0.validateData.giftPromotionList).withParcelableArrayList("KEY_PROMOTION_LIST", (ArrayList) this.this$0.validateData.promotionList).withInt("KEY_CREATE_SOURCE", 0).withString("seller_id", this.this$0.sellerId).withString("counselor_id", this.this$0.counselorId).withString("last_page", this.this$0.lastPage).navigation(this.this$0.context);
    }
}
