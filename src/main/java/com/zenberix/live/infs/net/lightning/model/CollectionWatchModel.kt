package com.zenberix.live.infs.net.lightning.model

/**
 * One local watch on a collection or channel; local watches on the same path share serverWatchId.
 */
internal data class CollectionWatchModel(
    val watchId: Long,
    val serverWatchId: Long,
    val path: ResourcePath,
    val condition: Conditions,
    val reqModel: ReqModel,
    val callback: (DocumentSnapshot?, MutableList<DocumentSnapshot>) -> Unit
)
