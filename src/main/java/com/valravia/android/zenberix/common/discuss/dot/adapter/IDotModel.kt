/*
 * A dot's text, chosen labels and time in seconds, with copying.
 */
package com.valravia.android.zenberix.common.discuss.dot.adapter

interface IDotModel {
    val content: String?
    val labels: List<String>?
    val second: Int

    fun deepCopy(): IDotModel
}
