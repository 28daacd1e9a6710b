package com.callaria.superclass.live.livevideo;

import android.content.Context;

import com.zenberix.playback.flow.base.BaseView;
import com.zenberix.playback.flow.base.IPresenter;

/**
 * Live 课视频版 - UI MVP 接口
 */
public class LiveVideoComponentModel {

    /**
     * Contract that the activity implements. Callbacks receive the wrapper type, which the adapter
     * has already narrowed.
     */
    interface View extends BaseView<Presenter> {
        /** 如果 PBVC 在 Fragment 中 添加，用这个方法获得 Context */
        Context getContext();
        void onShowForScreen();
        void onPlayComplete(LiveVideoParamsWrapper data);

        void onFirstFrame();

        void onBackPressed(LiveVideoParamsWrapper data);
    }

    interface Presenter extends IPresenter {

    }

}
