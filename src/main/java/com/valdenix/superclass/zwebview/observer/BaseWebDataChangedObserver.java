/*
 * Base listener with empty default callbacks, so subclasses override only the web events they
 * handle.
 */
package com.valdenix.superclass.zwebview.observer;

public abstract class BaseWebDataChangedObserver {

    public void onChanged() {

    }

    public void onReload() {

    }

    public void onCallJs(String type, String... webMessage) {

    }

}
