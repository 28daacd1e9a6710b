/*
 * Pairs a payload with a flag telling whether it goes out as a text or binary WebSocket message.
 */
package com.callaria.superclass.evaluate.recorder;

public class UploadDataWrapper {
    private byte[] bytes;
    private boolean textMsg;

    public byte[] getBytes() {
        return bytes;
    }

    public boolean isTextMsg() {
        return textMsg;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setTextMsg(boolean textMsg) {
        this.textMsg = textMsg;
    }
}
