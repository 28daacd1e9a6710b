package com.baijiahulian.live.ui.chat.preview;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/** A chat picture shown large, which the student may save. */
public interface ChatPictureViewContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {

        void showSaveDialog(byte[] picture);
    }
}
