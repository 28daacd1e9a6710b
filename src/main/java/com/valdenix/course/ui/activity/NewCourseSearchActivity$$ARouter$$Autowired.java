/*
 * Copies NewCourseSearchActivity's routed values from its launching Intent into its fields when
 * inject is called with the activity. Three strings and one boolean are read, each under a key
 * spelled like its field, and a missing key leaves the field at the value it held before inject
 * ran.
 */
package com.valdenix.course.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewCourseSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a NewCourseSearchActivity.
    NewCourseSearchActivity substitute = (NewCourseSearchActivity)target;
    substitute.searchHint = substitute.getIntent().getExtras() == null ? substitute.searchHint : substitute.getIntent().getExtras().getString("searchHint", substitute.searchHint);
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("source", substitute.source);
    substitute.keyword = substitute.getIntent().getExtras() == null ? substitute.keyword : substitute.getIntent().getExtras().getString("keyword", substitute.keyword);
    // Intent.getBooleanExtra already returns the default when the Intent has no extras, so this
    // read needs no null check on the Bundle.
    substitute.searchHintIsDefault = substitute.getIntent().getBooleanExtra("searchHintIsDefault", substitute.searchHintIsDefault);
  }
}
