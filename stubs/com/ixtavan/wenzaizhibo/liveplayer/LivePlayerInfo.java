// Stand-in for the old native live player's stream info (com.ixtavan.wenzaizhibo.liveplayer), which
// no registry serves: the figures of a stream that receives nothing.
package com.ixtavan.wenzaizhibo.liveplayer;

import java.util.HashMap;

public class LivePlayerInfo {

    private final HashMap<String, HashMap<String, Object>> playInfo = new HashMap<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public LivePlayerInfo() {
        HashMap<String, Object> stream = new HashMap<>();
        stream.put("videoBytesPerSecond", 0);
        stream.put("audioBytesPerSecond", 0);
        stream.put("videoBufferLength", 0d);
        stream.put("audioBufferLength", 0d);
        stream.put("videoLossRate", 0);
        stream.put("audioLossRate", 0);
        stream.put("bufferTimeMax", 0d);
        playInfo.put("stream", stream);
        ((HashMap) playInfo).put("connectStatus", 0);
    }

    public HashMap<String, HashMap<String, Object>> getPlayInfoObject() {
        return playInfo;
    }
}
