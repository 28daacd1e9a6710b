/*
 * Callback type that receives a single int state value on each change.
 */
package com.ixtavan.app_resource.player.listener;

public interface OnMDStateChangedListener {

    /**
     * Called with the new state; the code calling it defines what the values mean.
     */
    void onStateChanged(int state);
}
