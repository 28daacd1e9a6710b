package com.callaria.superclass.gsxcourse.ui.view;

import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.gsxcourse.data.GsxCourse;

/**
 * What GsxCoursePresenter reports to the course page (GsxCourseActivity).
 */
public interface IGsxCourseView extends IBaseView {

    void onGsxCourseDataSuccess(GsxCourse data);

    void onGsxCourseDataFail(Throwable error, String code, int codeType);
}
