package com.valdenix.cmstemplate.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into BatchDownloadActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class BatchDownloadActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    BatchDownloadActivity substitute = (BatchDownloadActivity)target;
    substitute.materialId = substitute.getIntent().getExtras() == null ? substitute.materialId : substitute.getIntent().getExtras().getString("materialId", substitute.materialId);
  }
}
