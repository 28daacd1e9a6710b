/*
 * Resolves a short link into course navigation data. getShortLinkToCourseData sends the class
 * lesson number and class number to SchemeApiService. The request goes through the transformer
 * from TransformHelper for the given context. The result is then reported to the caller through
 * LoadShortLinkToCourseListener. The call returns at once, and the listener is invoked later from
 * the observer.
 */
package com.callaria.superclass.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.api.SchemeApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.Map;

public class ShortLinkToCourseModel {

    public void getShortLinkToCourseData(Context context,
                                         String clazzLessonNumber,
                                         String clazzNumber,
                                         final LoadShortLinkToCourseListener loadShortLinkToCourseListener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("clazzLessonNumber", clazzLessonNumber);
        params.put("clazzNumber", clazzNumber);
        // The listener may be null. Both callbacks check it, so a caller can fire the request
        // without waiting for a result.
        APIFactory.Companion.getApiService(SchemeApiService.class).getShortLinkToCourseData(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ShortLinkToCourse>() {
                    @Override
                    public void onSuccess(ShortLinkToCourse data) {
                        super.onSuccess(data);
                        if (loadShortLinkToCourseListener != null) {
                            loadShortLinkToCourseListener.onSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int code) {
                        if(loadShortLinkToCourseListener != null) {
                            loadShortLinkToCourseListener.onLoadFail();
                        }
                        return false;
                    }

                });
    }

    /**
     * Exactly one of the two methods is called per request, onSuccess with the parsed data or
     * onLoadFail.
     */
    public interface LoadShortLinkToCourseListener {
        void onSuccess(ShortLinkToCourse shortLinkToCourse);
        void onLoadFail();
    }


}
