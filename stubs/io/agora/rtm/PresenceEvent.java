// Part of the stand-in for the Agora RTM 2.x Java API (io.agora.rtm; no registry serves it), written from the app's calls.
package io.agora.rtm;

import java.util.ArrayList;

public class PresenceEvent {
    private final String channelName;
    private final String publisherId;
    private final ArrayList<StateItem> stateItems;

    public PresenceEvent(String channelName, String publisherId, ArrayList<StateItem> stateItems) {
        this.channelName = channelName;
        this.publisherId = publisherId;
        this.stateItems = stateItems;
    }

    public String getChannelName() { return channelName; }
    public String getPublisherId() { return publisherId; }
    public ArrayList<StateItem> getStateItems() { return stateItems; }
}
