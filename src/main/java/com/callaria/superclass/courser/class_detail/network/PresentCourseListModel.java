/*
 * Requests the present courses for a set of present ranges and hands the result to a callback. The
 * range list goes into a map under "presentRange", and that map is passed to the course API
 * service. The returned observable is composed with TransformHelper's context-bound transformer
 * and subscribed with a BaseObserver. Success forwards the list unchanged. A failure reaches the
 * listener only when the base observer's onFailure returns false.
 */
package com.callaria.superclass.courser.class_detail.network;

import android.content.Context;

import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.DiscountDetailData;
import com.callaria.superclass.courser.common.network.bean.PresentCourseListBean;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PresentCourseListModel {

    /**
     * 加载成功接口
     */
    public interface OnLoadSuccessListener {

        /**
         * No emptiness check is done here, so callers handle a null or empty list themselves.
         */
        void onLoadSuccess(List<PresentCourseListBean> list);

        void onFail();
    }

    public void getPresentCourseList(final Context context, final List<DiscountDetailData.PresentRangeData> presentRange, final OnLoadSuccessListener successListener) {

        final CourseApiService courseApiService = APIFactory.Companion.getApiService(CourseApiService.class);
        // Capacity 2 for a map that holds the single "presentRange" entry.
        Map<String, List<DiscountDetailData.PresentRangeData>> map = new HashMap<>(2);
        map.put("presentRange", presentRange);

        courseApiService.getPresentCourseList(map)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<List<PresentCourseListBean>>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable t, @NotNull String message, int code) {
                        // When the base class reports the failure as handled, this returns true
                        // and skips onFail.
                        if (super.onFailure(t, message, code)) {
                            return true;
                        }
                        // The listener is optional; with null, the result is discarded.
                        if (successListener != null) {
                            successListener.onFail();
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(List<PresentCourseListBean> bean) {
                        super.onSuccess(bean);
                        if (successListener != null) {
                            successListener.onLoadSuccess(bean);
                        }
                    }
                });
    }
}
