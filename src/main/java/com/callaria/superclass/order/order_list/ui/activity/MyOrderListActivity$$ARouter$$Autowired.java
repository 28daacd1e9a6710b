/*
 * Copies the optional "pageIndex" int extra from the launching Intent into
 * MyOrderListActivity.pageIndex when ARouter injects it, keeping the field's current value if the
 * extra is absent.
 */
package com.callaria.superclass.order.order_list.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyOrderListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyOrderListActivity substitute = (MyOrderListActivity)target;
    substitute.pageIndex = substitute.getIntent().getIntExtra("pageIndex", substitute.pageIndex);
  }
}
