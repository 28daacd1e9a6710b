/*
 * Event that carries its payload as JSON text, either set directly or built by the two typed
 * setters below.
 */
package com.callaria.superclass.common.speecheval.event;

import com.callaria.superclass.base.BaseEvent;

public class SpeechAudioEvent extends BaseEvent {
    private String jsonStr;

    public SpeechAudioEvent() {
        super();
    }



    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    /**
     * Each builder replaces the whole string, and numbers go in as quoted strings: resultCode 5
     * with appSdkCode 3 becomes the strings "5" and "3".
     */
    public void setResultCode(int resultCode,int appSdkCode){
        jsonStr = "{\"resultCode\":\""+resultCode+"\",\"appSdkCode\":\""+appSdkCode+"\"}";
    }
    public void setVoiceStatus(int voiceStatus){
        jsonStr = "{\"voiceStatus\":\""+voiceStatus+"\"}";
    }
}
