package com.callaria.superclass.gsxcourse.ui.view;

import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.gsxcourse.data.GsxCourseListData;

/**
 * What GsxCourseListPresenter reports to the section list page (GsxCourseSectionListActivity).
 */
public interface IGsxCourseListView extends IBaseView {

    void onGsxCourseListDataSuccess(GsxCourseListData data);

    void onGsxCourseListDataFail(int code);
}
