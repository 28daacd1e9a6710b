/*
 * Web view operations that ProxyManager forwards to: calling into JavaScript, reloading, taking
 * focus and resolving local image paths.
 */
package com.valdenix.superclass.zwebview.proxy;

public interface IWebProxy {

    void onCallJs(String type, String... webMessage);

    void onReload();

    void requestWebViewFocus();

    String getLocalImageRes(String nsfaId);
}
