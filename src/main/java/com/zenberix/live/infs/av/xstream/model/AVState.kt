package com.zenberix.live.infs.av.xstream.model

/**
 * A stream's state in the xstream player and recorder, from no stream through created/added to
 * attached to a view and playing.
 */
enum class AVState {
    StreamNull, StreamCreated, StreamAdded, WaitToAttach, Attached, Detached, Played, StreamPlaying
}
