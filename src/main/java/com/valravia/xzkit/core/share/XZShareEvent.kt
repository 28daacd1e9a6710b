/*
 * Data class carrying a share result status, defaulting to 0.
 */
package com.valravia.xzkit.core.share

data class XZShareEvent(val status: Int = 0)
