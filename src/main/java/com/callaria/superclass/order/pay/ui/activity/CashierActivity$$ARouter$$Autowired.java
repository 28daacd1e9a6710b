/*
 * Copies launch-intent extras into the @Autowired fields of a CashierActivity when ARouter injects
 * it, which CashierActivity.onCreate does before reading any of these fields. A field keeps its
 * current value when its key is absent, so the field's initial value acts as its default.
 */
package com.callaria.superclass.order.pay.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CashierActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CashierActivity substitute = (CashierActivity) target;
        // String extras are read from the Bundle only when getExtras() is non-null, and getString
        // falls back to the field itself, so a missing "trade_no" leaves tradeNo unchanged.
        substitute.tradeNo = substitute.getIntent().getExtras() == null ? substitute.tradeNo : substitute.getIntent().getExtras().getString("trade_no", substitute.tradeNo);
        substitute.courseId = substitute.getIntent().getExtras() == null ? substitute.courseId : substitute.getIntent().getExtras().getString("course_id", substitute.courseId);
        substitute.totalFee = substitute.getIntent().getExtras() == null ? substitute.totalFee : substitute.getIntent().getExtras().getString("order_price", substitute.totalFee);
        // Boolean extras use getBooleanExtra with the field as default, which returns that default
        // both for a missing key and for an intent with no extras at all.
        substitute.isActivityOrder = substitute.getIntent().getBooleanExtra("is_activity_order", substitute.isActivityOrder);
        substitute.isWebPay = substitute.getIntent().getBooleanExtra("is_web_pay", substitute.isWebPay);
        substitute.paySuccessUrl = substitute.getIntent().getExtras() == null ? substitute.paySuccessUrl : substitute.getIntent().getExtras().getString("pay_success_url", substitute.paySuccessUrl);
        // These two keys are upper case, matching IS_FOR_TRANSFER and IS_GROUP_ORDER in
        // CashierActivity, unlike the other lower-case keys.
        substitute.isForTransfer = substitute.getIntent().getBooleanExtra("IS_FOR_TRANSFER", substitute.isForTransfer);
        substitute.isGroupOrder = substitute.getIntent().getBooleanExtra("IS_GROUP_ORDER", substitute.isGroupOrder);
        substitute.productName = substitute.getIntent().getExtras() == null ? substitute.productName : substitute.getIntent().getExtras().getString("product_name", substitute.productName);
        substitute.payTimeoutUrl = substitute.getIntent().getExtras() == null ? substitute.payTimeoutUrl : substitute.getIntent().getExtras().getString("pay_timeout_url", substitute.payTimeoutUrl);
    }
}
