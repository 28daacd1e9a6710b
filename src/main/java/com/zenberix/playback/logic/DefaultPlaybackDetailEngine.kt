/*
 * Provides IPlaybackDetailEngine with an empty class body, so it declares nothing of its own.
 */
package com.zenberix.playback.logic

class DefaultPlaybackDetailEngine : IPlaybackDetailEngine {

}
