package com.zenberix.live.infs.net.lightning.model

/**
 * OVERRIDE replaces the document (put), MERGE changes only the given fields (patch).
 */
enum class SetOption {
    OVERRIDE, MERGE
}
