// Stand-in for React Native's com.facebook.react.bridge.Promise (React Native isn't served):
// the answer a native method gives back to a JS call.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);

    void reject(String message);

    void reject(Throwable throwable);
}
