// Part of the Aliyun RTC SDK stand-in: the credentials for joining a channel.
package com.alivc.rtc;

public class AliRtcAuthInfo {
    public String appId;
    public String nonce;
    public long timestamp;
    public String token;
    public String userId;
    public String channelId;
    public String[] gslb;
}
