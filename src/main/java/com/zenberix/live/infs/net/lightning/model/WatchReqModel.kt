package com.zenberix.live.infs.net.lightning.model

/**
 * A watch of a document, collection or channel; the same fields as a query.
 */
class WatchReqModel(resourcePath: ResourcePath) : QueryReqModel(resourcePath)
