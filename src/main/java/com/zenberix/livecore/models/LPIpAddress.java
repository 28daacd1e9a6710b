package com.zenberix.livecore.models;

import com.google.gson.annotations.SerializedName;

/**
 * A server address: url, or ip and port.
 */
public class LPIpAddress extends LPDataModel {
    @SerializedName("url")
    public String url;
    @SerializedName("ip")
    public String ipAddr;
    @SerializedName("port")
    public int port;

    public LPIpAddress() {
    }

    public LPIpAddress(String ipAddr, int port) {
        this.ipAddr = ipAddr;
        this.port = port;
    }

    /** The address as "ip:port". */
    public String getAll() {
        return ipAddr + ":" + port;
    }
}
