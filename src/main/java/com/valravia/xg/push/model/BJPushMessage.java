package com.valravia.xg.push.model;

/**
 * One message a push channel delivered: its kind and its text (for a pass-through message, the JSON
 * the server sent).
 */
public class BJPushMessage {

    public enum MessageType {
        /** A data message handed to the app without showing a notification. */
        PassThroughMessage
    }

    public MessageType type;

    public String message;
}
