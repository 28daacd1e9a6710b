/*
 * Serializable value pairing an index with a tag id, both defaulting to zero.
 */
package com.valravia.lantelor.study.data.model

import java.io.Serializable

data class CWCocosTagModel(
    val index: Int = 0,
    val tagId: Long = 0L
) : Serializable
