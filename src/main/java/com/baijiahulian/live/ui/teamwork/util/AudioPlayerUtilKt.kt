/*
 * Chains a FileDownloadUtil download into AudioPlayerUtil playback by forwarding every download
 * event to the optional downloadCallback and handing the saved path to playAudio on success.
 */
@file:JvmName("AudioPlayerUtilKt")

package com.baijiahulian.live.ui.teamwork.util

/**
 * 扩展函数：下载并播放音频
 */
fun FileDownloadUtil.downloadAndPlayAudio(
    url: String,
    fileName: String,
    audioPlayer: AudioPlayerUtil,
    downloadCallback: FileDownloadUtil.DownloadCallback? = null,
    playbackCallback: AudioPlayerUtil.PlaybackCallback? = null
) {
    downloadFile(
        url, fileName,
        object : FileDownloadUtil.DownloadCallback {
            override fun onStart() {
                downloadCallback?.onStart()
            }

            override fun onProgress(progress: Int, total: Long, downloaded: Long) {
                downloadCallback?.onProgress(progress, total, downloaded)
            }

            override fun onSuccess(filePath: String) {
                // The caller sees the path before playback starts; a missing file is then reported
                // through playbackCallback by playAudio's own check.
                downloadCallback?.onSuccess(filePath)
                audioPlayer.playAudio(filePath, playbackCallback)
            }

            override fun onFailure(errorMsg: String) {
                downloadCallback?.onFailure(errorMsg)
            }
        }
    )
}
