/*
 * Event carrying a direction tag, 0 for previous and 1 for next question.
 */
package com.callaria.superclass.homework.preview.bean

import com.callaria.superclass.base.BaseEvent

class PreviewQuestionChangeEvent: BaseEvent() {
    /**
     * Stays -1 until a direction is assigned.
     */
    var changeTag: Int = -1
    companion object {
        var QUESTION_CHANGE_PRE: Int = 0
        var QUESTION_CHANGE_NEXT: Int = 1
    }

    /**
     * Returns a fresh event and leaves this one unchanged.
     */
    fun build(changeTag: Int): PreviewQuestionChangeEvent {
        return PreviewQuestionChangeEvent().apply {
            this.changeTag = changeTag
        }
    }

}
