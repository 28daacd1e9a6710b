package com.baijiahulian.pay.sdk.api.utils;

import java.util.Map;

/**
 * The parameters of a pay API request, all sent as strings.
 */
public interface IHttpParams {
    void put(String key, String value);

    void put(String key, int value);

    void put(String key, long value);

    Map<String, String> getParams();
}
