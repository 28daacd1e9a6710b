// Part of the stand-in for the Agora RTM 2.x Java API (io.agora.rtm; no registry serves it), written from the app's calls.
package io.agora.rtm;

/** A message's payload: a String for STRING messages, a byte[] for BINARY ones. */
public class RtmMessage {
    private final RtmConstants.RtmMessageType type;
    private final Object data;

    public RtmMessage(RtmConstants.RtmMessageType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public RtmConstants.RtmMessageType getType() { return type; }
    public Object getData() { return data; }
}
