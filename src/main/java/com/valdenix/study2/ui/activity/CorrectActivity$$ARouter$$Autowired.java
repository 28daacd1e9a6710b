package com.valdenix.study2.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into CorrectActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class CorrectActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    CorrectActivity substitute = (CorrectActivity)target;
    substitute.correctType = substitute.getIntent().getIntExtra("correctType", substitute.correctType);
    substitute.exampleMode = substitute.getIntent().getBooleanExtra("exampleMode", substitute.exampleMode);
  }
}
