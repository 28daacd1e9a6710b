package com.callaria.superclass.evaluate;

/**
 * 录音回调
 */
public interface IEvaluateCallback {

    /**
     * 录音取消
     */
    void onCancel();

    /**
     * 链接成功
     */
    void onConnectSuccess();

    /**
     * 测评错误
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void onError(int errorCode, String msg);

    /**
     * pcm流
     *
     * @param data pcm流
     */
    void onRecordStreamData(byte[] data);

    /**
     * 语音测评结果
     *
     * @param json 测评结果
     */
    void onResult(String json);


    /**
     * 开始录音
     */
    void onStart();

    /**
     * 停止录音
     */
    void onStop();
}
