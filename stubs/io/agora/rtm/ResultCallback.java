// Part of the stand-in for the Agora RTM 2.x Java API (io.agora.rtm; no registry serves it), written from the app's calls.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);
    void onFailure(ErrorInfo errorInfo);
}
