/*
 * Fills CourseMaterialsActivity's rootNum field from the launching Intent whenever ARouter
 * injection runs on that activity, after first looking up the SerializationService through
 * ARouter.
 */
package com.callaria.superclass.materials.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseMaterialsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseMaterialsActivity substitute = (CourseMaterialsActivity)target;
    // If the Intent has no extras, or has no "rootNum" key, the field keeps the value it already
    // held.
    substitute.rootNum = substitute.getIntent().getExtras() == null ? substitute.rootNum : substitute.getIntent().getExtras().getString("rootNum", substitute.rootNum);
  }
}
