package com.syrabex.framework.uikit.wordboard.countdown

import com.syrabex.framework.uikit.wordboard.WordBoardRemindToastView
import com.syrabex.framework.uikit.wordboard.WordBoardStopListener

/**
 * The word board's countdown (the view with id count_down_view in the board's layout).
 */
interface IWordBoardCountDownView {

    /** The guide toast that explains the countdown; shown with a countdown the user may tap. */
    fun bindToastView(toastView: WordBoardRemindToastView)

    /** Told when the user taps the countdown to finish answering early. */
    fun bindListener(listener: WordBoardStopListener?)

    /**
     * Shows a countdown of countDownDuration seconds of the given type, or hides it.
     */
    fun showHide(show: Boolean, countDownType: Int, countDownDuration: Int)
}
