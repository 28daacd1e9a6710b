/*
 * Adapts the engine's cookie interface onto the X5 CookieManager singleton, passing each call
 * straight through.
 */
package com.callaria.noah.x5engine;

import com.callaria.noah.web.INoahCookieManager;
import com.tencent.smtt.sdk.CookieManager;

/**
 * The engine's cookies, kept by X5's CookieManager.
 */
class X5CookieManager implements INoahCookieManager {

    private final CookieManager cookieManager = CookieManager.getInstance();

    /**
     * Cookies are accepted from construction on; setCookiesEnabled(false) is needed to turn them
     * off.
     */
    X5CookieManager() {
        cookieManager.setAcceptCookie(true);
    }

    @Override
    public void setCookiesEnabled(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    @Override
    public void setCookie(String url, String value) {
        cookieManager.setCookie(url, value);
    }

    @Override
    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    @Override
    public void clearCookies() {
        // Removes every stored cookie, not just those of one URL.
        cookieManager.removeAllCookie();
    }

    @Override
    public void flush() {
        cookieManager.flush();
    }
}
