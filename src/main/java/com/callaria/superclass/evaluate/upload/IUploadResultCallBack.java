/*
 * Receives server replies, connection success and error codes from an uploader.
 */
package com.callaria.superclass.evaluate.upload;

public interface IUploadResultCallBack {
    void onReceiveData(String data);
    void onConnected();
    void onError(int code, String msg);
}
