/*
 * Declares the start-talk screen's two sides. The presenter attaches or detaches audio, checks the
 * microphone permission, starts or stops publishing and reports taps. The view takes raw audio
 * bytes, playback lag, the request to open the talk, and a permission failure.
 */
package com.baijiahulian.live.ui.startalk;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/**
 * MVP contract of the start-talk screen. Written from StartTalkFragment and StartTalkPresenter.
 */
public interface StartTalkContract {
    interface View extends BaseView<Presenter> {
        void inputByteBuffer(byte[] bytes);

        void onPlayLag(int lag);

        void openStartTalk(boolean needPublish, String mixer);

        void permissionFailed();
    }

    interface Presenter extends BasePresenter {
        void attachAudio(boolean needPublish, String mixer);

        boolean checkMicPermission();

        void detachAudio();

        void mediaPublish();

        void mediaStopPublish();

        void onClickReport(String tag);
    }
}
