/*
 * Shows a dialog with save and cancel buttons. Save asks the presenter to write the picture and
 * then dismisses the dialog; cancel only dismisses it.
 */
package com.baijiahulian.live.ui.chat.preview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;

/** Save or cancel, for a chat picture. */
public class ChatSavePicDialogFragment extends BaseDialogFragment implements ChatSavePicDialogContract.View {

    private ChatSavePicDialogContract.Presenter presenter;

    @Override
    public void setPresenter(ChatSavePicDialogContract.Presenter presenter) {
        this.presenter = presenter;
        setBasePresenter(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_save_pic;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        hideTitleBar();
        contentView.findViewById(R.id.dialog_save_pic).setOnClickListener(v -> {
            if (presenter != null) presenter.realSavePic();
            // The dialog is dismissed even when no presenter is set, so this button always closes
            // it.
            dismissAllowingStateLoss();
        });
        contentView.findViewById(R.id.dialog_save_pic_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes the full width, sits at the bottom of the screen and is only as tall as
        // its content.
        params.gravity = Gravity.BOTTOM;
    }
}
