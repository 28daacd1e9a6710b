/*
 * Contract between the upload client and a concrete endpoint: request sends one batch and must
 * report the result through IAPICallback. UploadCallbackImpl adapts the network library's callback
 * to it.
 */
package com.valravia.hubble.sdk;

import com.baijiahulian.common.networkv2.BJNetCallbackV2;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;

import java.util.List;

import okhttp3.Call;

/**
 * 接口定义
 */
public interface IAPIService<T> {

    /**
     * 获取接口地址
     */
    String getApi();

    /**
     * 真正请求接口
     */
    void request(List<T> list, IAPICallback callback);

    interface IAPICallback {
        /**
         * Hubble 请求失败
         */
        void onFailure(String message, Exception e);

        /**
         * Hubble 请求成功
         */
        void onSuccess(Call call, BJResponse response);
    }

    /**
     * Maps a transport error to onFailure with its HttpException, a non-successful response to
     * onFailure with a null exception and the code and message in the text, and a successful
     * response to onSuccess.
     */
    class UploadCallbackImpl extends BJNetCallbackV2 {

        private final IAPICallback mCallback;

        public UploadCallbackImpl(IAPICallback callback) {
            mCallback = callback;
        }

        @Override
        public void onFailure(Call call, HttpException ex) {
            if (mCallback != null) {
                mCallback.onFailure("上报失败", ex);
            }
        }

        @Override
        public void onResponse(Call call, BJResponse response) {
            // With no callback, every response is ignored.
            if (mCallback == null) {
                return;
            }
            if (response.isSuccessful()) {
                mCallback.onSuccess(call, response);
            } else {
                mCallback.onFailure("上报失败 code：" + response.code() + ", msg: " + response.message(), null);
            }
        }

    }

}
