/*
 * Fills StudyScanActivity's fields from its launching Intent: one int, maxCount, and five strings
 * read from the extras Bundle.
 */
package com.valdenix.study2.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into StudyScanActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class StudyScanActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    StudyScanActivity substitute = (StudyScanActivity)target;
    // Each string read is guarded by the null check on the Bundle. An Intent without extras leaves
    // all five strings untouched.
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    // maxCount is read from the Intent directly and keeps its value when the key is absent or not
    // an int.
    substitute.maxCount = substitute.getIntent().getIntExtra("maxCount", substitute.maxCount);
    substitute.photoResultScheme = substitute.getIntent().getExtras() == null ? substitute.photoResultScheme : substitute.getIntent().getExtras().getString("photoResultScheme", substitute.photoResultScheme);
    substitute.bookId = substitute.getIntent().getExtras() == null ? substitute.bookId : substitute.getIntent().getExtras().getString("bookId", substitute.bookId);
    substitute.grade = substitute.getIntent().getExtras() == null ? substitute.grade : substitute.getIntent().getExtras().getString("grade", substitute.grade);
    substitute.subject = substitute.getIntent().getExtras() == null ? substitute.subject : substitute.getIntent().getExtras().getString("subject", substitute.subject);
  }
}
