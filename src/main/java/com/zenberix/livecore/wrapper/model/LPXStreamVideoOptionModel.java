package com.zenberix.livecore.wrapper.model;

/**
 * The options (user setting JSON) a remote xstream/TRTC stream is announced with: where it is shown
 * ("full", "left", "righttop", "absolute") and what it carries ("whiteboard", "camera", "paint");
 * for "absolute", its rectangle in thousandths of the left pane.
 */
public class LPXStreamVideoOptionModel {

    public String sourceLocation;

    public String sourceType;

    public float locX;

    public float locY;

    public float locW;

    public float locH;
}
