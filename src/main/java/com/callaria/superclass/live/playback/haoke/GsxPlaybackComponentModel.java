/*
 * Contract pairing the playback activity (View) with its presenter. The View receives back,
 * completion and screen-projection events forwarded by GsxPlaybackPresent, and the Presenter adds
 * nothing beyond IPresenter.
 */
package com.callaria.superclass.live.playback.haoke;

import android.content.Context;

import com.zenberix.playback.flow.base.BaseView;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;
import com.zenberix.playback.flow.base.IPresenter;

public class GsxPlaybackComponentModel {

    interface View extends BaseView<Presenter> {

        Context getContext();

        // 点击返回按钮
        void onBackPressed(IPlaybackParamsWrapper wrapper);

        // 播放完毕
        void onPlayComplete(IPlaybackParamsWrapper wrapper);

        // 投屏
        void onShowForScreen();

    }

    interface Presenter extends IPresenter {

    }
}
