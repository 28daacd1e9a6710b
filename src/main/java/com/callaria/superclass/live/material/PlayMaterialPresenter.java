/*
 * Drives a material-video screen by taking actions from its view and from the playback layer, and
 * sending results back to that view. To play the next item, it fetches that item's video data,
 * keeps the video list already stored in the shared PlaybackHolder, starts playback in the view
 * and then stores the new data in the holder. It reports watch progress to the server. When that
 * succeeds, it posts an UpdatePlayMaterialEvent and tells the library service that progress
 * changed. Other methods pass screen, replay, back and completion actions on to the view.
 */
package com.callaria.superclass.live.material;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.callaria.superclass.live.playback.PlaybackHolder;
import com.callaria.superclass.live.playback.callback.IPlaybackProxy;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.ILibraryService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PlayMaterialPresenter implements PlayMaterialComponentModel.Presenter, IPlaybackProxy<MaterialVideoParamWrapper>, IUpdatePlayMaterialVideoListener {

    /**
     * The view is set once by the constructor and is the only target for results; several
     * callbacks check it for null before use.
     */
    private PlayMaterialComponentModel.View mView;

    public PlayMaterialPresenter(PlayMaterialComponentModel.View view) {
        mView = view;
    }

    @Override
    public void loadNextMaterialData(final Context context, final MaterialsDirData.DirListBean material) {
        // A null context or material ends the call without a request, so the view gets no
        // startPlay.
        if (context == null || material == null) {
            return;
        }

        MaterialVideoNetHelp materialVideoNetHelp = new MaterialVideoNetHelp(context);
        // The fourth request argument is null and the item's watched time is passed on; a failed
        // request is ignored, so whatever is playing stays as it is.
        materialVideoNetHelp.request(material.getRootNumber(), material.getEntityNumber(), material.getEntityType(), null, material.getWatchedTime(), new MaterialVideoNetHelp.RequestPanFileListener() {
            @Override
            public void onRequestFail(String msg) {
            }

            @Override
            public void onRequestSuccess(MaterialVideoData mMaterialData) {
                if (mMaterialData != null && mView != null) {
                    // This must run before the holder is overwritten below, because handVideoList
                    // reads the holder's previous data to carry its video list over.
                    handVideoList(mMaterialData);
                    mView.startPlay(material, mMaterialData);
                    PlaybackHolder.getInstance().mMaterialData = mMaterialData;
                }
            }
        });
    }

    /**
     * Replaces the fetched data's video list with the one held in PlaybackHolder, but only when
     * both the new and the held data have a videoDetail; otherwise the fetched list is kept. For
     * example, if the first item played had a list of three videos, each later item loaded this
     * way plays with those same three entries.
     */
    private void handVideoList(MaterialVideoData mMaterialData) {
        MaterialVideoData tempMaterialData = PlaybackHolder.getInstance().mMaterialData;
        if (mMaterialData.videoDetail != null && tempMaterialData != null && tempMaterialData.videoDetail != null) {
            mMaterialData.videoDetail.videoList = PlaybackHolder.getInstance().mMaterialData.videoDetail.videoList;
        }
    }

    @Override
    public void onShowForScreen() {
        if (mView != null) {
            mView.onShowForScreen();
        }
    }

    @Override
    public void onShowPlaybacks() {
        if (mView != null) {
            mView.showMaterialListFragment(this);
        }
    }

    @Override
    public void playNext(MaterialsDirData.DirListBean material) {
        if (mView != null) {
            // Progress of the current item is saved before the next item is loaded, while the view
            // still holds the current item.
            mView.saveCurrentPlayedProgress();
            loadNextMaterialData(mView.getContext(), material);
        }
    }

    @Override
    public void removeMaterialGuideComponent() {
        mView.removeMaterialGuideComponent();
    }

    @Override
    public void replay() {
        mView.removeMaterialEndComponent();
        mView.onReplay();
    }

    @Override
    public void updateDataBase(Context context, String entityNumber, int watchedTime, int timeLength) {
        // All values are sent as strings, so watchedTime 125 and timeLength 600 become "125" and
        // "600"; the user id comes from the signed-in session.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("entityNumber", entityNumber);
        paramsMap.put("watchedTime", watchedTime+"");
        paramsMap.put("totalTime", timeLength+"");
        paramsMap.put("userId", SignInUser.getInstance().getUserId());

        Tracker.d("请求上传资料库视频播放进度 videoId = " + (entityNumber == null ? "null" : entityNumber))
               .withMap(paramsMap)
               .track();

        APIFactory.Companion.getApiService(LiveApiService.class)
                  .updateWatchProgress(paramsMap)
                  .compose(TransformHelper.observableIO2Main(context))
                  .subscribe(new BaseObserver<Boolean>() {
                      @Override
                      public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int status) {
                          Tracker.w("上次视频播放失败", e)
                                 .withString("msg", errorMsg)
                                 .withInt("code", status)
                                 .track();
                          return false;
                      }

                      @Override
                      public void onSuccess(Boolean aBoolean) {
                          super.onSuccess(aBoolean);
                          Tracker.d("上次视频播放进度 onSuccess!")
                                 .track();
                          // The event is built with no entity number, so subscribers see a null
                          // mMaterialEntityNumber.
                          EventBus.getDefault().post(new UpdatePlayMaterialEvent());
                          // The library service is looked up by router path on each success and is
                          // notified after the event has been posted.
                          ILibraryService iLibraryService = (ILibraryService) ARouter.getInstance().build("/library/service").navigation(context);
                          iLibraryService.onMaterialVideoProgressChanged();
                      }
                  });
    }

    @Override
    public void onBackPressed(MaterialVideoParamWrapper wrapper) {
        if (mView != null) {
            mView.onBackPressed(wrapper);
        }
    }

    @Override
    public void onPlayComplete(MaterialVideoParamWrapper wrapper) {
        // A null wrapper, or a wrapper with no video data, is ignored, and no progress is saved.
        if (wrapper == null) {
            return;
        }
        MaterialVideoData materialVideoData = wrapper.getMaterialVideoData();
        if (materialVideoData == null) {
            return;
        }
        if (mView != null) {
            // The view shows completion first and then saves the played progress.
            mView.onPlayComplete(materialVideoData);
            mView.saveCurrentPlayedProgress();
        }
    }
}
