/*
 * Logs in to the pay server by posting the app token, the user key and the app type to the login
 * path on the current pay host. On success it stores the returned token in memory and in the disk
 * cache, then passes the answer on; a failure goes straight to the caller's handler.
 * Constants.refreshApi must run first, because getApiUrl prepends a host that is null until then.
 */
package com.baijiahulian.pay.sdk.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baijiahulian.pay.sdk.api.model.LoginModel;
import com.baijiahulian.pay.sdk.api.utils.ApiUtils;
import com.baijiahulian.pay.sdk.api.utils.HttpResponseError;
import com.baijiahulian.pay.sdk.api.utils.IHttpParams;
import com.baijiahulian.pay.sdk.api.utils.IHttpResponse;

/**
 * The pay login: trades the app's token for a pay token, kept in memory and in the disk cache.
 */
public class AuthApi {

    public static void login(Context context, int requestCode, final IHttpResponse<LoginModel> handler) {
        IHttpParams params = ApiUtils.createHttpParams();
        params.put("app_token", Constants.APP_TOKEN);
        // A null user key is sent as an empty string, so the key always goes out with a value.
        params.put("user_key", Constants.USER_KEY == null ? "" : Constants.USER_KEY);
        params.put("app_type", Constants.APP_TYPE);
        ApiUtils.doNetRequest(context, Constants.getApiUrl(Constants.API_LOGIN), params, requestCode,
                LoginModel.class, new IHttpResponse<LoginModel>() {
                    @Override
                    public void onSuccess(@NonNull LoginModel result, int code) {
                        // The token is kept only when both data and token are non-null. Otherwise
                        // the earlier PAY_TOKEN and cached token stay, but the caller is still
                        // told of success.
                        if (result.data != null && result.data.token != null) {
                            Constants.PAY_TOKEN = result.data.token;
                            // Writing it to the disk cache is what lets getCachePayToken return it
                            // later.
                            Constants.saveCachePayToken(result.data.token);
                        }
                        handler.onSuccess(result, code);
                    }

                    @Override
                    public void onFailed(@NonNull HttpResponseError error, int code) {
                        handler.onFailed(error, code);
                    }
                });
    }
}
