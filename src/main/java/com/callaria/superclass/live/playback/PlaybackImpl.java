/*
 * Reacts to the playback loading callbacks: onPrepare shows a cancelable loading dialog, and load
 * completion, skin completion or either error dismisses it. The error paths also show a toast. The
 * context is held weakly, so each callback returns silently once the context is gone. Error
 * callbacks post their work through a Handler tied to the looper of the constructing thread.
 */
package com.callaria.superclass.live.playback;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.router.callback.IPlaybackCallback;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;

public class PlaybackImpl implements IPlaybackCallback {
    private final WeakReference<Context> contextRef;
    /**
     * new Handler() binds to the looper of the thread that builds this object, so construction
     * must happen on a thread with a looper.
     */
    private final Handler mHandler = new Handler();

    private GsxLiveBackData mData;

    private boolean isOffline; //是否离线回放

    public PlaybackImpl(Context context, GsxLiveBackData gsxLiveBackData,boolean isOffline) {
        contextRef = new WeakReference<>(context);
        mData = gsxLiveBackData;
        this.isOffline = isOffline;
    }

    @Override
    public void onLoadSkinCompleted() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        DialogManager.getInstance(context).dismissDialog();
    }

    @Override
    public void onLoadSkinError(String error) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                ToastManager.getInstance().showToast(context, error);
                DialogManager.getInstance(context).dismissDialog();
            }
        });
    }

    @Override
    public void onPlaybackLoadCompleted() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        DialogManager.getInstance(context).dismissDialog();
    }

    @Override
    public void onPlaybackLoadError(int code, String msg) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                ToastManager.getInstance().showToastCenter(context, "进入回放教室失败，请重新尝试！", ToastManager.TOAST_TYPE.ERROR);
                DialogManager.getInstance(context).dismissDialog();
            }
        });
    }

    @Override
    public void onPlaybackLoading() {

    }

    @Override
    public void onPrepare() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        Dialog dialog = DialogManager.getInstance(context).showDialog(true, context.getResources().getString(R.string.dialog_loading_info));
        // showDialog may return null, in which case the back-press and outside-touch cancel flags
        // are skipped.
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
