package com.zenberix.live.infs.net.lightning.model

/**
 * The one document a pushed delta changes: at most one of add, modify, remove is set.
 */
internal data class One(
    val add: DocumentSnapshot?,
    val modify: DocumentSnapshot?,
    val remove: DocumentSnapshot?
)
