/*
 * Drives a seek bar, an elapsed/total time label and a play icon, and converts between seek-bar
 * gestures and component events. Gestures go out through parentComponent as events 1009, 1016 and
 * 1010, plus a seek request on release. Incoming events set the bar's range and progress, its
 * visibility, the play icon and the whole view's visibility. Play/pause toggling (event 104) does
 * nothing until a status getter with a nonzero player mode is bound.
 */
package com.callaria.shortvideo.videocomponent.control.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.SeekBar

import com.callaria.shortvideo.databinding.SvComponentControlColumnScreenBinding
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.listeners.PlayerStatusGetter
import com.callaria.superclass.utils.VideoTimeUtil
import com.callaria.superclass.utils.vibratorPhone
import com.callaria.superclass.videoplayer.R

@SuppressLint("ClickableViewAccessibility")
class SVControlColumnScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IComponentEvent {


    /**
     * Stays null until bindStateGetter runs; while null, event 104 is ignored.
     */
    private var playerStatusGetter: PlayerStatusGetter? = null
    var parentComponent: BaseComponent? = null
    private val binding = SvComponentControlColumnScreenBinding.inflate(LayoutInflater.from(context), this)

    init {
        clipChildren = false

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Vibrates only when a user drag reaches either end, e.g. progress 0 or progress
                // equal to max.
                if (fromUser && (progress == 0 || progress == (seekBar?.max ?: 0))) {
                    vibratorPhone(context)
                }
                // Runs for programmatic changes too, such as events 1008 and -99019, so the label
                // tracks playback even when no one is dragging.
                binding.tvCurrentTime.text = buildTimeText(progress.toLong(), (seekBar?.max ?: 0).toLong())
                seekBar?.let {
                    // Event 1009 carries progress, max and the fromUser flag, and is sent on every
                    // change, not only on drags.
                    val bundle = PlayerBundlePool.obtain()
                    bundle.putInt("int_data", progress)
                    bundle.putInt("int_data_2", it.max)
                    bundle.putBoolean("bool_data", fromUser)
                    parentComponent?.notifyComponentEvent(1009, bundle)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The elapsed label and its background are shown only for the length of a drag.
                parentComponent?.notifyComponentEvent(1016, PlayerBundlePool.obtain(seekBar?.progress ?: 0))
                binding.tvCurrentTime.visible()
                binding.bottomBg.visible()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // The seek request goes out before event 1010, and each gets its own pooled
                    // bundle holding the final progress.
                    parentComponent?.requestSeek(PlayerBundlePool.obtain(it.progress))
                    parentComponent?.notifyComponentEvent(1010, PlayerBundlePool.obtain(it.progress))
                }
                binding.tvCurrentTime.gone()
                binding.bottomBg.gone()
            }
        })
    }

    private fun isPlayerModeZeroOrMissing() = playerStatusGetter == null || playerStatusGetter?.playerMode == 0
    /**
     * The elapsed part keeps the default color and the separator plus total get the tint, because
     * the span starts after the elapsed text. U+2005 is a narrow space. With INCLUSIVE_EXCLUSIVE,
     * text inserted at the span's start would take the tint and text added at its end would not.
     */
    internal fun buildTimeText(time: Long, totalTime: Long): SpannedString {
        return SpannableStringBuilder().apply {
            append(VideoTimeUtil.formatDuration(time))

            val color = ForegroundColorSpan(context.getCompatColor(R.color.color_66FFFFFF))
            val start = length

            append("\u2005/\u2005${VideoTimeUtil.formatDuration(totalTime)}")
            setSpan(color, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString.valueOf(it) }
    }

    /**
     * Only stores the getter and does not refresh any views.
     */
    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        playerStatusGetter = stateGetter
    }

    override fun destroy() {
    }

    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        when (eventCode) {
            // player state changed
            -99031 -> {
                // Any status that is not a matching VideoPlayerStatus, including a missing one,
                // hides the bar and leaves the icon alone.
                val status = bundle.getSerializable("serializable_data")
                binding.seekBar.visible(
                    status == VideoPlayerStatus.STATE_STARTED
                            || status == VideoPlayerStatus.STATE_ERROR
                            || status == VideoPlayerStatus.STATE_PLAYBACK_COMPLETED
                            || status == VideoPlayerStatus.STATE_STOPPED
                            || status == VideoPlayerStatus.STATE_PAUSED
                )
                // This branch only hides the icon. Paused is not in the list, and the icon is
                // shown only through event 1006.
                if (status == VideoPlayerStatus.STATE_STARTED
                    || status == VideoPlayerStatus.STATE_IDLE
                    || status == VideoPlayerStatus.STATE_INITIALIZED
                    || status == VideoPlayerStatus.STATE_PREPARED
                    || status == VideoPlayerStatus.STATE_PLAYBACK_COMPLETED) {
                    binding.ivPlay.gone()
                }
            }

            // progress update with duration
            -99019,
            1018 -> {
                // Max is set before progress so the new position is not clamped to the old range.
                // For example, with an old max of 100 and an incoming progress of 3000 against a
                // max of 5000, setting progress first would stop it at 100.
                binding.seekBar.max = bundle.getInt("int_arg2")
                binding.seekBar.progress = bundle.getInt("int_arg1")
            }

            // toggle between play and pause
            104 -> {
                if (isPlayerModeZeroOrMissing()) {
                    // Leaves onComponentEvent entirely without sending any request.
                    return
                }
                playerStatusGetter?.let {
                    // The choice depends on the playing state at the moment the event is handled;
                    // both requests are tagged 104 under int_data.
                    if (it.isPlaying) {
                        parentComponent?.requestPause(PlayerBundlePool.obtain().apply {
                            putInt("int_data", 104)
                        })
                    } else {
                        parentComponent?.requestPlay(PlayerBundlePool.obtain().apply {
                            putInt("int_data", 104)
                        })
                    }
                }
            }

            1006 -> {
                // A missing key reads as 0, which hides the icon.
                val playState = when (bundle.getInt("int_data")) {
                    104,
                    105 -> View.VISIBLE

                    else -> View.GONE
                }
                binding.ivPlay.visible(playState == View.VISIBLE)
            }

            1008 -> {
                // Clamped to the current max; the listener then fires with fromUser false, so
                // event 1009 is sent as well.
                binding.seekBar.progress = bundle.getInt("int_data")
            }

            1013 -> {
                // Only the value 1 shows the view; 0 or a missing key hides it.
                binding.root.visible(bundle.getInt("int_data") == 1)
            }
        }
    }
}
