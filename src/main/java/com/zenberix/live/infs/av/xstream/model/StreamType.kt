package com.zenberix.live.infs.av.xstream.model

/**
 * Which tracks a stream carries: video (with audio), audio only, a voice stream or a media (file) stream.
 */
enum class StreamType {
    Video, Audio, VOICE, MEDIA
}
