/*
 * Copies extras from the launching Intent into LearningAddressActivity's annotated fields when
 * ARouter injection runs. A field keeps its current value when its key is absent, so the values in
 * the field declarations act as defaults.
 */
package com.valdenix.guide.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LearningAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LearningAddressActivity substitute = (LearningAddressActivity)target;
    // String fields check getExtras() for null first because getString is called on that Bundle;
    // booleans use getBooleanExtra, which falls back to the given default.
    substitute.cityName = substitute.getIntent().getExtras() == null ? substitute.cityName : substitute.getIntent().getExtras().getString("cityName", substitute.cityName);
    substitute.hidePass = substitute.getIntent().getBooleanExtra("hidePass", substitute.hidePass);
    substitute.fromNew = substitute.getIntent().getBooleanExtra("fromNew", substitute.fromNew);
    substitute.subjectId = substitute.getIntent().getExtras() == null ? substitute.subjectId : substitute.getIntent().getExtras().getString("subjectId", substitute.subjectId);
    substitute.pageId = substitute.getIntent().getExtras() == null ? substitute.pageId : substitute.getIntent().getExtras().getString("pageId", substitute.pageId);
    substitute.page = substitute.getIntent().getExtras() == null ? substitute.page : substitute.getIntent().getExtras().getString("page", substitute.page);
  }
}
