/*
 * Holder for a network check's JSON error-code and message strings.
 */
package com.callaria.superclass.live.network.netcheck.bean;

import androidx.annotation.Keep;

@Keep
public class NetCheckResult {
    public String resultCode;
    public String resultInfo;
}
