package com.baijiahulian.live.ui.debug;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.livecore.context.LPConstants;

/**
 * MVP contract of the live room's debug panel, which shows the video codec in use. Written from
 * DebugFragment and DebugPresenter.
 */
public interface DebugContract {

    interface View extends BaseView<Presenter> {
        void showVideoCodec(LPConstants.LPVideoCodec codec);
    }

    interface Presenter extends BasePresenter {
    }
}
