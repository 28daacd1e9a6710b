package com.valravia.android.zenberix_network.model;

import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

/**
 * 请求头
 */
public class OkHeaders implements Serializable {

    private static String acceptLanguage;
    private static String userAgent;

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(OkHeaders headers) {
        if (headers != null && !headers.headersMap.isEmpty()) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }

    public void clear() {
        headersMap.clear();
    }

    public Set<String> getNames() {
        return headersMap.keySet();
    }

    public boolean isEmpty() {
        return headersMap.isEmpty();
    }

    /**
     * Accept-Language, e.g. "zh-CN,zh;q=0.8"
     */
    public static String getAcceptLanguage() {
        if (TextUtils.isEmpty(acceptLanguage)) {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            StringBuilder acceptLanguageBuilder = new StringBuilder(language);
            if (!TextUtils.isEmpty(country)) {
                acceptLanguageBuilder.append('-').append(country).append(',').append(language).append(";q=0.8");
            }
            acceptLanguage = acceptLanguageBuilder.toString();
        }
        return acceptLanguage;
    }

    public static void setAcceptLanguage(String language) {
        acceptLanguage = language;
    }

    /**
     * User-Agent of the system http stack; empty when the system gives none.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            String agent = System.getProperty("http.agent");
            if (TextUtils.isEmpty(agent)) {
                agent = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
            }
            userAgent = agent;
        }
        return userAgent;
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
