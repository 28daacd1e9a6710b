/*
 * Adds load and reload callbacks to a view's attach and detach callbacks.
 */
package com.valdenix.superclass.zwebview.listener;

import android.view.View;

public interface IWebViewStatusListener extends View.OnAttachStateChangeListener {

    void onLoaded();
    void onReloaded();
}
