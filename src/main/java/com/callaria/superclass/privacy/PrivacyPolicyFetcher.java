/*
 * Fetches the server's privacy status and reports it to the callback exactly once on the main
 * thread, either as the result or as null. Without a network connection, null is posted right
 * away. Otherwise a 2-second timeout and the request race. An AtomicBoolean decides which outcome
 * wins, and the timeout disposes the request it beats. Success and failure both cancel the pending
 * timeout.
 */
package com.callaria.superclass.privacy;

import android.os.Handler;
import android.os.Looper;

import com.callaria.superclass.api.PrivacyApiService;
import com.callaria.superclass.api.PrivacyStatus;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PrivacyPolicyFetcher {

    /**
     * Milliseconds before a pending request is abandoned and null is reported.
     */
    public static final long PREFETCH_TIMEOUT = 2000L; //默认超时时间 2s

    /**
     * 网络未连接时直接触发失败回调；否则请求服务端；
     *
     * @param callback 获取结果回调
     */
    public static void fetchPrivacy(PrivacyPolicyManager.PrivacyAllowStatusCallback callback) {
        if (!NetworkUtils.isConnected(IAppContext.Companion.getApplication())) {
            // Posted instead of called directly, so the callback always runs later on the main
            // thread, as in the request path.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.result(null);
                }
            });
        } else {
            getPrivacyAllowStatus(callback);
        }
    }

    private static void getPrivacyAllowStatus(PrivacyPolicyManager.PrivacyAllowStatusCallback statusCallback) {
        // getAndSet(true) lets only the first of timeout, success or failure deliver a result; the
        // later ones return early.
        final AtomicBoolean flag = new AtomicBoolean();
        // One-element array so the timeout lambda can reach the Disposable that arrives later in
        // onSubscribe.
        final Disposable[] disposables = new Disposable[1];
        final Handler handler = new Handler(Looper.getMainLooper());

        final Runnable runnable = () -> {
            if (flag.getAndSet(true)) {
                return;
            }
            if (statusCallback != null) {
                statusCallback.result(null);
            }

            Disposable disposable = disposables[0];
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        };
        // The timer is armed before the request is built, so slow setup also counts against the 2
        // seconds.
        handler.postDelayed(runnable, PREFETCH_TIMEOUT);

        PrivacyApiService apiService = APIFactory.Companion.getApiService(PrivacyApiService.class);
        String deviceId = DeviceUtils.getAndroidDeviceId(Env.getApplicationContext());
        String model;
        try {
            model = URLEncoder.encode(DeviceUtils.getModel(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An encoding failure sends an empty model instead of aborting the request.
            model = "";
        }

        apiService
                .getPrivacyAllowPopupStatus(deviceId,
                        model, AppUtil.getVersionNameDirectly(IAppContext.Companion.getApplication()),
                        2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PrivacyStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables[0] = d;
                    }

                    @Override
                    public void onSuccess(PrivacyStatus privacyStatus) {
                        super.onSuccess(privacyStatus);
                        // Cancels the timeout first; if the timeout already fired, the flag check
                        // below drops this late result.
                        handler.removeCallbacks(runnable);
                        if (flag.getAndSet(true)) {
                            return;
                        }
                        if (statusCallback != null) {
                            statusCallback.result(privacyStatus);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
                        // A failure reports null, the same as a timeout or no network.
                        handler.removeCallbacks(runnable);
                        if (flag.getAndSet(true)) {
                            return false;
                        }
                        if (statusCallback != null) {
                            statusCallback.result(null);
                        }
                        return false;
                    }
                });
    }
}
