/*
 * Called through ARouter.getInstance().inject(SelectSchoolActivity). It copies the "type" int
 * extra into handleType, and keeps the field's current value when that extra is absent.
 */
package com.callaria.superclass.common.address.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectSchoolActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectSchoolActivity substitute = (SelectSchoolActivity) target;
    substitute.handleType = substitute.getIntent().getIntExtra("type", substitute.handleType);
  }
}
