package com.zenberix.live.infs.net.lightning.model

/**
 * Holds an integer error code and message, with no JSON name mapping.
 */
data class LTAgentError(val errCode: Int, val errMsg: String)
