/*
 * Copies the launch intent's extras into the activity's fields when ARouter injects it. Each field
 * keeps its current value when its extra is missing: the three strings also keep it when the
 * extras bundle is null, and the int and boolean rely on the Intent getters' defaults.
 */
package com.callaria.superclass.homework.errorbook.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ErrorBookExerciseListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ErrorBookExerciseListActivity errorBookExerciseListActivity = (ErrorBookExerciseListActivity) target;
        errorBookExerciseListActivity.courseNumber = errorBookExerciseListActivity.getIntent().getExtras() == null ? errorBookExerciseListActivity.courseNumber : errorBookExerciseListActivity.getIntent().getExtras().getString(ErrorBookExerciseListActivity.COURSE_NUMBER, errorBookExerciseListActivity.courseNumber);
        errorBookExerciseListActivity.courseName = errorBookExerciseListActivity.getIntent().getExtras() == null ? errorBookExerciseListActivity.courseName : errorBookExerciseListActivity.getIntent().getExtras().getString(ErrorBookExerciseListActivity.COURSE_NAME, errorBookExerciseListActivity.courseName);
        errorBookExerciseListActivity.lectureId = errorBookExerciseListActivity.getIntent().getExtras() == null ? errorBookExerciseListActivity.lectureId : errorBookExerciseListActivity.getIntent().getExtras().getString(ErrorBookExerciseListActivity.LECTURE_ID, errorBookExerciseListActivity.lectureId);
        // Intent.getIntExtra and getBooleanExtra return the default when there are no extras at
        // all, so these two lines need no null check on the bundle.
        errorBookExerciseListActivity.subjectId = errorBookExerciseListActivity.getIntent().getIntExtra("subject_id", errorBookExerciseListActivity.subjectId);
        errorBookExerciseListActivity.isFromHtml = errorBookExerciseListActivity.getIntent().getBooleanExtra("is_from_html", errorBookExerciseListActivity.isFromHtml);
    }
}
