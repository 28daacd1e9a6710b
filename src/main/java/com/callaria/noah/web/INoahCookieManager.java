package com.callaria.noah.web;

/**
 * The cookies of the engine's web view.
 */
public interface INoahCookieManager {

    void setCookiesEnabled(boolean accept);

    void setCookie(String url, String value);

    String getCookie(String url);

    void clearCookies();

    void flush();
}
