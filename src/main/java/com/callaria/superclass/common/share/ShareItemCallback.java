/*
 * Defines a single callback, onShareItemFinish, called when a share item finishes.
 */
package com.callaria.superclass.common.share;

public interface ShareItemCallback {
    void onShareItemFinish();
}
