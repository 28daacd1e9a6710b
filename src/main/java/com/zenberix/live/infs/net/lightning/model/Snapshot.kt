package com.zenberix.live.infs.net.lightning.model

/**
 * A pushed snapshot of a watched collection or channel: its documents, as added and modified ones.
 */
internal data class Snapshot(
    val version: Long?,
    val compressed: Compressed?
) {
    internal data class Compressed(
        val add: List<DocumentSnapshot>?,
        val modify: List<DocumentSnapshot>?
    )
}
