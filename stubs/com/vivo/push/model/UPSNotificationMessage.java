// Stand-in for the vivo push SDK: UPSNotificationMessage, written from the app's receiver.
package com.vivo.push.model;

/** A notification the vivo push service showed; the app only logs it. */
public class UPSNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{content=" + content + "}";
    }
}
