/*
 * Fills nine of CorrectMultiActivity's fields from its launching Intent: two ints through
 * getIntExtra, and seven strings through the extras Bundle.
 */
package com.valdenix.study2.ui.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the route's extras into CorrectMultiActivity's @Autowired fields (what ARouter's annotation processor
 * generates). A missing key leaves the field at its current value.
 */
public class CorrectMultiActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    // The target must be a CorrectMultiActivity; any other object throws ClassCastException here.
    CorrectMultiActivity substitute = (CorrectMultiActivity)target;
    // getIntExtra falls back to the field's current value when the key is absent or holds a value
    // of another type.
    substitute.cameraTab = substitute.getIntent().getIntExtra("cameraTab", substitute.cameraTab);
    substitute.maxCount = substitute.getIntent().getIntExtra("maxCount", substitute.maxCount);
    // Strings are read through the Bundle, whose getString takes a default. When the Intent
    // carries no extras at all, each of the seven string fields keeps its value.
    substitute.bookId = substitute.getIntent().getExtras() == null ? substitute.bookId : substitute.getIntent().getExtras().getString("bookId", substitute.bookId);
    substitute.grade = substitute.getIntent().getExtras() == null ? substitute.grade : substitute.getIntent().getExtras().getString("grade", substitute.grade);
    substitute.subject = substitute.getIntent().getExtras() == null ? substitute.subject : substitute.getIntent().getExtras().getString("subject", substitute.subject);
    substitute.subjectId = substitute.getIntent().getExtras() == null ? substitute.subjectId : substitute.getIntent().getExtras().getString("subjectId", substitute.subjectId);
    substitute.questionId = substitute.getIntent().getExtras() == null ? substitute.questionId : substitute.getIntent().getExtras().getString("questionId", substitute.questionId);
    substitute.qrcodeId = substitute.getIntent().getExtras() == null ? substitute.qrcodeId : substitute.getIntent().getExtras().getString("qrcodeId", substitute.qrcodeId);
    substitute.equityNumber = substitute.getIntent().getExtras() == null ? substitute.equityNumber : substitute.getIntent().getExtras().getString("equityNumber", substitute.equityNumber);
  }
}
