/*
 * Holds per-user stream statistics and answers lookups by uid. Each user entry carries an encoder
 * description, a list of per-stream items, an audio and video summary and custom JSON data. Every
 * getter returns an empty object or empty string instead of null when nothing matches, so callers
 * can read fields without null checks on the result.
 */
package com.zenberix.livecore.wrapper.model;

import com.google.gson.JsonObject;

import java.util.List;

public class LPXStreamStreamStatus {

    /**
     * Holds one stream's metrics. type separates audio from video, and a non-null sourceType marks
     * a special video source such as the whiteboard. The List fields are raw, so their element
     * type is left open.
     */
    public static class LPXStreamStreamInfoItem{
        public String streamId;
        public String type;
        public String resolution;
        public int fps;
        public int bytesPerSecond;
        public int lossRate;
        public int delay;

        public long decodeIntervalAverage; //解码间隔均值，单位 ms
        public long decodeIntervalVariance;  //解码间隔方差，单位 ms
        public long decodeFrameRate;  //解码帧率, 单位 fps
        public String sourceType; //视频类型，whiteBoard 为白板视频

        public List resolutionList;
        public List fpsList;
        public List bytesPerSecondList;
        public List lossRateList;
        public List delayList;
    };

    /**
     * Summary for all of a user's streams; the rates are kept as strings, while mic delay is
     * numeric.
     */
    public static class LPXStreamStreamInfoAll{
        public String videoBytesPerSecond;
        public String videoLossRate;
        public String audioBytesPerSecond;
        public String audioLossRate;
        public long audioReceiveMicDelay;

        public List audioReceiveMicDelayList;
    }

    /**
     * One user's entry. The getters match it by uid; encoder_info keeps its snake_case name,
     * presumably to line up with a JSON key.
     */
    public static class LPXStreamStream{
        public String uid;
        public String encoder_info;
        public List<LPXStreamStreamInfoItem> streams;
        public LPXStreamStreamInfoAll stream;
        public JsonObject customInfo;
    }

    /**
     * The list is private and no setter appears here, so every lookup treats null as having no
     * data.
     */
    private List<LPXStreamStream> streamsInfo;

    // 获取用户音频信息
    public LPXStreamStreamInfoItem getUserAudioXStreamInfo(String uid){
        // Returns the first audio item whose sourceType is null. When one uid entry has no such
        // item, the outer loop goes on, so a later entry with the same uid can still match.
        if(streamsInfo == null){
            return new LPXStreamStreamInfoItem();
        }

        for(int i = 0; i < streamsInfo.size(); i++){
            if(uid.equals(streamsInfo.get(i).uid)){
                // A matching uid with an empty stream list ends the search at once, even if a
                // later entry shares the uid.
                if(streamsInfo.get(i).streams == null || streamsInfo.get(i).streams.size() <= 0){
                    return new LPXStreamStreamInfoItem();
                }
                //音频和视频信息区分
                for(int j = 0; j < streamsInfo.get(i).streams.size(); j++) {
                    if (streamsInfo.get(i).streams.get(j).type.equals("audio") &&
                            streamsInfo.get(i).streams.get(j).sourceType == null) {
                        return streamsInfo.get(i).streams.get(j);
                    }
                }
            }
        }

        return new LPXStreamStreamInfoItem();
    }

    //获取用户编码端信息
    public String getUserEncoderInfo(String uid){
        if (streamsInfo == null) {
            return "";
        }
        for (int i = 0; i < streamsInfo.size(); i++){
            if (uid.equals(streamsInfo.get(i).uid)) {
                if (streamsInfo.get(i).encoder_info == null) {
                    return "";
                }
                return streamsInfo.get(i).encoder_info;
            }
        }
        return "";
    }

    // 获取用户音视频汇总信息
    public LPXStreamStreamInfoAll getUserStreamAll(String uid) {
        if (streamsInfo == null) {
            return new LPXStreamStreamInfoAll();
        }

        for (int i = 0; i < streamsInfo.size(); i++){
            if (uid.equals(streamsInfo.get(i).uid)) {
                if (streamsInfo.get(i).stream == null) {
                    return new LPXStreamStreamInfoAll();
                }
                return streamsInfo.get(i).stream;
            }
        }
        return new LPXStreamStreamInfoAll();
    }

    // 获取用户视频信息
    public LPXStreamStreamInfoItem getUserVideoXStreamInfo(String uid){
        if(streamsInfo == null){
            return new LPXStreamStreamInfoItem();
        }
        for(int i = 0; i < streamsInfo.size(); i++){
            if(uid.equals(streamsInfo.get(i).uid)){
                if(streamsInfo.get(i).streams == null || streamsInfo.get(i).streams.size() <= 0){
                    return new LPXStreamStreamInfoItem();
                }
                //音频和视频信息区分
                for(int j = 0; j < streamsInfo.get(i).streams.size(); j++) {
                    // Only a plain video item with a resolution longer than one character counts.
                    // For example, "" or "0" is skipped, while "640x360" is accepted.
                    if (streamsInfo.get(i).streams.get(j).type.equals("video") &&
                            streamsInfo.get(i).streams.get(j).sourceType == null &&
                            streamsInfo.get(i).streams.get(j).resolution != null &&
                            streamsInfo.get(i).streams.get(j).resolution.length() > 1) {
                        return streamsInfo.get(i).streams.get(j);
                    }
                }
            }
        }

        return new LPXStreamStreamInfoItem();
    }

    // 获取用户WhiteboardVideo信息
    public LPXStreamStreamInfoItem getUserWhiteboardXStreamInfo(String uid){
        if(streamsInfo == null){
            return new LPXStreamStreamInfoItem();
        }
        for(int i = 0; i < streamsInfo.size(); i++){
            if(uid.equals(streamsInfo.get(i).uid)){
                if(streamsInfo.get(i).streams == null || streamsInfo.get(i).streams.size() <= 0){
                    return new LPXStreamStreamInfoItem();
                }
                //音频和视频信息区分
                for(int j = 0; j < streamsInfo.get(i).streams.size(); j++) {
                    // Same rule as the plain video lookup, except that sourceType must equal
                    // "whiteBoard", with that exact capitalisation.
                    if (streamsInfo.get(i).streams.get(j).type.equals("video") &&
                            streamsInfo.get(i).streams.get(j).sourceType != null &&
                            streamsInfo.get(i).streams.get(j).sourceType.equals("whiteBoard") &&
                            streamsInfo.get(i).streams.get(j).resolution != null &&
                            streamsInfo.get(i).streams.get(j).resolution.length() > 1) {
                        return streamsInfo.get(i).streams.get(j);
                    }
                }
            }
        }
        return new LPXStreamStreamInfoItem();
    }

    //Xstream 获取用户的流上自定义数据
    public JsonObject getUserXStreamCustomInfo(String uid){
        // A new empty JsonObject is built on every call, so changes a caller makes to the fallback
        // object are not kept.
        JsonObject customInfoNull = new JsonObject();
        if(streamsInfo == null){
            return customInfoNull;
        }

        for(int i = 0; i < streamsInfo.size(); i++){
            if(uid.equals(streamsInfo.get(i).uid)){
                if(streamsInfo.get(i).customInfo == null){
                    return customInfoNull;
                }
                return streamsInfo.get(i).customInfo;
            }
        }
        return customInfoNull;
    }
}
