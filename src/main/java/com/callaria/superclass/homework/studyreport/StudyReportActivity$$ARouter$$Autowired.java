/*
 * Copies route parameters from the launching Intent into a StudyReportActivity's fields when
 * ARouter injection runs. Each field keeps its current value as the default when its extra is
 * absent.
 */
package com.callaria.superclass.homework.studyreport;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StudyReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StudyReportActivity substitute = (StudyReportActivity)target;
    // The string extra is read only when an extras Bundle exists, so an Intent without extras
    // leaves lectureId unchanged; getIntExtra falls back to the field's value.
    substitute.lectureId = substitute.getIntent().getExtras() == null ? substitute.lectureId : substitute.getIntent().getExtras().getString("lecture_id", substitute.lectureId);
    substitute.studentId = substitute.getIntent().getIntExtra("student_id", substitute.studentId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.courseType = substitute.getIntent().getIntExtra("course_type", substitute.courseType);
  }
}
