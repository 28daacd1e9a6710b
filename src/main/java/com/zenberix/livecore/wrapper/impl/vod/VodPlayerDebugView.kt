/*
 * A debug frame that hosts a player view, text readouts and seek and play buttons. Assigning
 * player binds it to the embedded view and runs enableDebug, which wires the buttons and adds
 * status, time and speed listeners to that player. updateServerPosition shows a position and delta
 * supplied by the caller.
 */
package com.zenberix.livecore.wrapper.impl.vod

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import com.zenberix.livecore.R
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView

class VodPlayerDebugView(context: Context) : FrameLayout(context) {
  val zenbeRixPlayerView = ZenbeRixPlayerView(context)
  @SuppressLint("InflateParams")
  private val container: View = LayoutInflater.from(context).inflate(R.layout.lp_live_vod_player_debug, null)
  /**
   * Binding runs before enableDebug, so the listeners attach to a bound player. Assigning null
   * still runs enableDebug; its null-safe calls then add no listeners.
   */
  var player: ZenbeRixVideoPlayer? = null
    set(player) {
      field = player
      player?.bindPlayerView(zenbeRixPlayerView)
      enableDebug()
    }

  private val tvServerPosition: TextView = container.findViewById(R.id.lp_live_vod_player_debug_server_position)
  private val tvTimeDelta: TextView = container.findViewById(R.id.lp_live_vod_player_debug_time_delta)

  init {
    // The player view goes into the layout's video container, and the whole inflated layout is
    // then added to this frame.
    container.findViewById<FrameLayout>(R.id.lp_live_vod_player_debug_video_container).addView(zenbeRixPlayerView)
    addView(container)
  }

  @SuppressLint("SetTextI18n")
  fun enableDebug() {
    val tvStatus: TextView = container.findViewById(R.id.lp_live_vod_player_debug_status)
    val tvPosition: TextView = container.findViewById(R.id.lp_live_vod_player_debug_cur_position)
    val tvRate: TextView = container.findViewById(R.id.lp_live_vod_player_debug_cur_play_rate)
    val etSeek: EditText = container.findViewById(R.id.lp_live_vod_player_debug_seek_et)
    val btnSeek = container.findViewById<Button>(R.id.lp_live_vod_player_debug_seek_btn)
    val btnPlay = container.findViewById<Button>(R.id.lp_live_vod_player_debug_play_btn)


    // Seeks only when the field holds an Int; empty or other text is ignored.
    btnSeek.setOnClickListener { etSeek.text.toString().toIntOrNull()?.let { player?.seek(it) } }
    // Pauses and relabels when playing; otherwise it calls play and shows "pause".
    btnPlay.setOnClickListener { v ->
      player?.takeIf { it.isPlaying }?.apply {
        pause()
        (v as Button).text = "play"
      } ?: run {
        player?.play()
        (v as Button).text = "pause"
      }
    }

    player?.addOnPlayerStatusChangeListener { tvStatus.text = "status:" + it.name }
    player?.addOnPlayingTimeChangeListener { current, total -> tvPosition.text = "pt:$current/$total" }
    player?.addOnSpeedChangeListener { tvRate.text = "rate:$it" }

    // Seeds the rate text, which otherwise changes only through the speed listener. With no player
    // it reads "rate:null".
    tvRate.text = "rate:" + player?.getPlayRate()
  }

  @SuppressLint("SetTextI18n")
  fun updateServerPosition(position: Long, delta: Long) {
    tvServerPosition.text = "st:$position"
    tvTimeDelta.text = "delta:$delta"
  }
}
