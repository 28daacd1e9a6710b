/*
 * Fills StudyBookAudioActivity's fields from its launching Intent: two strings from the extras
 * Bundle, a long position, two ints and two booleans.
 */
package com.valdenix.study2.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into StudyBookAudioActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class StudyBookAudioActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    StudyBookAudioActivity substitute = (StudyBookAudioActivity)target;
    // With no extras Bundle, both string fields stay as they are.
    substitute.qrcodeId = substitute.getIntent().getExtras() == null ? substitute.qrcodeId : substitute.getIntent().getExtras().getString("qrcodeId", substitute.qrcodeId);
    substitute.materialId = substitute.getIntent().getExtras() == null ? substitute.materialId : substitute.getIntent().getExtras().getString("materialId", substitute.materialId);
    // position is read as a long. An extra stored as an int under this key, for example 5, is not
    // read, and the field keeps its value.
    substitute.position = substitute.getIntent().getLongExtra("position", substitute.position);
    substitute.pageSource = substitute.getIntent().getIntExtra("pageSource", substitute.pageSource);
    substitute.openTab = substitute.getIntent().getIntExtra("openTab", substitute.openTab);
    // Boolean flags default to the field's current value, so an absent key changes nothing.
    substitute.isFromCatalogPage = substitute.getIntent().getBooleanExtra("isFromCatalogPage", substitute.isFromCatalogPage);
    substitute.isReopen = substitute.getIntent().getBooleanExtra("isReopen", substitute.isReopen);
  }
}
