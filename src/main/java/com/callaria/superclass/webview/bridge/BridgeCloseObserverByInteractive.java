/*
 * Extends the closeWin handling. After the base close steps, a live quiz (not playback) whose
 * config supports group PK asks the flavour proxy to show the quiz PK result praise for the held
 * holder.
 */
package com.callaria.superclass.webview.bridge;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.valravia.android.zenberix_basesdk.util.InteractiveType;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourConfig;
import com.callaria.superclass.live.model.LiveFlavourHolder;

/**
 * 专用于收到互动后的关闭桥
 */
public class BridgeCloseObserverByInteractive extends BridgeCloseObserver {

    private static final String TYPE = "closeWin";
    private LiveFlavourHolder mLiveHolder;

    public BridgeCloseObserverByInteractive(DialogFragment dialog, ILiveFlavourProxy mLiveFlavourProxy, LiveFlavourHolder mLiveHolder) {
        super(dialog, mLiveFlavourProxy);
        this.mLiveHolder = mLiveHolder;
    }

    public BridgeCloseObserverByInteractive(Context context, ILiveFlavourProxy mLiveFlavourProxy, LiveFlavourHolder mLiveHolder, InteractiveType interactiveType) {
        super(context, mLiveFlavourProxy, interactiveType);
        this.mLiveHolder = mLiveHolder;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onNotifyJsMessage(String method, String data) {
        // The base close runs first, so the close and any praise-view request happen before the PK
        // result step.
        super.onNotifyJsMessage(method, data);

        interactiveAnswerResult();
    }

    private void interactiveAnswerResult() {
        // Skipped when the holder or proxy is missing, during playback, or when the holder has no
        // config or the config lacks group PK support.
        if (null != mLiveHolder && isLivingInteractiveQuiz()) {
            LiveFlavourConfig config = mLiveHolder.getConfig();
            if (config != null && config.isSupportGroupPk()) {
                mLiveFlavourProxy.showQuizPkResultPraise(mLiveHolder);
            }
        }
    }

    /**
     * 如果在直播中答题需要显示动画
     */
    private boolean isLivingInteractiveQuiz() {
        return mLiveHolder != null && mLiveFlavourProxy != null
                && !mLiveFlavourProxy.isPlayback();
    }

}
