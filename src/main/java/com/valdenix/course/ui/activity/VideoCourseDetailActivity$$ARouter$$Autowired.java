/*
 * Copies VideoCourseDetailActivity's routed values from its Intent: five strings and three ints,
 * in field order.
 */
package com.valdenix.course.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into VideoCourseDetailActivity's @Autowired fields (what ARouter's annotation
 * processor generates). A missing key leaves the field at its current value.
 */
public class VideoCourseDetailActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    VideoCourseDetailActivity substitute = (VideoCourseDetailActivity)target;
    // Each string read checks getExtras() first: a null Bundle means the Intent has no extras, and
    // the field keeps its value. The int reads go through getIntExtra, which falls back to the
    // given default without that check.
    substitute.pageSource = substitute.getIntent().getExtras() == null ? substitute.pageSource : substitute.getIntent().getExtras().getString("pageSource", substitute.pageSource);
    substitute.productType = substitute.getIntent().getIntExtra("productType", substitute.productType);
    substitute.pageType = substitute.getIntent().getIntExtra("pageType", substitute.pageType);
    substitute.clazzId = substitute.getIntent().getExtras() == null ? substitute.clazzId : substitute.getIntent().getExtras().getString("clazzId", substitute.clazzId);
    substitute.h5FirstSubjectId = substitute.getIntent().getExtras() == null ? substitute.h5FirstSubjectId : substitute.getIntent().getExtras().getString("h5FirstSubjectId", substitute.h5FirstSubjectId);
    substitute.defaultH5Url = substitute.getIntent().getExtras() == null ? substitute.defaultH5Url : substitute.getIntent().getExtras().getString("defaultH5Url", substitute.defaultH5Url);
    // pageSource and source are separate keys filling separate fields, so a caller setting only
    // one leaves the other at its default.
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("source", substitute.source);
    // Example: an Intent without courseType leaves substitute.courseType unchanged.
    substitute.courseType = substitute.getIntent().getIntExtra("courseType", substitute.courseType);
  }
}
