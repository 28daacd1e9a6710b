/*
 * Holds one label's position inside a dot's text and its wording; endIndex is inclusive, since the
 * adapter spans up to endIndex + 1.
 */
package com.valravia.android.zenberix.common.discuss.dot

class LabelInfo(
    // 标签起始字符下标,从左到右
    var startIndex: Int = -1,
    // 标签结束字符下标，从左到右
    var endIndex: Int = -1,
    // 标签文案
    var labelText: String = "",
    // 标签文案后是否带空格
    var labelEndWithSpace: Boolean = true
) {
    /**
     * Only for logging and diff comparison; labelEndWithSpace is left out of the string.
     */
    override fun toString(): String {
        return "startIndex = $startIndex; endIndex = $endIndex; labelText = $labelText"
    }
}
