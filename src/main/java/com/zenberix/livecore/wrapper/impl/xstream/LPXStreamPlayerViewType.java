package com.zenberix.livecore.wrapper.impl.xstream;

/**
 * How an xstream video view shows the teacher: one full stream, or split into the left and
 * right-top streams.
 */
public enum LPXStreamPlayerViewType {
    VIEW_TYPE_FULL,
    VIEW_TYPE_SPLIT
}
