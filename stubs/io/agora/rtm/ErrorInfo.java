// Part of the stand-in for the Agora RTM 2.x Java API (io.agora.rtm; no registry serves it), written from the app's calls.
package io.agora.rtm;

public class ErrorInfo {
    private final int errorCode;
    private final String errorReason;

    public ErrorInfo(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorReason() { return errorReason; }
    @Override public String toString() { return "ErrorInfo{" + errorCode + ", " + errorReason + "}"; }
}
