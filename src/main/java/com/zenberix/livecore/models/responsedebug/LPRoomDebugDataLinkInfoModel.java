/*
 * Builds the reply to a link_info_req debug command. The fields are private and set only through
 * setters, so the object is filled by the code that answers the command and then handed on whole.
 * The field names keep the reply's snake_case keys, so a serializer that writes fields by name
 * emits them directly.
 */
package com.zenberix.livecore.models.responsedebug;

import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPIpAddress;

import java.util.ArrayList;

/**
 * The reply to a link_info_req debug command: the user's publish link and the teacher stream's state.
 */
public class LPRoomDebugDataLinkInfoModel {

    private String command_type;

    /**
     * Null until setLinkInfo is called, so a reply built without it carries no link info.
     */
    private LinkInfo link_info;

    public void setCommand_type(String command_type) {
        this.command_type = command_type;
    }

    public void setLinkInfo(LinkInfo linkInfo) {
        this.link_info = linkInfo;
    }

    /**
     * The user's own publishing side: whether audio and video are on, the link type, the publish
     * server, the uplink candidates, and the user's id, role and uplink stream name.
     */
    public static class LinkInfo {
        private boolean audio_on;
        private boolean video_on;
        private LPConstants.LPLinkType link_type;
        private LPIpAddress publish_server;
        /**
         * setUplinkServerList stores the caller's list itself, so later changes to that list show
         * in this reply.
         */
        private ArrayList<LPIpAddress> uplink_server_list;
        private String user_id;
        private LPConstants.LPUserType user_role;
        private String uplink_stream_name;
        /**
         * Public and without a setter, unlike the other fields, so the reply's builder assigns the
         * teacher stream's figures here directly.
         */
        public StreamInfo buffer;

        public void setAudioOn(boolean audioOn) {
            this.audio_on = audioOn;
        }

        public void setVideoOn(boolean videoOn) {
            this.video_on = videoOn;
        }

        public void setLinkType(LPConstants.LPLinkType linkType) {
            this.link_type = linkType;
        }

        public void setPublishServer(LPIpAddress publishServer) {
            this.publish_server = publishServer;
        }

        public void setUplinkServerList(ArrayList<LPIpAddress> uplinkServerList) {
            this.uplink_server_list = uplinkServerList;
        }

        public void setUserId(String userId) {
            this.user_id = userId;
        }

        public void setUserRole(LPConstants.LPUserType userRole) {
            this.user_role = userRole;
        }

        public void setUplinkStreamName(String uplinkStreamName) {
            this.uplink_stream_name = uplinkStreamName;
        }
    }

    /** The teacher stream's rates (kbit/s), buffers, loss and link. */
    public static class StreamInfo {
        public int videoBytesPerSecond;
        public int audioBytesPerSecond;
        public double videoBufferLength;
        public double audioBufferLength;
        public int videoLossRate;
        public double bufferTimeMax;
        public int connectStatus;
        public String tcpOrUdp;
    }
}
