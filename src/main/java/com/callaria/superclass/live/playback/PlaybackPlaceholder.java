/*
 * Empty final class with no members, state or behavior.
 */
package com.callaria.superclass.live.playback;

public final class PlaybackPlaceholder {
}
