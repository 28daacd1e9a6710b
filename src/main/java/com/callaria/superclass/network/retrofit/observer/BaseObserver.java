package com.callaria.superclass.network.retrofit.observer;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.callaria.gtlog.GTLog;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.network.R;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.network.retrofit.exception.NetworkException;
import com.callaria.superclass.network.utils.NetworkHubbleUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Turns a Result<T> stream into onSuccess/onFailure callbacks. Subscribe and complete events are
 * ignored.
 * (Java, so that Kotlin subclasses may override onSuccess with a nullable or a non-null data
 * parameter: both forms are used by the callers.)
 */
public class BaseObserver<T> implements Observer<Result<T>> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(@NonNull Result<T> t) {
        // Only t.data reaches subclasses; the rest of the Result is dropped here.
        onSuccess(t.getData());
    }

    public void onSuccess(T data) {
    }

    /**
     * @return 是否处理了
     */
    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
        // 记录埋点
        boolean isApiException = e instanceof ApiException;
        // Every error except ApiException is reported as a warning, with the code and message
        // passed in.
        if (!isApiException) {
            NetworkHubbleUtils.INSTANCE.reportWarning(code, msg, e);
        }
        if (e instanceof NetworkException) {
            Toast.makeText(
                    Env.getApplication(),
                    R.string.no_internet_available,
                    Toast.LENGTH_SHORT
            ).show();
        } else if (isApiException && (code == 16
                || code == 29
                || code == 710)
        ) {
            // ApiException codes 16, 29 and 710 go to the shared response handler with the current
            // activity and count as handled, so no log line follows.
            RequestManager.getsResponseHandler().handlerResponse(Env.getCurrentActivity(), code, msg);
            return true;
        }
        // Network errors also reach this line after the toast, so they return false.
        GTLog.INSTANCE.w("log_tag_network", e.toString());
        return false;
    }

    /**
     * The onFailure result is dropped here. An override can call super and use the result itself.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        MyLogger.d(e.getMessage());
        if (e instanceof ApiException) {
            onFailure(e, ((ApiException) e).getMsg(), ((ApiException) e).getCode());
        } else if (e instanceof HttpException) {
            // HTTP errors reuse the no-internet text but keep the HTTP status as the code, e.g.
            // 404.
            String msg = Env.getApplication().getString(R.string.no_internet_available);
            onFailure(e, msg, ((HttpException) e).code());
        } else {
            String msg = Env.getApplication().getString(R.string.no_internet_available);
            // Any other error gets code -2.
            onFailure(e, msg, -2);
        }
    }
}
