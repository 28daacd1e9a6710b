package com.valdenix.guide.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into IntentionActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class IntentionActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    IntentionActivity substitute = (IntentionActivity)target;
    substitute.fromGuide = substitute.getIntent().getBooleanExtra("fromGuide", substitute.fromGuide);
  }
}
