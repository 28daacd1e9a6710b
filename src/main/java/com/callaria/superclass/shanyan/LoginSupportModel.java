/*
 * Loads the login methods the server allows, caching them as JSON in AccountPrefHelper, and
 * uploads one-tap login statistics. Both calls run on an IO thread and deliver results on the main
 * thread through BaseObserver. Results go to the optional callback or are dropped, since neither
 * method returns anything.
 */
package com.callaria.superclass.shanyan;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.account.AccountLoginApiService;
import com.callaria.superclass.account.LoginSupportWayData;
import com.callaria.superclass.account.sharedpreferences.AccountPrefHelper;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

public class LoginSupportModel {

    /**
     * SDK 成功获取闪验token
     */
    public static final int FLASH_TOKEN_SUCCESS = 1;
    /**
     * SDK 失败获取闪验token
     */
    public static final int FLASH_TOKEN_FAILED = 2;

    /**
     * Delay in milliseconds applied to the login-way result before it reaches the callback.
     */
    private static final int LOGIN_SUPPORT_DELAY_MS = 3000;


    /**
     * 获取用户支持的登录方式
     */
    public static void getLoginSupportWay(final Context context, final LoadNetDataListener<Object> callback) {
        // A null context returns without calling the callback. delay() holds back a successful
        // result by 3000 ms, while errors pass through without that delay under RxJava's default.
        // A non-null result is cached and passed on. A null result and a failure both reach
        // onLoadFail with code -1 and the same message, so the caller can't tell them apart.
        if (null == context) {
            return;
        }
        APIFactory.Companion.getApiService(AccountLoginApiService.class)
                .getLoginSupportWay()
                .delay(LOGIN_SUPPORT_DELAY_MS, TimeUnit.MILLISECONDS)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<LoginSupportWayData>() {
                    @Override
                    public void onSuccess(LoginSupportWayData result) {
                        super.onSuccess(result);
                        if (null != result && context != null) {
                            AccountPrefHelper.Companion.getInstance().saveLoginSupportWay(new Gson().toJson(result));
                            if (callback!= null) callback.onLoadDataSuccess(result);
                        } else {
                            if (callback!= null) callback.onLoadFail(null, "数据异常", -1);

                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable error, @NonNull String msg, int code) {
                        // A failure overwrites the cache with an empty string, which clears any
                        // list cached earlier.
                        AccountPrefHelper.Companion.getInstance().saveLoginSupportWay("");
                        if (callback!= null) callback.onLoadFail(null, "数据异常", -1);
                        return false;
                    }
                });
    }

    /**
     * 统计数据上报处理
     */
    public static void uploadFlashStatisticData(final Context context, FlashStatisticReq flashStatisticReq) {
        // Only the type from the request is sent; the response is ignored and failures are dropped
        // by returning false.
        if (null == context) {
            return;
        }
        APIFactory.Companion.getApiService(AccountLoginApiService.class)
                .uploadFlashStatistic(flashStatisticReq.getType())
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        return false;
                    }
                });
    }



}
