/*
 * Kinds of content a snap view can be created to show.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

public enum LPXStreamSourceType {
    WHITEBOARD,
    PAINT,
    CAMERA,
    FULLSCREEN
}
