/*
 * Two callbacks of a request; both hand back the RequestParams that was sent, so one listener can
 * serve several requests.
 */
package com.baijiahulian.common.network;

import com.baijiahulian.common.network.model.IBaseModel;

import java.util.Map;

/**
 * Result of a request made through BJNetworkUtil.
 */
public interface INetRequestListener<T extends IBaseModel> {

    void onSuccess(T result, Map<String, String> headers, RequestParams requestParams);

    void onFailure(NetResponseError error, RequestParams requestParams);
}
