package com.valdenix.course.schoolinspector.inspectoragain;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into InspectorAgainActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class InspectorAgainActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    InspectorAgainActivity substitute = (InspectorAgainActivity)target;
    if (substitute.getIntent().getExtras() == null) return;
    substitute.contentId = substitute.getIntent().getExtras().getString("contentId", substitute.contentId);
    substitute.content = substitute.getIntent().getExtras().getString("content", substitute.content);
    substitute.day = substitute.getIntent().getExtras().getString("day", substitute.day);
    substitute.month = substitute.getIntent().getExtras().getString("month", substitute.month);
    substitute.week = substitute.getIntent().getExtras().getString("week", substitute.week);
  }
}
