// Part of the stand-in for the Agora RTM 2.x Java API (io.agora.rtm; no registry serves it), written from the app's calls.
package io.agora.rtm;

public interface RtmEventListener {
    default void onMessageEvent(MessageEvent event) { }
    default void onPresenceEvent(PresenceEvent event) { }
}
