/*
 * Copies the launch intent's extras into a PayActivity's fields, using the same key strings as
 * PayActivity's constants. Each string field is read from the extras bundle only when that bundle
 * exists, and each boolean is read through getBooleanExtra; either way a missing key leaves the
 * field's current value. BALANCE_DATA is not handled here, because PayActivity reads it itself in
 * onCreate.
 */
package com.callaria.superclass.order.pay.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayActivity substitute = (PayActivity) target;
    // Example: with no extras at all, tradeNo keeps its initial null; with trade_no absent from a
    // non-null bundle, getString returns the passed default, which is the same current value.
    substitute.tradeNo = substitute.getIntent().getExtras() == null ? substitute.tradeNo : substitute.getIntent().getExtras().getString("trade_no", substitute.tradeNo);
    substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("course_id", substitute.courseId);
    substitute.totalFee = substitute.getIntent().getExtras() == null ? substitute.totalFee : substitute.getIntent().getExtras().getString("order_price", substitute.totalFee);
    substitute.isActivityOrder = substitute.getIntent().getBooleanExtra("is_activity_order", substitute.isActivityOrder);
    substitute.isWebPay = substitute.getIntent().getBooleanExtra("is_web_pay", substitute.isWebPay);
    substitute.paySuccessUrl = substitute.getIntent().getExtras() == null ? substitute.paySuccessUrl : substitute.getIntent().getExtras().getString("pay_success_url", substitute.paySuccessUrl);
    substitute.isForTransfer = substitute.getIntent().getBooleanExtra("IS_FOR_TRANSFER", substitute.isForTransfer);
    substitute.isGroupOrder = substitute.getIntent().getBooleanExtra("IS_GROUP_ORDER", substitute.isGroupOrder);
  }
}
