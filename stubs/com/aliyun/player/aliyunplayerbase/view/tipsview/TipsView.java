// Stand-in for the Aliyun player UI kit's TipsView (com.aliyun.player.aliyunplayerbase), which no
// registry serves. Only the listener the app implements for the tip buttons (retry, replay, ...).
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public final class TipsView {

    private TipsView() {
    }

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(String errorCode);

        void onReplay();

        void onRefreshSts();

        void onWait();

        void onExit();
    }
}
