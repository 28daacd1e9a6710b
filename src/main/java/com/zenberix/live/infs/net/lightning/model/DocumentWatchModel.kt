package com.zenberix.live.infs.net.lightning.model

/**
 * Ties a local watch id to the server's id, path, request and snapshot callback.
 */
internal data class DocumentWatchModel(val watchId: Long, val serverWatchId: Long, val path: ResourcePath, val reqModel: ReqModel, val callback: (DocumentSnapshot)->Unit)
