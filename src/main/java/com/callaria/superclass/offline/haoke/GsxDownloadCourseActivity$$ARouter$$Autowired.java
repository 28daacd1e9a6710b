/*
 * Copies the "class_number" and "sub_class_number" string extras from the target activity's launch
 * intent into its fields. If the intent carries no extras bundle, or a key is absent, the field
 * keeps the value it already had.
 */
package com.callaria.superclass.offline.haoke;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GsxDownloadCourseActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @SuppressWarnings("CastCanBeRemovedNarrowingVariableType")
    @Override
    public void inject(Object target) {
        // The target is cast unchecked, so inject must receive a GsxDownloadCourseActivity.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        GsxDownloadCourseActivity substitute = (GsxDownloadCourseActivity)target;
        // getString with a default returns the current field value when the key is missing, so a
        // preset value survives.
        substitute.mClassNumber = substitute.getIntent().getExtras() == null ? substitute.mClassNumber : substitute.getIntent().getExtras().getString("class_number", substitute.mClassNumber);
        substitute.mSubClassNumber = substitute.getIntent().getExtras() == null ? substitute.mSubClassNumber : substitute.getIntent().getExtras().getString("sub_class_number", substitute.mSubClassNumber);
    }
}
