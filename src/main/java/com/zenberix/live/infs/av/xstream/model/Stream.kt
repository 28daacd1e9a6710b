/*
 * Mutable data holder for one stream's id, state, source and type, plus width and height scale
 * factors that default to 1.0.
 */
package com.zenberix.live.infs.av.xstream.model

data class Stream(var streamId: String? = null,
                  var streamState: AVState = AVState.StreamNull,
                  var sourceType: String? = null,
                  var sourceLocation: String? = null,
                  var streamType: StreamType? = null,
                  var widthScale: Float = 1.0f,
                  var heightScale: Float = 1.0f) {
    /**
     * The two scale factors are left out of this text form.
     */
    override fun toString(): String {
        return "streamId: $streamId | streamState: $streamState | streamType: $streamType | sourceType: $sourceType | sourceLocation: $sourceLocation"
    }
}
