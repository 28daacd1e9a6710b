/*
 * Loads the two pieces of data behind the course video screen from StudyApiService: the filter
 * options and one page of video entries. Each method builds a parameter map and gets the service
 * from APIFactory. It then subscribes on the RxJava IO scheduler, composes in
 * TransformHelper.observableIO2Main with the stored context, and passes the outcome to a
 * LoadNetDataListener. The only state the two requests share is the context given at construction.
 */
package com.callaria.superclass.coursevideo.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.model.IBaseModel;
import com.callaria.superclass.coursevideo.bean.VideoFilterData;
import com.callaria.superclass.coursevideo.bean.VideoPageData;
import com.callaria.superclass.network.StudyApiService;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VideoPageModel implements IBaseModel {
    /**
     * Used only as the argument to TransformHelper.observableIO2Main in both requests.
     */
    private Context context;

    public VideoPageModel(Context context) {
        this.context = context;
    }

    /**
     * The filter request sends an empty parameter map, so the server gets no filter arguments.
     */
    public void getHomePageFilterData(final LoadNetDataListener<VideoFilterData> listener) {
        Map<String, Object> filterMap = new HashMap<>(1);
        APIFactory.Companion.getApiService(StudyApiService.class).getHomePageFilterData(filterMap).subscribeOn(Schedulers.io()).compose(TransformHelper.observableIO2Main(this.context)).subscribe(new BaseObserver<VideoFilterData>() {

            // A null listener is tolerated and the failure is then dropped; both branches return
            // false to the base observer.
            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String code, int subCode) {
                LoadNetDataListener loadNetDataListener = listener;
                if (loadNetDataListener == null) {
                    return false;
                }
                loadNetDataListener.onLoadFail(e, code, subCode);
                return false;
            }

            public void onSuccess(VideoFilterData videoFilterData) {
                // The base observer's onSuccess runs before the listener hears of the result, and
                // the listener may be null.
                super.onSuccess(videoFilterData);
                LoadNetDataListener loadNetDataListener = listener;
                if (loadNetDataListener != null) {
                    loadNetDataListener.onLoadDataSuccess(videoFilterData);
                }
            }
        });
    }

    /**
     * The caller's three values are sent unchanged, while pageSize is fixed at 10. That matches
     * the page size VideoPageActivity sets on its list, so a full page is 10 items.
     */
    public void getHomePageVideoData(int clazzStatus, int pageNumber, int subjectId, final LoadNetDataListener<VideoPageData> listener) {
        Map<String, Object> filterMap = new HashMap<>(4);
        filterMap.put("clazzStatus", Integer.valueOf(clazzStatus));
        filterMap.put("pageNumber", Integer.valueOf(pageNumber));
        filterMap.put("subjectId", Integer.valueOf(subjectId));
        filterMap.put("pageSize", 10);
        APIFactory.Companion.getApiService(StudyApiService.class).getHomePageVideoData(filterMap).subscribeOn(Schedulers.io()).compose(TransformHelper.observableIO2Main(this.context)).subscribe(new BaseObserver<VideoPageData>() {

            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String code, int subCode) {
                LoadNetDataListener loadNetDataListener = listener;
                if (loadNetDataListener == null) {
                    return false;
                }
                loadNetDataListener.onLoadFail(e, code, subCode);
                return false;
            }

            public void onSuccess(VideoPageData videoPageData) {
                super.onSuccess(videoPageData);
                LoadNetDataListener loadNetDataListener = listener;
                if (loadNetDataListener != null) {
                    loadNetDataListener.onLoadDataSuccess(videoPageData);
                }
            }
        });
    }
}
