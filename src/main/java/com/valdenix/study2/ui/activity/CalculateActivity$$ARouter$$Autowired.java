package com.valdenix.study2.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into CalculateActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class CalculateActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    CalculateActivity substitute = (CalculateActivity)target;
    substitute.maxCount = substitute.getIntent().getIntExtra("maxCount", substitute.maxCount);
    substitute.bookId = substitute.getIntent().getExtras() == null ? substitute.bookId : substitute.getIntent().getExtras().getString("bookId", substitute.bookId);
    substitute.subject = substitute.getIntent().getExtras() == null ? substitute.subject : substitute.getIntent().getExtras().getString("subject", substitute.subject);
    substitute.grade = substitute.getIntent().getExtras() == null ? substitute.grade : substitute.getIntent().getExtras().getString("grade", substitute.grade);
  }
}
