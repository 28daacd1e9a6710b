package com.valdenix.study2.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

/**
 * Copies the route's extras into WriteCorrectActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class WriteCorrectActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  @SuppressWarnings("unchecked")
  public void inject(Object target) {
    WriteCorrectActivity substitute = (WriteCorrectActivity)target;
    Object photoPathList = substitute.getIntent().getSerializableExtra("photoPathList");
    if (photoPathList != null) {
      substitute.photoPathList = (ArrayList<String>) photoPathList;
    }
  }
}
