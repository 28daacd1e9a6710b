/*
 * Gives every DTO merge hook of ILiveCourseInteractDtoMerge an empty body. An open subclass can
 * then override only the interaction kinds it handles and ignore the rest. mergeHotWordsInfo is
 * not overridden here, so a subclass inherits the interface's own body for it.
 */
package com.ixtavan.syrabex.course.ui.living.data

open class LiveCourseInteractDtoMergeAdapter : ILiveCourseInteractDtoMerge {
    /**
     * Each body below discards data, and a null argument is accepted and does nothing.
     */
    override fun mergeCallRollData(data: LiveCourseInteractDto?) {
    }

    override fun mergeGuideData(data: LiveCourseInteractDto?) {
    }

    override fun mergeFinishData(data: LiveCourseInteractDto?) {
    }

    override fun mergeEncourageData(data: LiveCourseInteractDto?) {
    }

    override fun mergePraiseInfoData(data: LiveCourseInteractDto?) {
    }

    override fun mergeNameAskInfoData(data: LiveCourseInteractDto?) {
    }

    override fun mergeNameEncourageInfoData(data: LiveCourseInteractDto?) {
    }

    override fun mergeAgeAskInfoData(data: LiveCourseInteractDto?) {
    }

    override fun mergeAgeEncourageInfoData(data: LiveCourseInteractDto?) {
    }

    override fun mergeUnsaidOnceInfo(data: LiveCourseInteractDto?) {
    }

    override fun mergeUnsaidTwiceInfo(data: LiveCourseInteractDto?) {
    }

    override fun mergeOnceMoreInfo(data: LiveCourseInteractDto?) {
    }

    override fun mergeLittlePraiseInfo(data: LiveCourseInteractDto?) {
    }

    override fun mergeBigPraiseInfo(data: LiveCourseInteractDto?) {
    }

    override fun mergeEndEncourageInfo(data: LiveCourseInteractDto?) {
    }
}
