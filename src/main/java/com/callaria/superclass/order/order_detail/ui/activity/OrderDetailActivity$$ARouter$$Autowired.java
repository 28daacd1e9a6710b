/*
 * Fills an OrderDetailActivity's tradeNo from the "trade_no" string extra of its launch intent.
 * The field keeps its current value when the intent has no extras or lacks that key.
 */
package com.callaria.superclass.order.order_detail.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.tradeNo = substitute.getIntent().getExtras() == null ? substitute.tradeNo : substitute.getIntent().getExtras().getString("trade_no", substitute.tradeNo);
  }
}
