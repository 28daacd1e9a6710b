/*
 * Copies launch-intent extras into the fields of a GoodsPayActivity when ARouter's autowiring
 * calls inject with that activity. Each field is looked up under a fixed key and keeps the value
 * it already had when the key is absent, so the activity's field initializers act as defaults. Key
 * styles are mixed: productId, courseId and isSpecialCourse are camel case while the rest use
 * underscores, and callers must match them exactly.
 */
package com.callaria.superclass.order.preview.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target is cast without a check, so any object other than a GoodsPayActivity throws
    // ClassCastException here.
    GoodsPayActivity substitute = (GoodsPayActivity)target;
    // String extras are read through the Bundle, which can be null, so each one is guarded.
    // getString with a default returns the current field value when the key is missing, so a
    // productId that is already set stays unchanged.
    substitute.productId = substitute.getIntent().getExtras() == null ? substitute.productId : substitute.getIntent().getExtras().getString("productId", substitute.productId);
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("courseId", substitute.courseId);
    // Intent.getIntExtra returns the given default when the intent has no extras at all, so the
    // int and boolean fields need no null guard.
    substitute.courseType = substitute.getIntent().getIntExtra("course_type", substitute.courseType);
    substitute.coursePrice = substitute.getIntent().getIntExtra("course_price", substitute.coursePrice);
    substitute.activityNumber = substitute.getIntent().getExtras() == null ? substitute.activityNumber : substitute.getIntent().getExtras().getString("activity_number", substitute.activityNumber);
    substitute.activityType = substitute.getIntent().getIntExtra("activity_type", substitute.activityType);
    substitute.activityExtInfo = substitute.getIntent().getExtras() == null ? substitute.activityExtInfo : substitute.getIntent().getExtras().getString("activity_ext_info", substitute.activityExtInfo);
    substitute.mRenewalType = substitute.getIntent().getIntExtra("renewal_type", substitute.mRenewalType);
    substitute.mActive = substitute.getIntent().getExtras() == null ? substitute.mActive : substitute.getIntent().getExtras().getString("active", substitute.mActive);
    substitute.mGradeId = substitute.getIntent().getIntExtra("grade_id", substitute.mGradeId);
    substitute.sellerId = substitute.getIntent().getExtras() == null ? substitute.sellerId : substitute.getIntent().getExtras().getString("seller_id", substitute.sellerId);
    substitute.counselorId = substitute.getIntent().getExtras() == null ? substitute.counselorId : substitute.getIntent().getExtras().getString("counselor_id", substitute.counselorId);
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("source", substitute.source);
    substitute.oldOrderId = substitute.getIntent().getExtras() == null ? substitute.oldOrderId : substitute.getIntent().getExtras().getString("old_order_id", substitute.oldOrderId);
    substitute.isSpecialCourse = substitute.getIntent().getBooleanExtra("isSpecialCourse", substitute.isSpecialCourse);
  }
}
