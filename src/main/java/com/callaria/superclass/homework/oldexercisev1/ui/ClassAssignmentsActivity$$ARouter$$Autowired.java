/*
 * Fills ClassAssignmentsActivity's lid, studentId and type from the launching intent when ARouter
 * injection runs. Each field keeps its current value when its extra is absent, and lid is read
 * only when the extras Bundle is non-null.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClassAssignmentsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClassAssignmentsActivity substitute = (ClassAssignmentsActivity)target;
    substitute.lid = substitute.getIntent().getExtras() == null ? substitute.lid : substitute.getIntent().getExtras().getString("lecture_id", substitute.lid);
    substitute.studentId = substitute.getIntent().getIntExtra("student_id", substitute.studentId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
