/*
 * Base for bridge observers; each subclass names its handled message type.
 */
package com.callaria.superclass.webview.bridge;

import com.valdenix.superclass.zwebview.observer.ITypeBridgeObserver;

public abstract class BaseTypeBridgeObserver implements ITypeBridgeObserver {

    public abstract String getType();
}
