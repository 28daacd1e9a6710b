/*
 * Shows a stream tile through view binding. It uses the same constructor hooks as
 * StreamBasicLayout, and isVideoTopAvatar decides where the video view is stacked. bindStreamModel
 * fills the name, avatar, badges and like count, and stores the parsed like count.
 * updateStreamLikeWithAnim later compares new counts with it to decide how many favor animations
 * to play. Volume updates drive both the audio icon level and a speaking background that only the
 * user's own tile shows. Touches are routed through a gesture detector that calls onContainerClick
 * on a single tap.
 */
package com.baijiahulian.live.ui.flow.business.view

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.databinding.LayoutStreamBasicV2Binding
import com.baijiahulian.live.ui.flow.module.linkmic.parseCountToInt
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView

/**
 * Volume threshold: the speaking background appears only for values strictly above this.
 */
private const val OUT_SHOW_VOLUME_MIN_VALUE = 3000

open class StreamBasicLayoutV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  CardView(context, attrs, defStyleAttr) {

  private var diffLikeCount = 0
  /**
   * The last like count parsed, used as the baseline for the increment in
   * updateStreamLikeWithAnim.
   */
  private var recordLikeCount = 0
  val binding: LayoutStreamBasicV2Binding
  var streamModel = StreamModel()
  var videoView: View? = null

