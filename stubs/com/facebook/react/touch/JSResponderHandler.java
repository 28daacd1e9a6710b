// Stand-in for React Native's com.facebook.react.touch.JSResponderHandler (React Native isn't
// served): which view JS made the touch responder; nothing here sets one.
package com.facebook.react.touch;

public class JSResponderHandler {
    private volatile int currentJSResponder = -1;

    public void setJSResponder(int tag) {
        currentJSResponder = tag;
    }

    public void clearJSResponder() {
        currentJSResponder = -1;
    }

    public int getCurrentJSResponder() {
        return currentJSResponder;
    }
}
