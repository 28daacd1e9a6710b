/*
 * Copies the course_id string extra of the target activity's launching intent into its mCourseId
 * field when ARouter injects it; with no extras, or no such key, mCourseId keeps its current
 * value.
 */
package com.callaria.superclass.offline.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DownloadCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DownloadCourseActivity substitute = (DownloadCourseActivity) target;
    substitute.mCourseId = substitute.getIntent().getExtras() == null ? substitute.mCourseId : substitute.getIntent().getExtras().getString("course_id", substitute.mCourseId);
  }
}
