/*
 * An event that carries only an event key; build creates one with that key already set.
 */
package com.callaria.superclass.base;

/**
 * 音频播放事件
 *
 */
public class VoicePlayCompletedEvent extends BaseEvent {

    public static VoicePlayCompletedEvent build(String eventKey) {
        VoicePlayCompletedEvent event = new VoicePlayCompletedEvent();
        event.setEventKey(eventKey);
        return event;
    }

}
