package com.zenberix.playback.flow.base;

/**
 * A view that a BasePresent drives.
 */
public interface IView {
}
