/*
 * ARouter provider that shares podcast playback state across modules. Callers write the current
 * podcast's details and play state, read back its id, whether audio exists and whether it is
 * playing, and track which WebView key is current. Every method takes a Context.
 */
package com.callaria.superclass.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface IPodcastAudioStateService : IProvider {

    fun showHistoryPodcast(context: Context)

    fun getAudioIsExist(context: Context): Boolean

    fun getPodcastId(context: Context): String

    fun getIsPlaying(context: Context): Boolean

    fun sSEStateIsClose(context: Context): Int

    fun setCurrentWebViewKey(context: Context, webViewKey: String)

    fun getCurrentWebViewKey(context: Context): String

    /**
     * The type, audioState and podcastStatus parameters are declared as Number, so callers can
     * pass any boxed numeric type and implementations must convert them.
     */
    fun setPodcastState(
        context: Context,
        podcastId: String,
        type: Number,
        audioState: Number,
        content: String?,
        url: String?,
        coverUrl: String?,
        name: String?,
        audioDuration: String,
        podcastStatus: Number
    )

    fun setPodcastAudioStateChangeEvent(context: Context, isPlaying: Boolean)
}
