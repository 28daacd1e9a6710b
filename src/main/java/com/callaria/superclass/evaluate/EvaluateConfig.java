/*
 * Carries the settings for one speech evaluation: who is evaluated, which text, where to send it,
 * the room and class context, the recording file, and the HTTP or WebSocket options. Values are
 * plain fields behind getters and setters with no checks. The two-argument constructor sets only
 * the user number and evaluation URL and leaves the rest at their defaults. String constants give
 * the codes for language, play type and question type.
 */
package com.callaria.superclass.evaluate;

import java.io.File;
import java.util.Map;

public class EvaluateConfig {
    public static final String LANGUAGE_TYPE_EN = "1";
    public static final String LANGUAGE_TYPE_CH = "2";

    public static final String PLAY_TYPE_LIVE = "1";
    public static final String PLAY_TYPE_REPLAY = "2";

    public static final String QUESTION_TYPE_EVALUATION = "1";
    public static final String QUESTION_TYPE_INTERACTIVE = "2";

    /**
     * Audio type starts as this value unless setAudioType replaces it.
     */
    private static final String DEFAULT_AUDIO_TYPE = "5";

    /**
     * 录音类型
     */
    private String audioType = DEFAULT_AUDIO_TYPE;

    /**
     * 题目
     */
    protected String evaluateText = "";

    /**
     * 用户学号
     */
    protected String userNumber;

    /**
     * 测评URL
     */
    protected String evaluateUrl;

    public String getAudioType() {
        return audioType;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public String getEvaluateUrl() {
        return evaluateUrl;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this config; it is null
     * until its setter runs.
     */
    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    /**
     * Both timeouts are 0 until set, and no value is range-checked in this class.
     */
    public int getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    public int getHttpReadTimeout() {
        return httpReadTimeout;
    }

    public String getLanguage() {
        return language;
    }

    public String getOpenRecordNumber() {
        return openRecordNumber;
    }

    public String getPlayBack() {
        return playBack;
    }

    public String getQuestionSource() {
        return questionSource;
    }

    /**
     * EvaluateManager falls back to its default record path when this is null.
     */
    public File getRecordFile() {
        return recordFile;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getSubClazzNumber() {
        return subClazzNumber;
    }

    public String getSubRoomNumber() {
        return subRoomNumber;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getVoiceItemId() {
        return voiceItemId;
    }

    /**
     * Defaults to false, so WebSocket transfer is off unless it is enabled.
     */
    public boolean isUseWebSocket() {
        return useWebSocket;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }

    public void setEvaluateUrl(String evaluateUrl) {
        this.evaluateUrl = evaluateUrl;
    }

    /**
     * Keeps the caller's map reference rather than a copy; the same holds for setExtraParams.
     */
    public void setExtraHeaders(Map<String, String> extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public void setHttpConnectTimeout(int httpConnectTimeout) {
        this.httpConnectTimeout = httpConnectTimeout;
    }

    public void setHttpReadTimeout(int httpReadTimeout) {
        this.httpReadTimeout = httpReadTimeout;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOpenRecordNumber(String openRecordNumber) {
        this.openRecordNumber = openRecordNumber;
    }

    public void setPlayBack(String playBack) {
        this.playBack = playBack;
    }

    public void setQuestionSource(String questionSource) {
        this.questionSource = questionSource;
    }

    /**
     * This file decides where the recorder writes; EvaluateManager deletes any existing file at
     * that path before recording.
     */
    public void setRecordFile(File recordFile) {
        this.recordFile = recordFile;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setSubClazzNumber(String subClazzNumber) {
        this.subClazzNumber = subClazzNumber;
    }

    public void setSubRoomNumber(String subRoomNumber) {
        this.subRoomNumber = subRoomNumber;
    }

    public void setUseWebSocket(boolean useWebSocket) {
        this.useWebSocket = useWebSocket;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setVoiceItemId(String voiceItemId) {
        this.voiceItemId = voiceItemId;
    }

    /**
     * The room, record, sub-room and sub-class numbers below are strings passed through unchanged.
     */
    private String roomNumber;

    private String openRecordNumber;

    private String subRoomNumber;

    private String subClazzNumber;

    /**
     * 1:live 2:playback
     */
    private String playBack;

    private String questionSource;

    /**
     * 1 英文 2 中文
     */
    private String language;

    private String userRole;

    /**
     * 题目ID
     */
    private String voiceItemId;

    /**
     * 录音文件
     */
    private File recordFile;

    /**
     * 扩展头部信息
     */
    protected Map<String, String> extraHeaders;

    /**
     * 扩展的参数信息
     */
    protected Map<String, Object> extraParams;

    /**
     * http连接超时
     */
    protected int httpConnectTimeout;

    /**
     * http读取超时
     */
    protected int httpReadTimeout;

    /**
     * 是否使用websocket进行录音传输
     */
    protected boolean useWebSocket;

    /**
     * Neither argument is checked for null or emptiness.
     */
    public EvaluateConfig(String userNumber, String evaluateUrl) {
        this.userNumber = userNumber;
        this.evaluateUrl = evaluateUrl;
    }

    /**
     * Leaves the user number and evaluation URL null until their setters run.
     */
    public EvaluateConfig() {
    }
}
