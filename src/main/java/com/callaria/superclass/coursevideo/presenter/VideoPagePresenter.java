/*
 * Connects VideoPageModel to an IVideoPageView that is held weakly. Each method first checks that
 * the model exists and the view can still be reached. It then starts a model request and routes
 * the listener callbacks to the matching view methods. The video request reads its filter and page
 * values from the view at call time, so the view must update them before it calls.
 */
package com.callaria.superclass.coursevideo.presenter;

import android.content.Context;

import com.callaria.superclass.base.presenter.BasePresenter;
import com.callaria.superclass.coursevideo.bean.VideoFilterData;
import com.callaria.superclass.coursevideo.bean.VideoPageData;
import com.callaria.superclass.coursevideo.model.VideoPageModel;
import com.callaria.superclass.coursevideo.ui.view.IVideoPageView;
import com.callaria.superclass.network.listener.LoadNetDataListener;

import java.lang.ref.WeakReference;

public class VideoPagePresenter extends BasePresenter {
    public VideoPagePresenter(Context context, IVideoPageView view) {
        this.iBaseModel = new VideoPageModel(context);
        this.reference = new WeakReference<>(view);
    }

    public void getHomePageFilterData() {
        final IVideoPageView view;
        // If the view has been collected or the model is null, the call does nothing and no view
        // callback ever follows.
        if (this.iBaseModel != null && this.reference.get() != null) {
            view = (IVideoPageView) this.reference.get();
            ((VideoPageModel) this.iBaseModel).getHomePageFilterData(new LoadNetDataListener<VideoFilterData>() {

                @Override
                public void onLoadFail(Throwable e, String message, int code) {
                    // The error and both codes are dropped; the view learns only that loading the
                    // filters failed.
                    view.onVideoFilterDataFail();
                }

                @Override
                public void onLoadDataSuccess(VideoFilterData data) {
                    view.onVideoFilterDataSuccess(data);
                }
            });
        }
    }

    public void getHomePageVideoData() {
        final IVideoPageView view;
        if (this.iBaseModel != null && this.reference.get() != null) {
            // Status, page and subject are read once here, so changing them on the view afterwards
            // has no effect on this request.
            view = (IVideoPageView) this.reference.get();
            ((VideoPageModel) this.iBaseModel).getHomePageVideoData(view.getClazzStatus(), view.getPageNumber(), view.getSubjectId(), new LoadNetDataListener<VideoPageData>() {

                @Override
                public void onLoadFail(Throwable e, String message, int code) {
                    // The listener's parameters are ordered (e, message, code), so this passes the
                    // model's subCode on to the view.
                    view.onVideoPageDataFail(code);
                }

                @Override
                public void onLoadDataSuccess(VideoPageData videoPageData) {
                    view.onVideoPageDataSuccess(videoPageData);
                }
            });
        }
    }
}
