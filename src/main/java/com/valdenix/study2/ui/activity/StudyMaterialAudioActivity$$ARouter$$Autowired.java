package com.valdenix.study2.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into StudyMaterialAudioActivity's @Autowired fields (what ARouter's annotation
 * processor generates). A missing key leaves the field at its current value.
 */
public class StudyMaterialAudioActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    StudyMaterialAudioActivity substitute = (StudyMaterialAudioActivity)target;
    substitute.folderNumber = substitute.getIntent().getExtras() == null ? substitute.folderNumber : substitute.getIntent().getExtras().getString("folderNumber", substitute.folderNumber);
    substitute.position = substitute.getIntent().getLongExtra("position", substitute.position);
    substitute.materialId = substitute.getIntent().getExtras() == null ? substitute.materialId : substitute.getIntent().getExtras().getString("materialId", substitute.materialId);
    substitute.channel = substitute.getIntent().getExtras() == null ? substitute.channel : substitute.getIntent().getExtras().getString("channel", substitute.channel);
    substitute.isReopen = substitute.getIntent().getBooleanExtra("isReopen", substitute.isReopen);
  }
}
