package com.baijiahulian.live.ui.chat.preview;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/** The dialog asking whether to save a chat picture. */
public interface ChatSavePicDialogContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {

        void realSavePic();
    }
}
