/*
 * Arranges word cards in a right-to-left row. The row fills its existing child cards from the root
 * view's data wrapper and animates them in. bindView must run before onResume or delayRemind,
 * because both read the lateinit fields. onResume binds each card to its word, its audio and its
 * collected state, then hides children that have no data. onPause cancels any pending remind and
 * allows the next onResume to bind again. delayRemind schedules a pulse on the first visible card.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.ixtavan.common_library.utils.setMargin
import com.ixtavan.syrabex.course.question.view.collectwordcards.box.QWordCardsCollectCardBox
import com.ixtavan.syrabex.course.question.view.collectwordcards.card.QWordCardsCollectCard
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QWordCardsCollectCardsContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    private lateinit var mRootView: QWordCardsCollectRootView
    private lateinit var mCardBox: QWordCardsCollectCardBox

    /**
     * Turning off clipping lets card animations draw outside the row. The RTL direction puts child
     * 0 at the right end.
     */
    init {
        clipToPadding = false
        clipChildren = false
        ViewCompat.setLayoutDirection(this, LAYOUT_DIRECTION_RTL)
    }

    fun bindView(rootView: QWordCardsCollectRootView, cardBox: QWordCardsCollectCardBox) {
        mRootView = rootView
        mCardBox = cardBox
    }

    /**
     * This guard lets one onResume run only once until onPause clears it. Calling it twice does
     * not rebind or replay the animations.
     */
    private var isResume = false
    fun onResume() {
        if (isResume) return
        isResume = true

        //刷新ui
        val wordCardList = mRootView.mDataWrapper.mData?.wordCardList ?: return
        val wordCardAudioList = mRootView.mDataWrapper.mData!!.wordCardAudioList
        val size = wordCardList.size
        val dividerWidth = getDividerWidth(size)

        for (i in 0 until childCount) {
            if (i < size) {
                val childAt = getChildAt(i)
                val card = childAt as? QWordCardsCollectCard ?: continue

                val item = wordCardList[i]
                // The audio list is indexed in step with the word list, so it must be at least as
                // long.
                val audio = wordCardAudioList[i]
                val collected = mRootView.mDataWrapper.checkCollected(wordCardList[i])
                card.bindData(item, audio, collected, mCardBox)

                // Every card after the first gets dividerWidth in the third slot of setMargin.
                // With 2 cards that value is 60 and with 3 cards it is 20.
                if (i > 0) {
                    card.setMargin(0, 0, dividerWidth, 0)
                }
            } else {
                // The number of children is fixed by the layout. Extra children are hidden, and
                // words beyond childCount are never shown.
                getChildAt(i).visibility = GONE
            }
        }

        //出场动画
        animeStart()
    }

    private fun animeStart() {
        // Each card starts 50 ms after the one before, so 3 cards start at about 50, 100 and 150
        // ms. The coroutine is not cancelled by onPause.
        MainScope().launch {
            val wordCardList = mRootView.mDataWrapper.mData?.wordCardList ?: return@launch
            wordCardList.forEachIndexed { index, _ ->
                delay(50)
                (getChildAt(index) as? QWordCardsCollectCard)?.startInAnimator()
            }
        }
    }

    fun onPause() {
        removeCallbacks(mRunnable)
        isResume = false
    }

    // Shows the remind animation on the first visible card and dismisses it on the other visible ones
    private val mRunnable = Runnable {
        var hasShow = false
        for (i in 0 until childCount) {
            val card = getChildAt(i) as? QWordCardsCollectCard
            if (card != null && card.isVisible) {
                if (!hasShow) {
                    hasShow = true
                    card.showRemindAnime()
                } else {
                    card.dismissRemindAnime()
                }
            }
        }
    }

    fun delayRemind(delayTime: Long = 5000) {
        // Removing the runnable first keeps only one remind pending, so each call restarts the
        // wait. The default wait is 5000 ms.
        removeCallbacks(mRunnable)
        postDelayed(mRunnable, delayTime)
    }

    fun dismissAllRemind() {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            val card = childAt as? QWordCardsCollectCard ?: continue
            if (card.isVisible) {
                card.dismissRemindAnime()
            }
        }
    }

    private fun getDividerWidth(size: Int): Int {
        return when (size) {
            2 -> 60
            3 -> 20
            else -> 0
        }
    }
}
