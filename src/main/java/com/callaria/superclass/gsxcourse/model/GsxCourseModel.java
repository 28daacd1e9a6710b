/*
 * Fetches the list of purchased courses with no request parameters, using the same APIFactory,
 * BoughtCourserApiService and TransformHelper chain as the lesson-list model. It forwards failure
 * or success to an optional listener, and each call starts its own request.
 */
package com.callaria.superclass.gsxcourse.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.model.IBaseModel;
import com.callaria.superclass.gsxcourse.data.GsxCourse;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;

public class GsxCourseModel implements IBaseModel {

    private Context context;
    public GsxCourseModel(Context context) {
        this.context = context;
    }

    public void loadGsxCourseData(LoadNetDataListener<GsxCourse> listener){
        // The map is always empty; the 2 is only its initial capacity.
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getGsxCourseList(new HashMap<>(2))
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<GsxCourse>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        // The base observer's failure handling runs before the listener is told.
                        super.onFailure(e, msg, code);
                        if (listener != null) {
                            listener.onLoadFail(e, msg, code);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(GsxCourse response) {
                        super.onSuccess(response);
                        if (listener != null) {
                            listener.onLoadDataSuccess(response);
                        }
                    }
                });
    }
}
