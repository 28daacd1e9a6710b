/*
 * Draws one word card and runs its tap-to-collect cycle. bindData loads the image and keeps the
 * audio URL and target box, and startInAnimator plays the entry animation and then the breathing
 * loop. Pressing stops breathing and presses the card, and releasing plays the word audio. When
 * that audio completes or fails, the card is thrown into the box, which starts its collect
 * animation, and the card's image URL is added to the root view's collected list. The card expects
 * to sit in a cards container whose parent is the root view, and it looks both up through its
 * parents on each event.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.view.collectwordcards.CardAudioPlayEvent
import com.ixtavan.syrabex.course.question.view.collectwordcards.QWordCardsCollectCardsContainer
import com.ixtavan.syrabex.course.question.view.collectwordcards.QWordCardsCollectRootView
import com.ixtavan.syrabex.course.question.view.collectwordcards.box.QWordCardsCollectCardBox
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus

class QWordCardsCollectCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
  private val mImage: AppCompatImageView
  /**
   * One instance per card, so stopBreathAnime on touch cancels the same loop that startInAnimator
   * began.
   */
  private val mBreathAnimator by lazy { QWordCardsCollectCardBreathAnimator() }
  private val mInAnimator by lazy { QWordCardsCollectCardInAnimator() }
  private var mCardBox: QWordCardsCollectCardBox? = null
  private val mRemindLottieAnimationView: LottieAnimationView

  init {
    LayoutInflater.from(context)
        .inflate(R.layout.layout_question_word_cards_collect_card_view, this)
    mImage = findViewById(R.id.image)
    mRemindLottieAnimationView = findViewById(R.id.remind_lottie_animation_view)
    clipToPadding = false
    clipChildren = false
  }

  private var mImageUrl: String = ""
  private var mAudioUrl: String = ""
  private var mShown = false

  fun bindData(
    imgUrl: String,
    audioUrl: String,
    contains: Boolean,
    cardBox: QWordCardsCollectCardBox
  ) {
    mImageUrl = imgUrl
    mAudioUrl = audioUrl
    Glide.with(context).load(mImageUrl).into(mImage)
    this.mCardBox = cardBox
    // INVISIBLE rather than GONE, so a card with contains set to true still keeps its place in the
    // container's layout.
    visibility = if (contains) View.INVISIBLE else View.VISIBLE
  }

  fun startInAnimator() {
    mInAnimator.showBreathAnime(this) {
      mShown = true
      mBreathAnimator.startBreathAnime(this)
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        XLog.d(
            "TAG",
            "this.getWordCardsCollectRootView()!!.isClickable " + this.getWordCardsCollectRootView()!!.isClickable
        )
        // Returning false on ACTION_DOWN means this view gets no further events for that gesture,
        // so a root view that is not clickable blocks the whole tap, including the throw.
        if (this.getWordCardsCollectRootView()!!.isClickable.not()) {
          return false
        }
        EventBus.getDefault().post(CardAudioPlayEvent(true))
        playClickAudio()
        mBreathAnimator.stopBreathAnime()
        mClickAnimator.showDownAnime(this)
        getCardsContainer()?.delayRemind()
        return true
      }
      MotionEvent.ACTION_UP -> {
        mClickAnimator.showUpAnime(this) {
          MediaUtil.playMp3(mAudioUrl, type = 0)
          // The listeners are set on whatever player MediaUtil.mediaPlayer holds after playMp3.
          // When it is null, the card is never thrown.
          MediaUtil.mediaPlayer
              ?.setOnCompletionListener { player ->
                XLog.d("TAG", "setOnCompletionListener")
                showThrowAnime()
              }
          MediaUtil.mediaPlayer
              ?.setOnErrorListener { mp, what, extra ->
                XLog.d("TAG", "setOnErrorListener")
                showThrowAnime()
                // Returning true marks the error as handled, which keeps MediaPlayer from also
                // calling the completion listener, so the throw is not started a second time.
                true
              }
        }
        getCardsContainer()?.dismissAllRemind()
        getCardsContainer()?.delayRemind()
        return true
      }
      // A cancelled or outside gesture only releases the card and resumes breathing. No word audio
      // plays and nothing is collected.
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
        mClickAnimator.showUpAnime(this) {
          mBreathAnimator.startBreathAnime(this)
        }
        EventBus.getDefault().post(CardAudioPlayEvent(false))

        getCardsContainer()?.dismissAllRemind()
        getCardsContainer()?.delayRemind()
        return true
      }
      else -> {
      }
    }
    return super.onTouchEvent(event)
  }

  private fun showThrowAnime() {
    // Without a box from bindData, the throw is skipped and nothing is recorded.
    mCardBox?.let {
      mThrowAnimator.showThrowAnime(this, it) {
        playCollectAudio()
        EventBus.getDefault().post(CardAudioPlayEvent(false))
        it.startCollectAnime()
        // Collected cards are recorded by image URL, not audio URL. The safe calls skip the record
        // without error when the grandparent is not the root view.
        getWordCardsCollectRootView()?.mDataWrapper?.mCollectedWord?.add(mImageUrl)
      }
    }
  }

  private fun getWordCardsCollectRootView(): QWordCardsCollectRootView? {
    // Assumes the hierarchy card, then container, then root view. Any other grandparent gives
    // null.
    return parent.parent as? QWordCardsCollectRootView
  }

  private fun getCardsContainer(): QWordCardsCollectCardsContainer? {
    return parent as? QWordCardsCollectCardsContainer
  }

  private val mClickAnimator by lazy { QWordCardsCollectCardTouchAnimator() }
  private val mThrowAnimator by lazy { QWordCardsCollectCardThrowAnimator() }

  private fun playCollectAudio() {
    MediaUtil.playMp3(
        "voice/question/word_cards_collect/word_cards_collect_card_collect.mp3",
        type = 1
    )
  }

  private fun playClickAudio() {
    MediaUtil.playMp3(
        "voice/question/word_cards_collect/word_cards_collect_card_click.mp3",
        type = 1
    )
  }

  fun showRemindAnime() {
    mRemindLottieAnimationView.visibility = View.VISIBLE
    mRemindLottieAnimationView.playAnimation()
    // A fresh hand animator is created on every call, so no state is kept between show and
    // dismiss.
    QWordCardsCollectCardHandShowAnimator().showHandAnime(mRemindLottieAnimationView)
  }

  fun dismissRemindAnime() {
    mRemindLottieAnimationView.visibility = View.GONE
    mRemindLottieAnimationView.cancelAnimation()
    QWordCardsCollectCardHandDismissAnimator().handDismiss(mRemindLottieAnimationView)
  }
}
