/*
 * Collects the user's runtime state for a debug reply. The fields are private with setters only,
 * and their snake_case names match the reply's keys. RoomInfo nests the room model with a partner
 * config, and Device holds the system details. Any part left unset stays null, or false for the
 * two flags.
 */
package com.zenberix.livecore.models.responsedebug;

import com.google.gson.JsonObject;
import com.zenberix.livecore.launch.LPEnterRoomNative;
import com.zenberix.livecore.launch.LPRoomInfo;
import com.zenberix.livecore.models.LPIpAddress;
import com.zenberix.livecore.models.LPLoginModel;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The user's runtime state for a debug command: room and partner config, servers, devices and version.
 */
public class LPRuntimeInfoModel {

    private RoomInfo room_info;
    /**
     * A TreeMap, so the CDN entries are kept and walked in ascending order of their integer key.
     */
    private TreeMap<Integer, LPLoginModel.LPNetworkCDN> cdn_domains;
    private boolean audio_on;
    private boolean video_on;
    private LPIpAddress room_server;
    /**
     * Proxies the room server can be reached through, each an address given by url or ip and port.
     */
    private ArrayList<LPIpAddress> room_server_proxy_list;
    private String user_ip;
    private ArrayList<LPIpAddress> uplink_server_list;
    private String version_code;
    private Device device;

    public void setRoomInfo(RoomInfo roomInfo) {
        this.room_info = roomInfo;
    }

    public void setCdnDomains(TreeMap<Integer, LPLoginModel.LPNetworkCDN> cdnDomains) {
        this.cdn_domains = cdnDomains;
    }

    /**
     * Whether the user's audio and video are on, as read when the reply is built.
     */
    public void setAudio_on(boolean audio_on) {
        this.audio_on = audio_on;
    }

    public void setVideo_on(boolean video_on) {
        this.video_on = video_on;
    }

    public void setRoomServer(LPIpAddress roomServer) {
        this.room_server = roomServer;
    }

    public void setRoomServerProxyList(ArrayList<LPIpAddress> roomServerProxyList) {
        this.room_server_proxy_list = roomServerProxyList;
    }

    public void setUserIp(String userIp) {
        this.user_ip = userIp;
    }

    public void setUplinkServerList(ArrayList<LPIpAddress> uplinkServerList) {
        this.uplink_server_list = uplinkServerList;
    }

    public void setVersionCode(String versionCode) {
        this.version_code = versionCode;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Pairs the room the user entered with the partner configuration from the enter-room reply.
     */
    public static class RoomInfo {
        private LPRoomInfo room_info;
        private PartnerConfig partner_config;

        public void setRoomInfo(LPRoomInfo roomInfo) {
            this.room_info = roomInfo;
        }

        public void setPartnerConfig(PartnerConfig partnerConfig) {
            this.partner_config = partnerConfig;
        }
    }

    public static class PartnerConfig {
        /**
         * Kept as a raw JsonObject, so the audio/video settings are sent as received, without a
         * typed model.
         */
        private JsonObject av_config;
        private String customer_default_exception_message;
        private LPEnterRoomNative.LPMSConfig ms;

        public void setAvConfig(JsonObject avConfig) {
            this.av_config = avConfig;
        }

        public void setCustomerDefaultExceptionMessage(String message) {
            this.customer_default_exception_message = message;
        }

        public void setMs(LPEnterRoomNative.LPMSConfig ms) {
            this.ms = ms;
        }
    }

    /**
     * The device's system mode, name and version, given as plain strings.
     */
    public static class Device {
        private String system_mode;
        private String system_name;
        private String system_version;

        public void setSystemMode(String systemMode) {
            this.system_mode = systemMode;
        }

        public void setSystemName(String systemName) {
            this.system_name = systemName;
        }

        public void setSystemVersion(String systemVersion) {
            this.system_version = systemVersion;
        }
    }
}
