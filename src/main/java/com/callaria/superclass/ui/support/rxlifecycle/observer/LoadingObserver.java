/*
 * Shows a DialogManager loading dialog for a BaseObserver request from subscription until success
 * or failure, keeping the Context only weakly; it matches LoadingFlatObserver but can also pass a
 * system UI visibility flag to the dialog.
 */
package com.callaria.superclass.ui.support.rxlifecycle.observer;

import android.app.Dialog;
import android.content.Context;

import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.dialog.DialogManager;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class LoadingObserver<T> extends BaseObserver<T> {

    private WeakReference<Context> mContext;
    private String mLoadingText;
    private Dialog mLoadingDialog;
    /**
     * Stays false unless the three-argument constructor sets it; it is forwarded to
     * DialogManager.showDialog.
     */
    private boolean mAdjustSystemUiVisibility = false;

    public LoadingObserver(Context context) {
        mContext = new WeakReference<>(context);
        // Read for every constructor, so custom text only replaces it afterwards and the Context
        // must be non-null.
        mLoadingText = context.getString(R.string.dialog_loading_info);
    }

    public LoadingObserver(Context context, String text) {
        this(context);
        this.mLoadingText = text;
    }

    public LoadingObserver(Context context, String text, boolean adjustSystemUiVisibility) {
        this(context);
        this.mLoadingText = text;
        this.mAdjustSystemUiVisibility = adjustSystemUiVisibility;
    }

    /**
     * Dismisses only a dialog that is still showing, so a second call does nothing.
     */
    private void hideDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
        boolean needProcess = super.onFailure(e, errorMsg, errorCode);
        hideDialog();
        return needProcess;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        // One dialog per observer; a collected Context means none is shown and later hideDialog
        // calls do nothing.
        if (null == mLoadingDialog) {
            Context c = mContext.get();
            if (null == c) {
                return;
            }
            mLoadingDialog = DialogManager.getInstance(c).showDialog(true, mLoadingText, mAdjustSystemUiVisibility);
        }
    }

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
        hideDialog();
    }


}
