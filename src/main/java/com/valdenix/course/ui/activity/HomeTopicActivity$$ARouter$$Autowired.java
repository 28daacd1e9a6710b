/*
 * Fills HomeTopicActivity's routed source field when ARouter injects it: the target is cast and
 * ARouter's SerializationService is looked up before the string extra is copied in.
 */
package com.valdenix.course.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeTopicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeTopicActivity substitute = (HomeTopicActivity)target;
    // With no extras at all, or no "source" key, the field keeps its current value.
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("source", substitute.source);
  }
}
