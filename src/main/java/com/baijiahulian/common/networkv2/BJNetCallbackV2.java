package com.baijiahulian.common.networkv2;

import okhttp3.Call;

/**
 * Callback of an asynchronous call that also hands over the OkHttp call.
 */
public abstract class BJNetCallbackV2 {

    public abstract void onFailure(Call call, HttpException e);

    public abstract void onResponse(Call call, BJResponse response);
}
