package com.zenberix.livecore.manager;

/**
 * Timestamps for one stream, as epoch-millisecond strings. An empty string means that event has
 * not been recorded.
 */
class StreamItemInfo {

    public StreamItemInfo() {
        sourceAdd = "";
        requestStream = "";
        sourceRemove = "";
        type = "";
    }

    //source add timestamp
    public String sourceAdd;

    //type
    public String type;

    //request stream timestamp
    public String requestStream;

    //source remove timestamp
    public String sourceRemove;
}
