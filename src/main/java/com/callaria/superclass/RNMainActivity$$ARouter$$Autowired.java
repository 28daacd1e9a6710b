package com.callaria.superclass;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "targetName" intent extra into the activity's targetName field.
 */
public class RNMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RNMainActivity substitute = (RNMainActivity)target;
    // With no extras, or no "targetName" key, the field keeps its current value.
    substitute.targetName = substitute.getIntent().getExtras() == null ? substitute.targetName : substitute.getIntent().getExtras().getString("targetName", substitute.targetName);
  }
}
