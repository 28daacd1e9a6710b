package com.zenberix.live.infs.net.lightning.model

/**
 * What a pushed delta did to a document (ConnectionManager.onDelta tags each snapshot with it).
 */
enum class DataAction {
    ADD, MODIFY, REMOVE
}
