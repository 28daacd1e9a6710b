/*
 * Observer for live requests. When a failure arrives with error code 304444, it shows the message
 * as a short Toast on the application context. In every case it then passes the same arguments to
 * BaseObserver.onFailure and returns whatever that returns.
 */
package com.callaria.superclass.live.request;

import android.widget.Toast;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;

import org.jetbrains.annotations.NotNull;

public class LiveBaseObserver<T> extends BaseObserver<T> {
    public static final int STATUS_TOKEN_ERROR = 304444;

    @Override
    public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int errorCode) {
        if (errorCode == STATUS_TOKEN_ERROR) {
            Toast.makeText(Env.getApplication(), errorMsg, Toast.LENGTH_SHORT).show();
        }
        return super.onFailure(e, errorMsg, errorCode);
    }
}
