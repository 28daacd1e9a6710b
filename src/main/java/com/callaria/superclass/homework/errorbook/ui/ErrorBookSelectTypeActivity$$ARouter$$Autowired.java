package com.callaria.superclass.homework.errorbook.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * What ARouter's compiler makes for ErrorBookSelectTypeActivity's @Autowired fields (no table of it is in the
 * tree): each field takes the route's extra of its name, and keeps its value when the extra is missing.
 */
public class ErrorBookSelectTypeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ErrorBookSelectTypeActivity substitute = (ErrorBookSelectTypeActivity) target;
        android.os.Bundle extras = substitute.getIntent().getExtras();
        substitute.isFromHtml = substitute.getIntent().getBooleanExtra("isFromHtml", substitute.isFromHtml);
        if (extras != null) {
            substitute.courseNumber = extras.getString("courseNumber", substitute.courseNumber);
            substitute.courseName = extras.getString("courseName", substitute.courseName);
            substitute.lectureId = extras.getString("lectureId", substitute.lectureId);
        }
    }
}
