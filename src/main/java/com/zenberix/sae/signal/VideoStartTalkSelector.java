/*
 * Keeps broadcast_receive messages whose key equals CHANT_VIDEO_INVITE, relabels their
 * message_type and stores each as a Signal in arrival order. getVideoStartTalkSignals
 * binary-searches that list, so the searches only hold if doSelector receives non-decreasing
 * offsets.
 */
package com.zenberix.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class VideoStartTalkSelector implements SignalSelector {

  private static final String LP_BROAD_CAST_RECEIVE = "broadcast_receive";
  private static final String CHANT_VIDEO_INVITE = "chant_video_invite";

  private final List<Signal> videoStartTalkSignals = new ArrayList<>();

  @Override
  public void clear() {
    videoStartTalkSignals.clear();
  }

  @Override
  public boolean doSelector(String messageType, int offsetTimeStamp, JsonObject jsonObject) {
    if (!messageType.equals(LP_BROAD_CAST_RECEIVE)) {
      return false;
    }
    if (jsonObject.get("key") == null) {
      return false;
    }
    String key = jsonObject.get("key").getAsString();

    if (CHANT_VIDEO_INVITE.equals(key)) {
      // This mutates the caller's JsonObject, so the stored JSON and any later reader of that
      // object see CHANT_VIDEO_INVITE as message_type.
      jsonObject.remove("message_type");
      jsonObject.addProperty("message_type", CHANT_VIDEO_INVITE);

      Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, CHANT_VIDEO_INVITE);
      videoStartTalkSignals.add(signal);
      return true;
    } else {
      return false;
    }
  }

  public List<? extends Signal> getVideoStartTalkSignals(int startOffset, int endOffset) {
    // Each index is the first position whose timestamp is at or above its offset, so the half-open
    // slice covers startOffset <= timestamp < endOffset, and it is empty when endOffset <
    // startOffset.
    int startIndex = SignalUtil.searchSignal(this.videoStartTalkSignals, startOffset, false);
    int endIndex = SignalUtil.searchSignal(this.videoStartTalkSignals, endOffset, false);
    return SignalUtil.subList(this.videoStartTalkSignals, startIndex, endIndex);
  }

  @Override
  public List<? extends Signal> slice(int start, int end) {
    return new ArrayList<>();
  }
}
