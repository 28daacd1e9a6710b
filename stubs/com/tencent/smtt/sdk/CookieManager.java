// Stand-in for Tencent X5 (TBS) CookieManager: the X5 engine isn't served; Android's own android.webkit.CookieManager does the work.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private android.webkit.CookieManager cookies() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        cookies().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        cookies().setCookie(url, value);
    }

    public String getCookie(String url) {
        return cookies().getCookie(url);
    }

    public void removeAllCookie() {
        cookies().removeAllCookies(null);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        cookies().removeAllCookies(callback);
    }

    public void flush() {
        cookies().flush();
    }
}
