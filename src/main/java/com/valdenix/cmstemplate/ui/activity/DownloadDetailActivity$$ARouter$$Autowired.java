package com.valdenix.cmstemplate.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into DownloadDetailActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class DownloadDetailActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    DownloadDetailActivity substitute = (DownloadDetailActivity)target;
    substitute.materialId = substitute.getIntent().getExtras() == null ? substitute.materialId : substitute.getIntent().getExtras().getString("materialId", substitute.materialId);
  }
}
