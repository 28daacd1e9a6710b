/*
 * Records which word positions were shown as hints, grouped by paragraph index, and publishes the
 * nested list through hintListFlow.
 */
package com.valdenix.study2.repository.eval

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class SpeakReciteHintRepository {


    private val mutableHintList = MutableStateFlow<List<List<Int>>>(emptyList())

    val hintListFlow: Flow<List<List<Int>>> = mutableHintList

    fun resetHintData() {
        mutableHintList.update { emptyList() }
    }

    /**
     * @param paragraphIndex 段落列表的 index
     */
    fun saveHintInfo(paragraphIndex: Int, wordIndex: Int) {
        // The update works on copies and replaces the whole list, so lists that were already
        // emitted are never changed.
        val list = mutableHintList.value.toMutableList()
        //防止数组越界
        while (list.size <= paragraphIndex) {
            list.add(emptyList())
        }
        val hintWordList = list[paragraphIndex].toMutableList()
        // A repeated word index is added again. For example, saveHintInfo(2, 5) on an empty state
        // gives [[], [], [5]].
        hintWordList.add(wordIndex)
        list[paragraphIndex] = hintWordList
        mutableHintList.update { list.toList() }
    }

}
