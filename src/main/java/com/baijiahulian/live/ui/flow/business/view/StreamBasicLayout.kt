/*
 * Shows one user's stream tile as a rounded, transparent CardView. The constructor inflates the
 * layout and looks up the child views, then calls the initConfig and addVideoView hooks so that a
 * subclass can supply a video view, which is placed in containerCL. Callers then update the tile
 * through setters: the audio icon and its volume level, video versus avatar, the speaking
 * background, and the name and avatar. Set userId before calling setUserName, because the name
 * colour is decided from userId at that moment.
 */
package com.baijiahulian.live.ui.flow.business.view

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView

open class StreamBasicLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  CardView(context, attrs, defStyleAttr) {
  companion object {
    private const val BLUR_SIZE = 8
    // 昵称最长展示6个字
    private const val MAX_NAME_COUNT = 6
  }

  val streamLoadIV: SVGAImageView
  private val audioChangeIV: ImageView
  private val avatarIV: ImageView
  private val nameTV: TextView
  val containerCL: ConstraintLayout
  private val bottomBgView: View

  private val speakingBgView: ImageView

  var videoView: View? = null

  var userId = ""
  var userNumber = ""

  var coinView: FlowCoinView

  init {
    LayoutInflater.from(context).inflate(R.layout.layout_basic_stream, this)
    cardElevation = 0f
    radius = 4.dp.toFloat()
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent))

    streamLoadIV = findViewById(R.id.stream_load_iv)
    audioChangeIV = findViewById(R.id.stream_audio_iv)
    avatarIV = findViewById(R.id.stream_avatar_iv)
    nameTV = findViewById(R.id.stream_name_tv)
    containerCL = findViewById(R.id.stream_container_cl)
    bottomBgView = findViewById(R.id.stream_bottom_bg_view)
    speakingBgView = findViewById(R.id.speaking_bg_iv)

    coinView = findViewById(R.id.stage_coin_id)

    initConfig()

    addVideoView()
  }

  /**
   * Hook called from the constructor before the video view is added. Overrides run before the
   * subclass's own property initializers, so they must not depend on them.
   */
  open fun initConfig() {

  }

  /**
   * Returning null means no video view is added, and setVideoOnStyle then does nothing.
   */
  open fun generateVideoView(): View? = null

  /**
   * Only a true result counts as muted in setAudioOn; false and null leave the choice to audioOn.
   */
  open fun videoMute(): Boolean? = null

  open fun audioMute(): Boolean? = null

  /**
   * Compared with userId in setUserName to decide the owner colour.
   */
  open fun selfUserName(): String = ""

  open fun addVideoView() {
    videoView = generateVideoView()
    videoView?.let {
      // Size 0 with all four edges tied to the parent is MATCH_CONSTRAINT, so the video fills
      // containerCL.
      val params = ConstraintLayout.LayoutParams(0, 0).apply {
        startToStart = ConstraintSet.PARENT_ID
        endToEnd = ConstraintSet.PARENT_ID
        topToTop = ConstraintSet.PARENT_ID
        bottomToBottom = ConstraintSet.PARENT_ID
      }
      // Index 1 draws the video above the first child and below the rest, so containerCL must
      // already have at least one child, or addView throws IndexOutOfBoundsException.
      containerCL.addView(it, 1, params)
    }
  }

  /**
   * Only the left and top margins are reset; the right and bottom margins are kept. The tile's
   * layoutParams must be MarginLayoutParams, or the cast inside updateLayoutParams fails.
   */
  fun clearMargin() {
    updateLayoutParams<MarginLayoutParams> {
      leftMargin = 0
      topMargin = 0
    }
  }

  fun changeContainerSize(widthSize: Int, heightSize: Int) {
    containerCL.updateLayoutParams<MarginLayoutParams> {
      width = widthSize
      height = heightSize
    }
  }

  fun changeContainerWidth(widthSize: Int) {
    containerCL.updateLayoutParams<MarginLayoutParams> {
      width = widthSize
    }
  }

  /**
   * Any negative bottomMarginSize, including the default -1, becomes 0. For example,
   * changeAvatarSize(40) gives a 40×40 avatar with no bottom margin.
   */
  fun changeAvatarSize(avatarSize: Int, bottomMarginSize: Int = -1) {
    avatarIV.updateLayoutParams<MarginLayoutParams> {
      width = avatarSize
      height = avatarSize
      bottomMargin = if (bottomMarginSize < 0) 0 else bottomMarginSize
    }
  }

  fun setAudioOn(audioOn: Boolean) {
    // The mute state takes priority, so the muted icon shows even when audioOn is true.
    if (audioMute() == true) {
      audioChangeIV.setImageResource(R.drawable.flow_icon_audio_mute)
    } else {
      audioChangeIV.setImageResource(if (audioOn) R.drawable.layer_audio_size else R.drawable.flow_icon_audio_off)
    }
  }

  /**
   * The level only changes while the current icon is a LayerDrawable; otherwise the volume is
   * ignored.
   */
  fun updateAudioChange(volume: Int) {
    if (audioChangeIV.drawable is LayerDrawable) {
      (audioChangeIV.drawable as LayerDrawable).level = volume
    }
  }

  fun setVideoOnStyle(videoOn: Boolean) {
    videoView?.let {
      if (videoOn) {
        it.isVisible = true
        avatarIV.isVisible = false
        bottomBgView.isVisible = true
      } else {
        it.isVisible = false
        avatarIV.isVisible = true
        // INVISIBLE rather than GONE, so the bottom background keeps its space in the layout while
        // hidden.
        bottomBgView.isInvisible = true
      }
    }
  }

  /**
   * The visibility checks mean the background resource is set only on a change from gone to
   * visible, not on every call.
   */
  fun handleVolumeBgChange(showSpeakingBg: Boolean) {
    if (showSpeakingBg) {
      if (speakingBgView.isGone) {
        speakingBgView.isVisible = true
        speakingBgView.setBackgroundResource(R.drawable.bg_stager_speaking)
      }
    } else {
      if (speakingBgView.isVisible) {
        speakingBgView.isGone = true
      }
    }
  }

  fun setUserName(name: String) {
    // The limit counts UTF-16 chars: "abcdefgh" (8) becomes "abcdef...", while a name of 6 or
    // fewer is shown as is.
    val subName = if (name.length > MAX_NAME_COUNT) {
      name.subSequence(0, MAX_NAME_COUNT).toString() + "..."
    } else {
      name
    }
    nameTV.text = subName
    // A blank userId never counts as the owner, whatever selfUserName() returns.
    val isOwner = if (userId.isNotBlank()) userId == selfUserName() else false
    nameTV.setTextColor(ContextCompat.getColor(context, if (isOwner) R.color.flow_ff5200 else R.color.base_white))
  }

  /**
   * Glide shows the default avatar while loading and also when the load fails.
   */
  fun setUserAvatar(avatar: String) {
    val placeholder = R.drawable.flow_link_mic_default_avatar
    Glide.with(context)
      .load(avatar)
      .placeholder(placeholder)
      .error(placeholder)
      .into(avatarIV)
  }

}
