/*
 * Gson target for a login response. It holds the user id, chat and room server addresses with
 * their proxy lists, uplink and downlink server lists, a token and timestamp, the user IP, the
 * active user list, TRTC settings and a CDN domain map. Two nested classes hold a CDN pull/push
 * pair and a link-type configuration, and the file has only data, no methods.
 */
package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.launch.LPEnterRoomNative;
import com.zenberix.livecore.models.roomresponse.LPResRoomActiveUserListModel;

import java.util.ArrayList;
import java.util.TreeMap;

public class LPLoginModel extends LPDataModel {
    @SerializedName("id")
    public long userId;

    @SerializedName("chat_server")
    public LPIpAddress chatServer;

    @SerializedName("room_server")
    public LPIpAddress roomServer;
    @SerializedName("xstream_token")
    public String xStreamToken;

    @SerializedName("timestamp")
    public long timestamp;

    public String message_type;

    @SerializedName("proxy_chat_server_list")
    public ArrayList<LPIpAddress> chatServerProxyList;

    @SerializedName("proxy_room_server_list")
    public ArrayList<LPIpAddress> roomServerProxyList;

    @SerializedName("user_ip")
    public String userIp;

    @SerializedName("base")
    public int base;

    @SerializedName("active_user_list")
    public LPResRoomActiveUserListModel activeUser;

    @SerializedName("trtc_config")
    public LPEnterRoomNative.LPTRTCConfig trtcConfig;

    @SerializedName("uplink_server_list")
    public ArrayList<LPIpAddress> uplinkServerList;

    @SerializedName("downlink_server_list")
    public ArrayList<LPIpAddress> downlinkServerList;

    /**
     * A TreeMap keeps the CDN entries ordered by their integer key, so iteration runs from the
     * lowest key up; Gson reads the JSON object's keys as integers.
     */
    @SerializedName("cdn_domain")
    public TreeMap<Integer, LPNetworkCDN> cdnDomains;

    public static class LPNetworkCDN {
        public String pull;
        public String push;
    }

    public static class LPTRTCConfig {

        @SerializedName("app_id")
        public String appId;

        @SerializedName("token")
        public String token;

    }

    /**
     * Carries uplink and downlink link types and its own base value, separate from the base field
     * of the login response.
     */
    public static class LPNetworkConfig extends LPDataModel {
        @SerializedName("uplink_type")
        public LPConstants.LPLinkType uplinkType;

        @SerializedName("downlink_type")
        public LPConstants.LPLinkType downlinkType;

        @SerializedName("base")
        public int base;

    }
}
