/*
 * Connects a course view to GsxCourseModel, mirroring the lesson-list presenter but without
 * parameters or logging. Both failure and success are passed on to the view in full.
 */
package com.callaria.superclass.gsxcourse.presenter;

import android.content.Context;

import com.callaria.superclass.base.presenter.BasePresenter;
import com.callaria.superclass.gsxcourse.data.GsxCourse;
import com.callaria.superclass.gsxcourse.model.GsxCourseModel;
import com.callaria.superclass.gsxcourse.ui.view.IGsxCourseView;
import com.callaria.superclass.network.listener.LoadNetDataListener;

import java.lang.ref.WeakReference;

public class GsxCoursePresenter extends BasePresenter {

    public GsxCoursePresenter(Context context, IGsxCourseView viewImpl) {
        iBaseModel = new GsxCourseModel(context);
        reference = new WeakReference<>(viewImpl);
    }

    public void loadGsxCourseData() {
        // Does nothing if the model is missing or the view has been collected.
        if (iBaseModel == null || reference.get() == null) {
            return;
        }

        // The callbacks below use this reference, taken before the request starts.
        IGsxCourseView view = (IGsxCourseView) reference.get();
        ((GsxCourseModel) iBaseModel).loadGsxCourseData(new LoadNetDataListener<GsxCourse>() {
            @Override
            public void onLoadFail(Throwable e, String msg, int code) {
                view.onGsxCourseDataFail(e, msg, code);
            }

            @Override
            public void onLoadDataSuccess(GsxCourse data) {
                view.onGsxCourseDataSuccess(data);
            }
        });
    }

}