  init {
    binding = LayoutStreamBasicV2Binding.inflate(LayoutInflater.from(context), this)
    cardElevation = 0f
    radius = 4f.dp
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent))

    initConfig()

    addVideoView()

    // These children are made non-clickable so that their default touch handling does not claim
    // taps meant for the card's gesture detector.
    binding.streamAvatarIv.isClickable = false
    binding.streamLikeUpLayout.isClickable = false
    binding.streamLikeView.isClickable = false
  }

  open fun initConfig() {}

  open fun generateVideoView(): View? = null

  open fun audioMute(): Boolean? = null

  /**
   * When true, the video is stacked above the children that come before streamLoadIv. When false,
   * it goes beneath every child.
   */
  open fun isVideoTopAvatar(): Boolean = false

  open fun onContainerClick(e: MotionEvent) {

  }

  private fun addVideoView() {
    videoView = generateVideoView()
    videoView?.let {
      val params = ConstraintLayout.LayoutParams(0, 0).apply {
        startToStart = ConstraintSet.PARENT_ID
        endToEnd = ConstraintSet.PARENT_ID
        topToTop = ConstraintSet.PARENT_ID
        bottomToBottom = ConstraintSet.PARENT_ID
      }
      val isVideoTopAvatar = isVideoTopAvatar()
      if (isVideoTopAvatar) {
        // Inserting at streamLoadIv's index puts the video just below the loading animation in
        // drawing order.
        binding.containerCl.addView(it, binding.containerCl.indexOfChild(binding.streamLoadIv), params)
      } else {
        binding.containerCl.addView(it, 0, params)
      }
    }
  }

  /**
   * Replaces streamModel, which handleVolumeBgChange reads for isSelf, so bind before relying on
   * the self-only speaking background.
   */
  fun bindStreamModel(model: StreamModel) {
    streamModel = model
    if (model.isSelf) {
      binding.streamNameTv.text = "我"
    } else {
      binding.streamNameTv.text = "${model.userName}(${model.subClassName})"
    }
    val placeholder = R.drawable.flow_link_mic_default_avatar
    Glide.with(context)
      .load(model.avatarUrl)
      .placeholder(placeholder)
      .error(placeholder)
      .into(binding.streamAvatarIv)

    Glide.with(context)
      .load(model.titleUrl)
      .into(binding.streamTitleUrlIv)
    // A blank URL hides the badge instead of leaving an empty image slot; the label badge below
    // follows the same rule.
    binding.streamTitleUrlIv.isVisible = model.titleUrl.isNotBlank()

    Glide.with(context)
      .load(model.labelUrl)
      .into(binding.streamLabelUrlIv)
    binding.streamLabelUrlIv.isVisible = model.labelUrl.isNotBlank()

    binding.streamLikeTipIv.isVisible = model.showLiked.not()
    binding.streamLikeView.setLikeCount(model.likeCount)
    // Sets the baseline without any animation, so the first bind never plays favors.
    recordLikeCount = parseCountToInt(model.likeCount)
  }

  fun hideLikeTip() {
    binding.streamLikeTipIv.isGone = true
  }

  fun setAudioOn(audioOn: Boolean) {
    // Turning audio off also hides the speaking background, so it does not stay on after the last
    // loud volume update.
    if (audioOn.not()) {
      handleVolumeBgChange(false)
    }
    if (audioMute() == true) {
      binding.streamAudioIv.setImageResource(R.drawable.flow_icon_audio_off_v2)
    } else {
      binding.streamAudioIv.setImageResource(if (audioOn) R.drawable.layer_audio_size_v2 else R.drawable.flow_icon_audio_off_v2)
    }
  }

  fun setVideoOn(videoOn: Boolean) {
    if (videoOn) {
      binding.streamCameraActionIv.setImageResource(R.drawable.flow_icon_link_stream_camera_on)
    } else {
      binding.streamCameraActionIv.setImageResource(R.drawable.flow_icon_link_stream_camera_off)
    }
  }

  fun updateAudioChange(volume: Int) {
    if (binding.streamAudioIv.drawable is LayerDrawable) {
      (binding.streamAudioIv.drawable as LayerDrawable).level = volume
    }
    // For example, 3500 shows the background, while 3000 or less hides it.
    val showVolumeBg = volume > OUT_SHOW_VOLUME_MIN_VALUE
    handleVolumeBgChange(showVolumeBg)
  }

  /**
   * Only the video and the avatar are swapped here; unlike StreamBasicLayout, no bottom background
   * is touched.
   */
  fun setVideoOnStyle(videoOn: Boolean) {
    videoView?.let {
      if (videoOn) {
        it.isVisible = true
        binding.streamAvatarIv.isVisible = false
      } else {
        it.isVisible = false
        binding.streamAvatarIv.isVisible = true
      }
    }
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // A null event returns false, so nothing is consumed.
    return event?.let { gestureInterceptor.onTouchEvent(it) } ?: false
  }

  private fun handleVolumeBgChange(showVolumeBg: Boolean) {
    // Tiles of other users always take the hide branch, whatever the volume.
    if (showVolumeBg && streamModel.isSelf) {
      if (binding.streamAudioBgIv.isGone) {
        binding.streamAudioBgIv.isVisible = true
        binding.streamAudioBgIv.setBackgroundResource(R.drawable.bg_stager_speaking)
      }
    } else {
      if (binding.streamAudioBgIv.isVisible) {
        binding.streamAudioBgIv.isGone = true
      }
    }
  }

  fun updateNameWithDrawBoardVis(drawBoardVis: Boolean) {
    if (drawBoardVis) {
      binding.streamDrawBoardIv.isVisible = true
      binding.streamDrawBoardView.isVisible = true
    } else {
      binding.streamDrawBoardIv.isGone = true
      binding.streamDrawBoardView.isGone = true
    }
  }

  /**
   * The increment is the parsed new count minus the baseline. For example, a baseline of 10 and
   * "15" play 5 favors, and the baseline becomes 15.
   */
  fun updateStreamLikeWithAnim(likeCount: String) {
    binding.streamLikeView.setLikeCount(likeCount)
    val tempCount = parseCountToInt(likeCount)
    val incCount = tempCount - recordLikeCount
    binding.streamLikeUpLayout.addFavors(incCount)
    recordLikeCount = tempCount
  }

  fun touchLoadingView(): SVGAImageView {
    return binding.streamLoadIv
  }

  private fun addFavor() {
    binding.streamLikeUpLayout.addFavors(diffLikeCount)
  }

  fun getContainerCl(): ConstraintLayout {
    return binding.containerCl
  }

  /**
   * Created lazily on first use, so it is only built once a touch reaches onTouchEvent.
   */
  private val gestureInterceptor by lazy {
    GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {

      override fun onDown(e: MotionEvent): Boolean {
        // Returning true on down makes onTouchEvent claim the gesture, so the matching up event
        // arrives and onSingleTapUp can fire.
        return true
      }

      override fun onSingleTapUp(e: MotionEvent): Boolean {
        onContainerClick(e)
        return true
      }

    })
  }

}
