/*
 * Contract for a server connection that takes a begin message, then audio bytes, then an end
 * message.
 */
package com.callaria.superclass.evaluate.upload;

public interface IUploader {
    void connect();

    void disconnect();

    void setResultCallBack(IUploadResultCallBack resultCallBack);

    void end();

    boolean isConnected();

    int getConnectTimes();

    void sentBeginText();

    void addDataWrapper(byte[] bytes);
}
