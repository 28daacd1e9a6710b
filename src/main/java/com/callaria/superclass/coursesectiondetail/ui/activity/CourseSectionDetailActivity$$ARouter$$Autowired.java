/*
 * Copies the routing extras from the target CourseSectionDetailActivity's intent into its six
 * autowired string fields. It must be called after the intent is set, and the target must be that
 * activity or the cast fails. A serialization service is looked up first.
 */
package com.callaria.superclass.coursesectiondetail.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseSectionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CourseSectionDetailActivity substitute = (CourseSectionDetailActivity)target;
    // If the intent has no extras bundle, the field keeps its current value. If the bundle lacks
    // the key, getString returns the field's current value as its default. So a missing
    // "COURSE_ID" leaves mExtraCourseId unchanged, usually null, rather than clearing it.
    substitute.mExtraCourseId = substitute.getIntent().getExtras() == null ? substitute.mExtraCourseId : substitute.getIntent().getExtras().getString("COURSE_ID", substitute.mExtraCourseId);
    substitute.mExtraLectureId = substitute.getIntent().getExtras() == null ? substitute.mExtraLectureId : substitute.getIntent().getExtras().getString("LECTURE_ID", substitute.mExtraLectureId);
    substitute.mExtraClazzNumber = substitute.getIntent().getExtras() == null ? substitute.mExtraClazzNumber : substitute.getIntent().getExtras().getString("CLAZZ_NUMBER", substitute.mExtraClazzNumber);
    substitute.mExtraSubClazzNumber = substitute.getIntent().getExtras() == null ? substitute.mExtraSubClazzNumber : substitute.getIntent().getExtras().getString("CLAZZ_SUB_NUMBER", substitute.mExtraSubClazzNumber);
    substitute.mExtraCourseNumber = substitute.getIntent().getExtras() == null ? substitute.mExtraCourseNumber : substitute.getIntent().getExtras().getString("COURSE_NUMBER", substitute.mExtraCourseNumber);
    substitute.mPageSource = substitute.getIntent().getExtras() == null ? substitute.mPageSource : substitute.getIntent().getExtras().getString("PAGE_SOURCE", substitute.mPageSource);
  }
}
