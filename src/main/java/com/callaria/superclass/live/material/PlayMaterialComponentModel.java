/*
 * Declares the contract between the material playback screen and its presenter. The View shows the
 * material list, starts, replays and ends playback, removes components, saves progress and handles
 * projection and back press. The Presenter loads the next material, records progress, and handles
 * replay and guide removal. MaterialVideoActivity implements View, and its call to updateDataBase
 * passes the current position and duration read from the playback view.
 */
package com.callaria.superclass.live.material;

import android.content.Context;

import com.callaria.superclass.live.model.MaterialVideoData;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.zenberix.playback.flow.base.BaseView;
import com.zenberix.playback.flow.base.IPresenter;

import org.jetbrains.annotations.NotNull;

/**
 * Only a holder for the nested View and Presenter interfaces, with no members of its own.
 */
public class PlayMaterialComponentModel {
    /**
     * 播放组件的视图
     */
    interface View extends BaseView<Presenter> {

        /**
         * The activity's implementation returns itself.
         */
        Context getContext();

        /**
         * 显示播放资料对话框
         *
         * @param playMaterialVideoListener 播放回调
         */
        void showMaterialListFragment(IUpdatePlayMaterialVideoListener playMaterialVideoListener);

        /**
         * 开始播放
         */
        void startPlay(MaterialsDirData.DirListBean bean, MaterialVideoData materialVideoData);

        /**
         * 播放回调
         */
        void onPlayComplete(@NotNull MaterialVideoData iVideoInfoParams);

        /**
         * 重播
         */
        void onReplay();

        /**
         * 移除引导组件
         */
        void removeMaterialGuideComponent();

        /**
         * 移除播放结束组件
         */
        void removeMaterialEndComponent();

        /**
         * 保存当前播放进度到数据库
         */
        void saveCurrentPlayedProgress();

        /**
         * 投影回调
         */
        void onShowForScreen();

        /**
         * 返回
         *
         * @param videoInfoParams 当前的播放参数
         */
        void onBackPressed(MaterialVideoParamWrapper videoInfoParams);
    }

    /**
     * PlayMaterialComponentModel组件的Presenter
     */
    public interface Presenter extends IPresenter {
        /**
         * 加载下一条数据
         *
         * @param materialVideoDetail 资料数据
         */
        void loadNextMaterialData(Context context, MaterialsDirData.DirListBean materialVideoDetail);

        /**
         * 更新数据库
         *
         * @param materialNum     material 的这个id
         * @param currentPosition 当前播放进度
         * @param duration        当前播放视频时长
         */
        void updateDataBase(Context context, String materialNum, int currentPosition, int duration);

        /**
         * 重播
         */
        void replay();

        /**
         * Mirrors the View method of the same name; the activity's implementation of that View
         * method has an empty body.
         */
        void removeMaterialGuideComponent();
    }
}
