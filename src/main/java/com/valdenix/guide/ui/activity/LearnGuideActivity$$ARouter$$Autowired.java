package com.valdenix.guide.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into LearnGuideActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class LearnGuideActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    LearnGuideActivity substitute = (LearnGuideActivity)target;
    substitute.sourceId = substitute.getIntent().getExtras() == null ? substitute.sourceId : substitute.getIntent().getExtras().getString("sourceId", substitute.sourceId);
    substitute.isFromGuideStage = substitute.getIntent().getBooleanExtra("isFromGuideStage", substitute.isFromGuideStage);
  }
}
