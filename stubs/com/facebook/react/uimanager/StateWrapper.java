// Stand-in for React Native's com.facebook.react.uimanager.StateWrapper (React Native isn't served):
// the state the new renderer keeps for a view.
package com.facebook.react.uimanager;

public interface StateWrapper {
    void destroyState();
}
