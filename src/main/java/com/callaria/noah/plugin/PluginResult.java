package com.callaria.noah.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer of a plugin to one bridge call. The message is kept in its JavaScript form (a quoted
 * string, JSON text, a number or boolean) so it can be written straight into the callback call.
 */
public class PluginResult {

    public enum Status {
        NO_RESULT,
        OK,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final int status;
    private final String encodedMessage;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this.status = status.ordinal();
        this.encodedMessage = status == Status.NO_RESULT ? null : JSONObject.quote(status.name());
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.encodedMessage = message == null ? "null" : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status.ordinal();
        this.encodedMessage = message == null ? "null" : message.toString();
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status.ordinal();
        this.encodedMessage = message == null ? "null" : message.toString();
    }

    public PluginResult(Status status, int i) {
        this.status = status.ordinal();
        this.encodedMessage = String.valueOf(i);
    }

    public PluginResult(Status status, float f) {
        this.status = status.ordinal();
        this.encodedMessage = String.valueOf(f);
    }

    public PluginResult(Status status, boolean b) {
        this.status = status.ordinal();
        this.encodedMessage = String.valueOf(b);
    }

    public void setKeepCallback(boolean b) {
        this.keepCallback = b;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status;
    }

    /** The message as a JavaScript literal. */
    public String getMessage() {
        return encodedMessage;
    }
}
