/*
 * Switches a whiteboard header between states by swapping Lottie and mic elements. update maps a
 * status code to the elements that should be on screen and collects every visible element as a
 * candidate for dismissal. It removes its targets from that list and passes both lists to
 * showElements. showElements dismisses the old elements, and when the first dismissal calls back
 * it pops in the new ones. An increasing token makes sure only the latest request reveals
 * anything.
 */
package com.syrabex.framework.uikit.wordboard.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.syrabex.framework.uikit.R
import com.syrabex.framework.uikit.widget.BreatheFrameLayout
import com.syrabex.framework.uikit.wordboard.WordBoardMicView

/**
 *
 * 白板头部View
 */
class WordBoardHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BreatheFrameLayout(context, attrs) {

    private val tag = "LiveCourseWordBoardHeaderView"

    /**
     * This block must stay above the findViewById properties below: Kotlin runs initializers in
     * declaration order, so the layout has to be inflated before the lookups.
     */
    init {
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_word_board_header_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_word_board_header, this)
        }
    }

    private val defaultView: LottieAnimationView = findViewById(R.id.default_view)
    private val listeningBgView: LottieAnimationView = findViewById(R.id.listening_bg_view)
    val mMicView: WordBoardMicView = findViewById(R.id.mic_view)
    private val thinkingView: LottieAnimationView = findViewById(R.id.thinking_view)
    private val goodView: LottieAnimationView = findViewById(R.id.good_view)
    private val correctView: LottieAnimationView = findViewById(R.id.correct_view)

    /**
     * 当前状态
     */
    private var currentStatus = 6

    /**
     * 最近一次展示请求的序号
     */
    private var showToken = 0

    /**
     * 更新视图
     * 1、更新麦上的状态
     * 2、更新中间的状态
     */
    fun update(status: Int) {
        XLog.d(tag, "update -> status: $status")
        // currentStatus starts at 6, so a first update(6) returns here and changes nothing, while
        // update(0), which targets the same default element, still runs the transition.
        if (currentStatus == status) {
            return
        }

        currentStatus = status
        // 获取现在正在展示的元素
        val show = mutableListOf<View>()
        // Every visible element starts as a candidate for dismissal. Each branch below removes its
        // own targets from the list, so they are re-popped rather than dismissed.
        if (defaultView.visibility == View.VISIBLE) {
            show.add(defaultView)
        }
        if (listeningBgView.visibility == View.VISIBLE) {
            show.add(listeningBgView)
        }
        if (mMicView.visibility == View.VISIBLE) {
            show.add(mMicView)
        }
        if (thinkingView.visibility == View.VISIBLE) {
            show.add(thinkingView)
        }
        if (goodView.visibility == View.VISIBLE) {
            show.add(goodView)
        }
        if (correctView.visibility == View.VISIBLE) {
            show.add(correctView)
        }

        // 等待展示的元素
        val wait = mutableListOf<View>()

        // Targets per status: 0, 6 and any unlisted value such as 5 show defaultView; 1 shows the
        // mic and listening background; 2 shows thinking; 3 shows correct; 4 shows good.
        when (status) {
            0, 6 -> {
                // 背景元素显示
                show.remove(defaultView)

                // 关闭其他元素
                wait.add(defaultView)
                // The first argument is the list to show and the second is the list to dismiss, so
                // wait goes first.
                showElements(wait, show)
            }
            1 -> {
                // 背景、rtc麦

                // 动作类元素隐藏
                show.remove(mMicView)
                show.remove(listeningBgView)

                // 关闭其他元素
                wait.add(mMicView)
                wait.add(listeningBgView)
                showElements(wait, show)
            }
            2 -> {
                // 推理类元素显示
                // 消除思考元素
                show.remove(thinkingView)

                // 关闭其他元素
                wait.add(thinkingView)
                showElements(wait, show)
            }
            4 -> {
                // 动作类元素偶尔显示 全对时期间显示的元素
                // 消除全对元素
                show.remove(goodView)

                // 显示全对元素
                wait.add(goodView)
                showElements(wait, show)

            }
            3 -> {
                // 气泡类元素显示 正确气泡
                // 清除正确气泡
                show.remove(correctView)

                // 关闭其他页面
                wait.add(correctView)
                //首先先去掉已显示的 然后添加要显示的即可
                showElements(wait, show)

            }
            else -> {
                // 背景元素显示
                show.remove(defaultView)

                // 关闭其他元素
                wait.add(defaultView)
                showElements(wait, show)
            }
        }


    }

    /**
     * 展示元素
     * 第一个元素的消失动画结束后再展示待展示的元素
     */
    private fun showElements(showViews: List<View>, dismissViews: List<View>) {
        // Example: update(2) then update(3) before the first dismissal calls back gives tokens 1
        // and 2. The older callback sees 1 != 2 and returns, so the thinking element is never
        // shown.
        val token = ++showToken
        // Only the first dismissed view gets the callback that reveals new elements. If the
        // dismiss list is empty, nothing is revealed.
        dismissViews.forEachIndexed { index, view ->
            //  只需要针对第一个执行回调
            if (index == 0) {
                //需要动画的进行动画
                val animation = WordBoardHeaderElementDismissAnimator()
                animation.showDuangAnime(view) {
                    if (token != showToken) return@showDuangAnime
                    showViews.forEach {
                        // The correct chime plays each time correctView is revealed, at the moment
                        // its pop-in starts.
                        if (it == correctView) {
                            MediaUtil.playMp3("voice/live/correct.mp3", 1)
                        }
                        //需要动画的进行动画
                        val show = WordBoardHeaderElementShowAnimator()
                        show.showDuangAnime(it) {}
                    }
                }
            } else {
                // 其余元素只执行消失动画
                val animation = WordBoardHeaderElementDismissAnimator()
                animation.showDuangAnime(view) {}
            }

        }
    }
}
