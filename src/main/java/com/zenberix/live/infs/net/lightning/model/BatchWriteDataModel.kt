package com.zenberix.live.infs.net.lightning.model

/**
 * One document of a batch write ("put_array"); keys must differ within one batch.
 */
data class BatchWriteDataModel(
    val key: String,
    val value: Any
)
