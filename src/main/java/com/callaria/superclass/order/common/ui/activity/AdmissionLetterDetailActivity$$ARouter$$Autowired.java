/*
 * Copies intent extras into the two autowired string fields of AdmissionLetterDetailActivity when
 * ARouter injects it; each field keeps its current value when the intent has no extras bundle or
 * the key is absent.
 */
package com.callaria.superclass.order.common.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AdmissionLetterDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdmissionLetterDetailActivity substitute = (AdmissionLetterDetailActivity)target;
    // getString with a default means a missing "letter_number" key leaves admissionLetterNumber as
    // it was, for example still null on a fresh activity.
    substitute.admissionLetterNumber = substitute.getIntent().getExtras() == null ? substitute.admissionLetterNumber : substitute.getIntent().getExtras().getString("letter_number", substitute.admissionLetterNumber);
    substitute.counselorNumber = substitute.getIntent().getExtras() == null ? substitute.counselorNumber : substitute.getIntent().getExtras().getString("counselorNumber", substitute.counselorNumber);
  }
}
