/*
 * A FlatResultObserver that shows a loading dialog from DialogManager when subscribed and
 * dismisses it on success or failure; the Context is held weakly so a pending request does not
 * keep it alive.
 */
package com.callaria.superclass.ui.support.rxlifecycle.observer;

import android.app.Dialog;
import android.content.Context;

import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.dialog.DialogManager;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class LoadingFlatObserver<Repo, T> extends FlatResultObserver<Repo, T> {
    private WeakReference<Context> context;
    private String loadingText;
    private Dialog loadingDialog;

    public LoadingFlatObserver(Context context) {
        this.context = new WeakReference<>(context);
        // The two-argument constructor runs this too, so the resource string is read even when
        // custom text then replaces it.
        loadingText = context.getString(R.string.dialog_loading_info);
    }

    public LoadingFlatObserver(Context context, String text) {
        this(context);
        this.loadingText = text;
    }

    private void hideDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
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
        // An already disposed subscription shows no dialog, so hideDialog later finds nothing to
        // close.
        if (d.isDisposed()) {
            return;
        }
        // The dialog is created at most once per observer; if the Context has been collected, no
        // dialog is shown.
        if (null == loadingDialog) {
            Context c = context.get();
            if (null == c) {
                return;
            }
            loadingDialog = DialogManager
                    .getInstance(c).showDialog(true, loadingText);
        }
    }

    @Override
    public void onSuccess(Repo repo) {
        super.onSuccess(repo);
        hideDialog();
    }


}
