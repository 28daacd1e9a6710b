/*
 * Copies the four launch values from the target activity's intent into its fields when ARouter
 * injection runs. Each field keeps the value it already has when its extra, or the whole extras
 * bundle, is absent.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TransferSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransferSuccessActivity substitute = (TransferSuccessActivity)target;
    // getExtras() is checked first because it returns null when the intent carries no extras;
    // getString then falls back to the field's current value when the key is missing.
    substitute.mOrderNumber = substitute.getIntent().getExtras() == null ? substitute.mOrderNumber : substitute.getIntent().getExtras().getString("EXTRA_ORDER_NUMBER", substitute.mOrderNumber);
    substitute.mPayNumber = substitute.getIntent().getExtras() == null ? substitute.mPayNumber : substitute.getIntent().getExtras().getString("EXTRA_PAY_NUMBER", substitute.mPayNumber);
    substitute.mActivityNumber = substitute.getIntent().getExtras() == null ? substitute.mActivityNumber : substitute.getIntent().getExtras().getString("EXTRA_ACTIVITY_NUMBER", substitute.mActivityNumber);
    // getIntExtra needs no null check because it returns the given default, here the current
    // mTransferType, when no such extra exists.
    substitute.mTransferType = substitute.getIntent().getIntExtra("EXTRA_TRANSFER_TYPE", substitute.mTransferType);
  }
}
