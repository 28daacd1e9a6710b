/*
 * Fills SubjectV2Activity's fields from its launching Intent when inject is called with the
 * activity: subjectId as a long, then source and pageType as strings, each keeping its old value
 * when its key is absent.
 */
package com.valdenix.course.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubjectV2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubjectV2Activity substitute = (SubjectV2Activity)target;
    substitute.subjectId = substitute.getIntent().getLongExtra("subjectId", substitute.subjectId);
    // The source field is read from the key pageSource, so callers must put it under that name.
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("pageSource", substitute.source);
    substitute.pageType = substitute.getIntent().getExtras() == null ? substitute.pageType : substitute.getIntent().getExtras().getString("pageType", substitute.pageType);
  }
}
