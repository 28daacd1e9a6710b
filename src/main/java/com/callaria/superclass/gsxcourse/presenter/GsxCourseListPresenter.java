/*
 * Connects a lesson-list view to GsxCourseListModel. The model and a weak reference to the view
 * are set in the constructor, using fields from BasePresenter. A load call forwards failures,
 * after logging them, and successes to the view.
 */
package com.callaria.superclass.gsxcourse.presenter;

import android.content.Context;

import com.callaria.superclass.base.presenter.BasePresenter;
import com.callaria.superclass.gsxcourse.data.GsxCourseListData;
import com.callaria.superclass.gsxcourse.model.GsxCourseListModel;
import com.callaria.superclass.gsxcourse.ui.view.IGsxCourseListView;
import com.callaria.superclass.gsxcourse.utils.SecionListLogUtils;
import com.callaria.superclass.network.listener.LoadNetDataListener;

import java.lang.ref.WeakReference;

public class GsxCourseListPresenter extends BasePresenter {

    public GsxCourseListPresenter(Context context, IGsxCourseListView viewImpl) {
        iBaseModel = new GsxCourseListModel(context);
        reference = new WeakReference<>(viewImpl);
    }

    public void loadGsxCourseData(String classNum, String subClassNum) {
        // Returns silently if the view has already been collected, so no request is sent.
        if (iBaseModel == null || reference.get() == null) {
            return;
        }

        // The view is read once, before the request, and the callbacks use this strong reference.
        IGsxCourseListView view = (IGsxCourseListView) reference.get();
        ((GsxCourseListModel) iBaseModel).loadGsxCourseListData(classNum, subClassNum, new LoadNetDataListener<GsxCourseListData>() {
            @Override
            public void onLoadFail(Throwable e, String msg, int code) {
                // The message is logged here, but only the code reaches the view.
                SecionListLogUtils.apiSectionListError(msg, code);
                view.onGsxCourseListDataFail(code);
            }

            @Override
            public void onLoadDataSuccess(GsxCourseListData data) {
                view.onGsxCourseListDataSuccess(data);
            }
        });
    }
}
