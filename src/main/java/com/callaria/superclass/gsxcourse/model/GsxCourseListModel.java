/*
 * Fetches the lesson list of one class and sub-class. It builds a two-key parameter map, calls
 * BoughtCourserApiService through APIFactory, applies TransformHelper.observableIO2Main with the
 * stored context, and hands the outcome to an optional listener. Each call starts a new request
 * and keeps no result.
 */
package com.callaria.superclass.gsxcourse.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.model.IBaseModel;
import com.callaria.superclass.gsxcourse.data.GsxCourseListData;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.Map;

public class GsxCourseListModel implements IBaseModel {

    private Context context;

    public GsxCourseListModel(Context context) {
        this.context = context;
    }

    public void loadGsxCourseListData(String classNum, String subClassNum, LoadNetDataListener<GsxCourseListData> listener) {
        // Both keys are always put, even when a value is null, since HashMap accepts null values.
        Map<String, Object> params = new HashMap<>(2);
        params.put("clazzNumber", classNum);
        params.put("subClazzNumber", subClassNum);
        // The context given to the constructor is the one passed to the transformer.
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getGsxCourseListData(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<GsxCourseListData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        // A null listener is allowed; the response is then received but not
                        // delivered anywhere.
                        if (listener != null) {
                            listener.onLoadFail(e, msg, code);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(GsxCourseListData response) {
                        super.onSuccess(response);
                        if (listener != null) {
                            listener.onLoadDataSuccess(response);
                        }
                    }
                });
    }

}
