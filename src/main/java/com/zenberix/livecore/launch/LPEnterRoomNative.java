package com.zenberix.livecore.launch;

import com.google.gson.annotations.SerializedName;

/**
 * 进房接口返回的数据
 */
public class LPEnterRoomNative {

    @SerializedName("trtc_config")
    public LPTRTCConfig trtcConfig;

    /**
     * TRTC 的进房参数
     */
    public static class LPTRTCConfig {
        @SerializedName("app_id")
        public String appId;

        @SerializedName("token")
        public String token;
    }
}
