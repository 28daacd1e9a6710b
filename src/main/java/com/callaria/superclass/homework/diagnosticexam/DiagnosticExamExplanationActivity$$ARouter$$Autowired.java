/*
 * Copies the exam number, class number and exam status from the launching Intent into the
 * activity's fields, keeping each field's current value when that extra or the whole extras bundle
 * is absent.
 */
package com.callaria.superclass.homework.diagnosticexam;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DiagnosticExamExplanationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiagnosticExamExplanationActivity substitute = (DiagnosticExamExplanationActivity)target;
    // The getExtras null check guards both string reads; with no bundle the field is left as it
    // was.
    substitute.mExamNumber = substitute.getIntent().getExtras() == null ? substitute.mExamNumber : substitute.getIntent().getExtras().getString("EXTRA_EXAM_NUMBER", substitute.mExamNumber);
    substitute.mClassNumber = substitute.getIntent().getExtras() == null ? substitute.mClassNumber : substitute.getIntent().getExtras().getString("EXTRA_CLASS_NUMBER", substitute.mClassNumber);
    // getIntExtra needs no bundle check, since it returns the given default when extras or the key
    // are missing.
    substitute.mExamStatus = substitute.getIntent().getIntExtra("EXTRA_EXAM_STATUS", substitute.mExamStatus);
  }
}
