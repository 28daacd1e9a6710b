/*
 * Copies ContinuousShotsActivity's routed fields from its launching intent when inject is given
 * that activity. Each field's current value is passed as the default, so inject must run after the
 * field initialisers and before any field is read.
 */
package com.callaria.superclass.homework.camera.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the routed fields from the launching intent's extras; a missing extra (or a null string)
 * leaves the field's default.
 */
public class ContinuousShotsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ContinuousShotsActivity, or the cast throws ClassCastException.
    ContinuousShotsActivity substitute = (ContinuousShotsActivity)target;
    // Int and boolean extras are read straight from the intent, which returns the given default
    // when the key is absent.
    substitute.maxCount = substitute.getIntent().getIntExtra("maxCount", substitute.maxCount);
    substitute.totalMaxCount = substitute.getIntent().getIntExtra("totalMaxCount", substitute.totalMaxCount);
    substitute.countAble = substitute.getIntent().getBooleanExtra("countAble", substitute.countAble);
    substitute.autoGoCrop = substitute.getIntent().getBooleanExtra("autoGoCrop", substitute.autoGoCrop);
    // String fields go through getExtras(), which is null when the intent has no extras at all,
    // hence the check before getString.
    substitute.originalFrom = substitute.getIntent().getExtras() == null ? substitute.originalFrom : substitute.getIntent().getExtras().getString("originalFrom", substitute.originalFrom);
    substitute.subjectId = substitute.getIntent().getExtras() == null ? substitute.subjectId : substitute.getIntent().getExtras().getString("subjectId", substitute.subjectId);
  }
}
