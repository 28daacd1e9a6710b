/*
 * Holds one signal's raw JSON text, its offset timestamp and its message type, with no setters.
 * toString returns the raw text, which ChatDisplaySignalSelector re-parses.
 */
package com.zenberix.sae.signal;

public class Signal {
    private String signalText;
    private int offsetTimeStamp;
    private String messageType;
    public Signal(String signalText,int offsetTimeStamp,String messageType){
        this.signalText = signalText;
        this.offsetTimeStamp = offsetTimeStamp;
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getOffsetTimeStamp() {
        return offsetTimeStamp;
    }

    public String getSignalText() {
        return signalText;
    }

    @Override
    public String toString() {
        return signalText;
    }
}
