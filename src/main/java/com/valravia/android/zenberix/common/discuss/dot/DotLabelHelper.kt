/*
 * Parses '#'-prefixed labels out of a text and edits them around a cursor index, which runs from 0
 * to text.length. getLabelInfoList is the one scanner. findTargetLabelInSelection picks the label
 * around the cursor from its result. findTargetLabelPreSelection reads the part of that label
 * typed before the cursor, getPureLabelList keeps only the texts, and replaceLabelInSelection
 * swaps the label at the cursor for a chosen one.
 */
package com.valravia.android.zenberix.common.discuss.dot

const val PREFIX_CHAR = '#'
private const val SPACE_CHAR = ' '
private const val NO_FIND_INDEX = -1

fun findTargetLabelPreSelection(text: String, selectionIndex: Int): String {
    findTargetLabelInSelection(text, selectionIndex)?.run {
        // When a space closed the label and the cursor sits on that space's index, nothing is
        // returned; for "#abc d", cursor 4 gives "" rather than "abc".
        if (this.labelEndWithSpace && selectionIndex == this.endIndex) {
            return ""
        }
        // The offset counts from the character after the '#'. For "#abc d" (start 0, label "abc"),
        // cursor 2 gives offset 1 and returns "a".
        val selectionOffset = selectionIndex - this.startIndex - 1
        // Offset 0 (cursor right after the '#') gives "", and the upper bound keeps substring
        // inside labelText.
        if (selectionOffset > 0 && selectionOffset <= this.labelText.length) {
            return this.labelText.substring(0, selectionOffset)
        }
    }
    return ""
}

/**
 * selectionIndex 为输入框光标位置
 * 以下情况表示不在标签内：
 *  1.selectionIndex不大于标签起始位置
 *  2.selectionIndex大于标签结束位置,且对应标签有空格结束
 *  3.selectionIndex大于标签结束位置+1,且对应标签无空格结束
 * */
private fun findTargetLabelInSelection(text: String, selectionIndex: Int): LabelInfo? {
    // Cursor 0 can never be inside a label, because a label needs its '#' before the cursor.
    if (selectionIndex <= 0 || selectionIndex > text.length) {
        return null
    }
    val labelList = getLabelInfoList(text)
    if (labelList.isNullOrEmpty()) return null
    // Labels come in text order and never overlap, so the first match is the only one. A label not
    // closed by a space also matches one past endIndex; for "#ab" (end 2), cursor 3 matches.
    for (label in labelList) {
        val inRange = if (label.labelEndWithSpace) {
            selectionIndex <= label.endIndex
        } else {
            selectionIndex <= label.endIndex + 1
        }
        if (label.startIndex != NO_FIND_INDEX && label.endIndex != NO_FIND_INDEX
            && selectionIndex > label.startIndex && inRange
        ) {
            return label
        }
    }
    return null
}

fun getPureLabelList(text: String): List<String> {
    return getLabelInfoList(text)
        .takeIf { it.isNotEmpty() }
        ?.map { it.labelText }
        ?: emptyList()
}

fun getLabelInfoList(text: String): List<LabelInfo> {
    val labelIndexList = mutableListOf<LabelInfo>()
    var index = 0
    // At most one label is open at a time, the last one in the list. A '#' seen while a label is
    // open becomes part of its text, and a '#' at the last index never opens a label.
    text.forEach { char ->
        if (char == PREFIX_CHAR && index != text.lastIndex) {
            // 找到一个定位符,未找到对应标签结束前不添加新的定位符
            if (labelIndexList.isNullOrEmpty() || labelIndexList.last().endIndex != NO_FIND_INDEX) {
                labelIndexList.add(LabelInfo(index))
            }
        } else if ((char == SPACE_CHAR || index == text.lastIndex) && !labelIndexList.isNullOrEmpty()) {
            labelIndexList.last().run {
                if (this.endIndex == NO_FIND_INDEX) {
                    this.endIndex = index
                    val start = this.startIndex + 1
                    // A non-space last character stays in the label and clears labelEndWithSpace
                    // ("#ab" gives end 2, text "ab"), while a trailing space is left out ("#ab "
                    // gives end 3, text "ab").
                    val end = if (index == text.lastIndex) {
                        if (char == SPACE_CHAR) text.lastIndex else {
                            this.labelEndWithSpace = false
                            text.length
                        }
                    } else this.endIndex
                    if (start > 0 && end <= text.length) {
                        this.labelText = text.substring(start, end).trim()
                    }
                }
            }
        }
        index += 1
    }

    // 剔除无效的标签定位符
    val resultList = mutableListOf<LabelInfo>()
    // The last character always closes a label opened before it, so only labels with blank text
    // fail here, such as "# x", where the space right after the '#' leaves an empty text.
    labelIndexList.forEach {
        if (it.startIndex != NO_FIND_INDEX && it.endIndex != NO_FIND_INDEX
            && it.endIndex > it.startIndex && it.labelText.isNotBlank()
        ) {
            resultList.add(it)
        }
    }
    return resultList
}

/**
 * 替换和新增操作时需要排除起始位置是#的情况
 * */
fun replaceLabelInSelection(text: String, selectionIndex: Int, targetLabel: String, maxCount: Int = 30): LabelChangeModel {
    // Inside a label the replacement starts at its '#', otherwise at the cursor; a negative cursor
    // or one past the end leaves the text unchanged.
    val targetIndex = findTargetLabelInSelection(text, selectionIndex)?.startIndex ?: selectionIndex
    // 以下情况不做变动：
    // 1、目标位置不合法
    if (targetIndex !in 0..selectionIndex || selectionIndex > text.length) {
        return LabelChangeModel(text)
    }

    var stringSelection = text.substring(0, targetIndex)
    // With no label found, a '#' just before the cursor is dropped so the new label takes its
    // place: "hi #", cursor 4, label "#tag" gives "hi #tag " with position 8.
    if (targetIndex == selectionIndex && stringSelection.endsWith(PREFIX_CHAR) && targetIndex > 0) {
        // 当前没有匹配到内容,且结束位置是#
        stringSelection = text.substring(0, targetIndex - 1)
    }
    stringSelection += targetLabel
    // Text after the cursor is kept, so from inside a label its remaining characters stay behind
    // the new label.
    val endSelection = text.substring(selectionIndex, text.length)
    var newStringSelection = stringSelection
    var newSection = newStringSelection.length
    if (endSelection.isEmpty()) {
        // 没有其他字符,增加一个空格且不能大于最大长度
        if (newStringSelection.length < maxCount) {
            newStringSelection += SPACE_CHAR
            newSection = newStringSelection.length
        }
    } else {
        // 有其他字符,在后面增加一个空格
        newStringSelection += SPACE_CHAR
        newSection = newStringSelection.length
        newStringSelection += endSelection
    }
    return LabelChangeModel(newStringSelection, newSection)
}
