/*
 * Copies intent extras into the @Autowired fields of CourseSectionListActivity when ARouter
 * injects that activity. String fields are read from the extras bundle and keep their current
 * value when the bundle is null or the key is absent. Boolean fields use getBooleanExtra with the
 * current value as the default. The serialization service is looked up first, on every inject
 * call.
 */
package com.callaria.superclass.coursesectionlist.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseSectionListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a CourseSectionListActivity; any other object fails this cast.
        CourseSectionListActivity substitute = (CourseSectionListActivity)target;
        // With no extras, mExtraCourseId stays null, and initView later turns a null or empty id
        // into "".
        substitute.mExtraCourseId = substitute.getIntent().getExtras() == null ? substitute.mExtraCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mExtraCourseId);
        // getBooleanExtra returns the field's existing value when the key is missing, so the
        // field's default of false survives.
        substitute.isFromPaySuccess = substitute.getIntent().getBooleanExtra("isFromPaySuccess", substitute.isFromPaySuccess);
        substitute.clazzLessonNumber = substitute.getIntent().getExtras() == null ? substitute.clazzLessonNumber : substitute.getIntent().getExtras().getString("clazzLessonNumber", substitute.clazzLessonNumber);
        substitute.subClazzNumber = substitute.getIntent().getExtras() == null ? substitute.subClazzNumber : substitute.getIntent().getExtras().getString("subClazzNumber", substitute.subClazzNumber);
        substitute.clazzName = substitute.getIntent().getExtras() == null ? substitute.clazzName : substitute.getIntent().getExtras().getString("clazzName", substitute.clazzName);
        substitute.isLiveLink = substitute.getIntent().getBooleanExtra("live_link", substitute.isLiveLink);
        substitute.needPosition = substitute.getIntent().getBooleanExtra("needPosition", substitute.needPosition);
    }
}
