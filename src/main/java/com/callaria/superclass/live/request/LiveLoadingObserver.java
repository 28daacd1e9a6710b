/*
 * Loading-dialog variant of the failure handling in LiveBaseObserver. The three constructors pass
 * context, title and cancelable straight to LoadingObserver. onFailure shows a short Toast with
 * the message for error code 304444, then delegates to the parent and returns its result.
 */
package com.callaria.superclass.live.request;

import android.content.Context;
import android.widget.Toast;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;

public class LiveLoadingObserver<T> extends LoadingObserver<T> {
    /**
     * Holds the same value as LiveBaseObserver.STATUS_TOKEN_ERROR, but the two are separate
     * constants, so any change must be made in both.
     */
    public static final int STATUS_TOKEN_ERROR = 304444;

    public LiveLoadingObserver(Context context) {
        super(context);
    }

    public LiveLoadingObserver(Context context, String title) {
        super(context, title);
    }

    public LiveLoadingObserver(Context context, String title, boolean cancelable) {
        super(context, title, cancelable);
    }

    @Override
    public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
        if (errorCode == STATUS_TOKEN_ERROR) {
            Toast.makeText(Env.getApplication(), errorMsg, Toast.LENGTH_SHORT).show();
        }
        return super.onFailure(e, errorMsg, errorCode);
    }
}
