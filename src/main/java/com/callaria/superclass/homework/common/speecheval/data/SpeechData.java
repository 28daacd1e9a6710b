/*
 * Carries the parameters of one speech evaluation request. Each @SerializedName gives the JSON key
 * Gson writes and reads for that field. Fields without one (lang, content, suppressNoise) use the
 * field name as the key. Defaults set a Chinese reading task (lang 0, type 5) with audio saved, a
 * 10 second recording limit, a 3 second wait for the result, and silence detection on with a 3
 * second timeout.
 */
package com.callaria.superclass.homework.common.speecheval.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 测评数据实体类.
 */
public class SpeechData implements Serializable {
    /**
     * 测评类型. 0中文，1英文.
     */
    public int lang = 0;
    /**
     * 测评结果是否需要实时返回.
     */
    @SerializedName("require_real_time_result")
    public boolean realTime;
    /**
     * websocket连接的地址.
     */
    @SerializedName("socketUrl")
    public String socketUrl;
    /**
     * 题型. 5朗读,6跟读,7复述,9听句做,10复述数字,11...
     */
    @SerializedName("type")
    public int audioType = 5;
    // 跟读，复述音频时是否保存音频. 0：切分静音，不保存；1：不切分静音，保存
    @SerializedName("enable_save_audio")
    public boolean saveAudio = true;
    /**
     * 测评内容.
     */
    public String content;
    // 音频静音超时时间设置，在evaluatorWaitTime(获取到评测结果的等待时间)的基础上增加音频录制超时时间设置
    @SerializedName("limitTime")
    public float stopAfterSeconds = 10f;//单位：秒
    // 测评结果超时时间，单位：秒
    @SerializedName("evaluatorWaitTime")
    public float timeToWaitAfterRecording = 3f;//单位：秒
    // 0：不去切割静音，1：去切割静音
    @SerializedName("detect_reading_completed")
    public boolean detectCompleted = true;
    // 去切割静音超时时间设置，单位：秒
    @SerializedName("timeinterval")
    public float timeOut = 3f;
    /**
     * 是否有静音，大数据判题用.
     */
    @SerializedName("tolerable_silence_in_second")
    public double silenceInSecond;
    public boolean suppressNoise;
    // 选择的测评对象, 0：评测内容，1：评测语音ID
    @SerializedName("target_user")
    public int targetUser;
    //题型细分
    @SerializedName("question_type")
    public int questionType = 0;

    //复述数字的时候需要传给评测speakType.
    @SerializedName("speakType")
    public int speakType;
}
