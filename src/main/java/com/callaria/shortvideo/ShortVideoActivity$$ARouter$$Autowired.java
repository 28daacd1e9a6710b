/*
 * Copies the launching intent's "momentNumber" extra into ShortVideoActivity's momentNumber field;
 * inject must be given a ShortVideoActivity, since target is cast to it.
 */
package com.callaria.shortvideo;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShortVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShortVideoActivity substitute = (ShortVideoActivity)target;
    // With no extras, or no "momentNumber" key, the field keeps the value it already had.
    substitute.momentNumber = substitute.getIntent().getExtras() == null ? substitute.momentNumber : substitute.getIntent().getExtras().getString("momentNumber", substitute.momentNumber);
  }
}
