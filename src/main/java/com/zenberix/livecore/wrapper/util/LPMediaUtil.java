package com.zenberix.livecore.wrapper.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Names and addresses of the live streams: a publisher's stream name in a room, its CDN (TCP)
 * play url and the UDP one of a media server, and the CDN tag (host) of a play url for reports.
 */
public class LPMediaUtil {

    public static String getStreamName(String roomId, String userId, int publishIndex) {
        return roomId + "_" + userId + "_" + publishIndex;
    }

    /**
     * The stream name a forced-TCP pull asks the CDN for (the same stream, marked TCP).
     */
    public static String getForceTCPStreamName(String roomId, String userId, int publishIndex) {
        return getStreamName(roomId, userId, publishIndex) + "_tcp";
    }

    /**
     * The CDN pull domain (with or without a scheme) and the stream name; the caller adds the
     * container suffix.
     */
    public static String getXStreamTcpPlayUrl(String pullDomain, String streamName) {
        String host = pullDomain == null ? "" : pullDomain;
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "https://" + host;
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + "/" + streamName;
    }

    public static String getUdpPlayUrl(String ipAddr, int port) {
        return "udp://" + ipAddr + ":" + port;
    }

    /**
     * The host of a play url, "" when there is none.
     */
    public static String getCDNTag(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return "";
        }
        String host = Uri.parse(playUrl).getHost();
        return host == null ? "" : host;
    }
}
