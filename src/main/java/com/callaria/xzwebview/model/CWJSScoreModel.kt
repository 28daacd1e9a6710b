/*
 * Pairs an index and a score; score defaults to 1 and index to 0.
 */
package com.callaria.xzwebview.model

import androidx.annotation.Keep

@Keep
data class CWJSScoreModel(
    val index: Int = 0,
    val score: Int = 1
)
