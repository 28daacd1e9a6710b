/*
 * Polls the host view's video position on a Timer and steps a question through staged states, at
 * most one step per tick. Each step sets view.currentState to the next power of two and ORs a
 * matching bit into runningStates. It then sends HANDLER_MSG_START_ANSWER so the view's handler
 * can react. The stages are: pre-show, up to three option reveals timed by showTimeStampList,
 * formal answering, answering end, answer reveal and question end. Once past stopTimeStamp the
 * task cancels itself and sends a skip message at most once. With showTimeStamp at 0 it only sends
 * the start message a single time.
 */
package com.ixtavan.syrabex.course.question.view.reviewlive

import com.ixtavan.common_library.utils.XLog
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All state is read from and written back to the view's own fields, so this task and the view
 * share one state machine.
 */
class StartTimerTask(private val view: QReviewLiveChoiceQuestionView) : TimerTask() {

    override fun run() {
        // A null lifecycleScope makes the tick a no-op. Running on the main dispatcher keeps the
        // state changes on the same thread as the handler that consumes the messages.
        view.lifecycleScope?.launch(Dispatchers.Main) {

            // Without a video listener the position is taken as 0.
            view.currentPosition = view.videoListener?.getCurrentPosition() ?: 0L
            XLog.d(TAG, "currentPosition ${view.currentPosition} ")

            // A position of -1 resets runningStates to 0, cancels this task so no further ticks
            // run, and sends the start message.
            if (view.currentPosition == -1L && (view.runningStates.get() and 0x000) == 0x000) {//未获取到指令 视频续播了
                view.runningStates.set(0x000)
                this@StartTimerTask.cancel()
                view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                return@launch
            }
            // A non-zero showTimeStamp selects the timeline-driven stages; zero falls through to
            // the one-shot start below.
            if (view.rule.showTimeStamp != 0L) {
                //轮训是否需要显示
                val runningState = view.runningStates.get()
                XLog.d(TAG, "state ${runningState} rule.showTimeStamp:${view.rule.showTimeStamp}" +
                        " rule.startTimeStamp:${view.rule.startTimeStamp} currentState : ${view.currentState}")

                // Example: with showTimeStamp 5000 and startTimeStamp 20000, this fires for
                // positions between 4900 and 29000 while currentState is 0. needPreShow runs
                // before the message is sent.
                if ((view.currentPosition > view.rule.showTimeStamp - 100 &&//视频时间到达作答窗口&状态没有作答展示
                                view.currentPosition < view.rule.startTimeStamp + 10000 - 1000) && //题目开始作答
                        (runningState and 0x000) == 0x000 && view.currentState == 0) { //当前时间戳并没有作答，并且还没有开始作答
                    XLog.d(TAG, "will to show question")
                    view.currentState = 1
                    view.runningStates.set(runningState or 0x001)
                    view.needPreShow()
                    view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                    return@launch
                }
                //选择1
                else if ((view.currentShowAnswerIndex < view.rule.showTimeStampList.size && view.currentPosition > view.rule.showTimeStampList[view.currentShowAnswerIndex] - 100) &&//视频时间到达作答窗口&状态没有作答展示
                    (runningState and 0x001) == 0x001 && view.currentState == 1) { //当前视频已经开始播放，并且首先要显示选择 1
                    // Each option reveal needs currentShowAnswerIndex inside showTimeStampList and
                    // the position past that entry minus 100. With list [8000, 12000], position
                    // 7950 exceeds 7900, so state goes 1→2 and the index goes to 1. The bound
                    // check stops reveals once the list is used up.
                    XLog.d(TAG, "show 选项1")
                    view.currentState = 2
                    view.runningStates.set(runningState or 0x002)
                    view.currentShowAnswerIndex++
                    view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                    return@launch
                }
                //选择2
                else if ((view.currentShowAnswerIndex < view.rule.showTimeStampList.size && view.currentPosition > view.rule.showTimeStampList[view.currentShowAnswerIndex] - 100) &&//视频时间到达展示窗口&状态没有作答展示
                    (runningState and 0x002) == 0x002 && view.currentState == 2) { //当前已经显示到选择1了，需要显示选择2
                    XLog.d(TAG, "show 选项2")
                    view.currentState = 4
                    view.runningStates.set(runningState or 0x004)
                    view.currentShowAnswerIndex++
                    view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                    return@launch
                }
                //选择3
                else if ((view.currentShowAnswerIndex < view.rule.showTimeStampList.size && view.currentPosition > view.rule.showTimeStampList[view.currentShowAnswerIndex] - 100) && //视频时间到达展示窗口&状态没有作答展示
                    ((runningState and 0x004) == 0x004) && view.currentState == 4) { //当前已经显示到选择2了，需要显示选择3
                    XLog.d(TAG, "show 选项3")
                    view.currentState = 8
                    view.runningStates.set(runningState or 0x008)
                    view.currentShowAnswerIndex++
                    view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                    return@launch
                }
                //展示正式答题
                else if ((view.currentPosition > view.rule.startTimeStamp - 100 && //视频时间到达作答窗口
                                view.currentPosition < view.rule.startTimeStamp + 10000 - 1000) &&  //回答时间到达，但是没过期
                    (((runningState and 0x004) == 0x004) || //选择中
                            ((runningState and 0x008) == 0x008)) && //选择中
                    view.currentState <= 8) { //当前已经显示到选择3了，需要显示正式答题
                    // Accepts bit 0x004 or 0x008, so answering can begin after two or three
                    // reveals. For startTimeStamp 20000 the window is positions 19900 to 29000.
                    XLog.d(TAG, "show 开始答题")
                    view.currentState = 16
                    view.runningStates.set(runningState or 0x010)
                    view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                    return@launch
                }
                //答题结束
                else if ((view.currentPosition > view.rule.startTimeStamp + 10000) && //回答时间到达作答结束窗口
                    ((runningState and 0x010) == 0x010) && //开始答题
                    view.currentState == 16) { //当前已经显示回答状态，需要设置为答案结束状态
                    // Answering ends only after startTimeStamp + 10000, for example past 30000,
                    // and only from state 16.
                    XLog.d(TAG, "show 答题结束")
                    view.currentState = 32
                    view.runningStates.set(runningState or 0x020)
                    view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                    return@launch
                }
                //答案展示
                else if ((view.currentPosition > view.rule.openAnswerTimeStamp - 100) && //视频时间到达答案公布阶段
                    ((runningState and 0x020) == 0x020) && //答题结束
                    view.currentState == 32) { //当前答题状态以结束，需要展示答案展示
                    // Answers are revealed once openAnswerTimeStamp minus 100 is passed, and only
                    // from state 32.
                    XLog.d(TAG, "show 展示答案")
                    view.currentState = 64
                    view.runningStates.set(runningState or 0x040)
                    view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                    return@launch
                }
                //题目结束
                else if ((view.currentPosition > view.rule.stopTimeStamp - 100) && //视频时间到达答案隐藏阶段
                    ((runningState and 0x040) == 0x040) && //展示答案
                    view.currentState == 64) { //当前状态可能是显示答案，现在需要隐藏答案
                    // The question-end stage follows the answer reveal once stopTimeStamp minus
                    // 100 is passed.
                    XLog.d(TAG, "show 题目结束")
                    view.currentState = 128
                    view.runningStates.set(runningState or 0x080)
                    view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                    return@launch
                }
                //展示结束后 直接通知下一题
                else if (view.currentPosition > view.rule.stopTimeStamp) {
                    // The compare-and-set lets only the first tick past the end cancel the task,
                    // even if later ticks were already queued.
                    if (view.hasFinished.compareAndSet(false, true)) {
                        this@StartTimerTask.cancel()
                        XLog.d(TAG, "题目结束，下一题")
                        // questionHasFinished is a separate flag, so the skip message is sent only
                        // if it was not already set to true.
                        if (view.questionHasFinished.compareAndSet(false, true)) {
                            XLog.d(TAG, "题目结束，下一题 skip")
                            view.questionHandler?.sendEmptyMessage(HANDLER_MSG_SKIP_SECTION)
                        }
                        return@launch
                    }
                }
            } else {
                // The task is not cancelled here. It keeps ticking, but bit 0x001 limits the start
                // message to one send.
                XLog.d(TAG, "start timer delay 0")
                val runningState = view.runningStates.get()
                if ((runningState and 0x001) == 0) {
                    view.runningStates.set(runningState or 0x001)
                    view.questionHandler?.sendEmptyMessage(HANDLER_MSG_START_ANSWER)
                }
            }
        }
    }

    companion object {
        private const val TAG = "QReviewLiveChoiceQuestionView"
        /**
         * These codes are what questionHandler receives.
         */
        private const val HANDLER_MSG_START_ANSWER = 10010
        private const val HANDLER_MSG_SKIP_SECTION = 10011
    }

}
