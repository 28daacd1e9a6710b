/*
 * Implements the playback callback for material videos. Of all the callbacks, only the skin-load
 * error and the playback-load error do anything: each shows its message as a toast through a
 * context held weakly. Every other callback is empty.
 */
package com.callaria.superclass.live.material;

import android.app.Activity;
import android.content.Context;

import com.callaria.superclass.live.R;
import com.callaria.superclass.router.callback.IPlaybackCallback;
import com.callaria.superclass.router.callback.IPlaybackExitCallback;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;

public class PlayVideoCallbackImpl implements IPlaybackCallback {

    /**
     * Held weakly so that this callback does not keep the context from being collected; once the
     * context is gone, messages are dropped.
     */
    private final WeakReference<Context> contextRef;

    public PlayVideoCallbackImpl(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onLoadSkinCompleted() {
    }

    /**
     * Skin and playback load errors both go through showToast, so both show the raw error message
     * with no extra text.
     */
    @Override
    public void onLoadSkinError(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onPlaybackLoading() {
    }

    @Override
    public void onPlaybackLoadError(int errorCode, String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void onPlaybackLoadCompleted() {
    }

    private static void exit(IPlaybackExitCallback exitCallback) {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
    }

    private static void savePlaybackHistory(Context context, IPlaybackExitCallback exitCallback) {
        if (exitCallback != null) {
            exitCallback.saveHistory();
        }
    }

    private void showExitDialog(final Context context, final IPlaybackExitCallback exitCallback) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final CommonDialog commonDialog = DialogUtils.dialogMessage(context, context.getString(R.string.str_hint),
                context.getString(R.string.str_exit_inquiry),
                context.getString(R.string.ok_text), context.getString(R.string.cancel_text), new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        if (CommonDialog.CommonDialogClickType.Ok == type) {
                            savePlaybackHistory(context, exitCallback);
                            exit(exitCallback);
                        }
                    }
                });
        commonDialog.show();
    }

    /**
     * If the weakly held context has already been collected, the toast is skipped and nothing is
     * reported.
     */
    private void showToast(String errMsg) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        ToastManager.getInstance().showToast(context, errMsg);
    }
}
