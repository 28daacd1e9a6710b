package com.zenberix.playback.flow.base;

/**
 * A playback screen as its presenter (T) sees it.
 */
public interface BaseView<T> {
}
