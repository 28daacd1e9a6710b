/*
 * Maps each server operation to its request path. WATCH and UNWATCH handle watches, QUERY reads,
 * PUT through REMOVE write, and the rest cover chat, wills, snapshots and deltas.
 */
package com.zenberix.live.infs.net.lightning.model

internal enum class EndPoint(val value: String){
    WATCH("/ionstore/watch"),
    UNWATCH("/ionstore/unwatch"),
    QUERY("/ionstore/query"),
    PUT("/ionstore/put"),
    PATCH("/ionstore/patch"),
    APPEND("/ionstore/append"),
    PUSH("/ionstore/push"),
    BATCH_WRITE("/ionstore/batchwrite"),
    REMOVE("/ionstore/remove"),
    CHAT_MESSAGE("/chat/sendmessage"),
    MAKE_WILL("/ionstore/makewill"),
    REVOKE_WILL("/ionstore/revokewill"),

    SNAPSHOT("/ionstore/snapshot"),
    DELTA("/ionstore/delta"),
    UNKNOWN("")
}
