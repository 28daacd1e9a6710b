// Stand-in for the Tencent TRTC SDK's statistics (com.tencent.trtc.TRTCStatistics), which no
// registry the build uses serves: the fields its callers read; all zero with no engine.
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCStatistics {
    public int rtt;
    public int upLoss;
    public int downLoss;
    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class TRTCRemoteStatistics {
        public String userId;
        public int frameRate;
        public int videoBitrate;
        public int audioPacketLoss;
        public int videoPacketLoss;
        public int jitterBufferDelay;
    }
}
