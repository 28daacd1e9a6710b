package com.zenberix.livecore.wrapper.model;

/**
 * A data message on the teacher's xstream; "sourceLayoutUpdated" moves the source sourceSSrc to a
 * rectangle given in thousandths of the left pane.
 */
public class LPXStreamDataMessageModel {

    public String messageType;

    public Content content;

    public static class Content {

        public String sourceSSrc;

        public float locX;

        public float locY;

        public float locW;

        public float locH;
    }
}
