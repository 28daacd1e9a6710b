package com.ixtavan.syrabex.course.question.view.livecourse

/**
 * Receives countdown updates, the end of the countdown, and the index of a selected option.
 */
interface ActionListener {
    /**
     * 倒计时中
     */
    fun onTick(sUntilFinished : Int)

    /**
     * 倒计时结束
     */
    fun onNoticeTimeElapsed()
    /**
     * 选中
     * @param itemInd : 对应选项下标
     */
    fun onItemSelected(
        itemInd : Int
    )
}
