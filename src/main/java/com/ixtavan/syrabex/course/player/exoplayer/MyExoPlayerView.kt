/*
 * Inflates my_exoplayer_view into itself and exposes the PlayerView found there with its built-in
 * controls disabled, ready for BaseExoPlayer to attach its player.
 */
package com.ixtavan.syrabex.course.player.exoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import com.ixtavan.syrabex.course.R

class MyExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val playerView: PlayerView

    init {
        LayoutInflater.from(context).inflate(R.layout.my_exoplayer_view, this)
        playerView = findViewById(R.id.player_view)
        playerView.useController = false
    }

}
