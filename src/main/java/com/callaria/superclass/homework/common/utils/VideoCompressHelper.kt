/*
 * Compresses a batch of local videos on an IO thread and reports the resulting file paths.
 * compressVideos first clears and recreates the cache directory. It then asks getVideoInfo, for
 * each path, whether the video must be transcoded and at what size, and passes only those videos
 * to the transcoder. Transcoder progress is throttled and shown in a dialog on the main thread
 * through showTip, while destList collects one path per handled input. The callback fires once:
 * directly when nothing needs transcoding, or otherwise from the last onFinish.
 */
package com.callaria.superclass.homework.common.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.storage.FilePathManager
import com.callaria.superclass.base.thread.ThreadManager
import com.callaria.superclass.media.transcode.MediaTransCodeManager
import com.callaria.superclass.media.transcode.data.MediaInfo
import com.callaria.superclass.media.transcode.listener.TransCodeListener
import com.callaria.superclass.ui.dialog.DialogManager
import java.io.File

object VideoCompressHelper {
    private const val TAG = "VideoCompress"

    /**
     * 视频压缩缓存目录
     */
    private const val CACHE_DIR = "media/compress"
    /**
     * These are the target long and short edges: landscape sources are fitted to 960x540, and
     * portrait or square ones to 540x960.
     */
    private const val DEST_VIDEO_X = 960f
    private const val DEST_VIDEO_Y = 540f

    /**
     * Bound to the main looper so that showTip can update the dialog from background callbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())


    /**
     * The output path is the source base name plus a hash of the full source path plus ".mp4"
     * inside cacheDir, so sources with the same base name in different folders get distinct
     * output paths. If metadata parsing fails, width and height stay 0.
     */
    private fun getVideoInfo(videoMinSize: Int, srcPath: String, cacheDir: File): MediaInfo {
        val srcFile = File(srcPath)
        val path = cacheDir.absolutePath + "/" + srcFile.nameWithoutExtension + "_" +
                Integer.toHexString(srcFile.absolutePath.hashCode()) + ".mp4"

        val metadata: MediaMetadataRetriever = MediaMetadataRetriever()
        var width = 0
        var height = 0
        var mimetype: String? = null
        try {
            metadata.setDataSource(srcPath)
            mimetype = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            // A non-numeric value makes toInt throw. The catch below then leaves any dimension not
            // yet read at 0.
            width = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
            height = metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
            val rotation: Int =
                metadata.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()
                    ?: 0
            // A rotation of 90 or 270 gives an odd quotient and swaps the edges, while 180 gives 2
            // and keeps their order.
            if (rotation / 90 % 2 != 0) {//旋转90度的奇数倍时交换width和height，否则压缩后视频方向不对
                val tmp = width
                width = height
                height = tmp
            }
            MyLogger.w(TAG, "视频方向：rotation=$rotation")
        } catch (ignore: Exception) {
            MyLogger.w(TAG, Log.getStackTraceString(ignore))
        } finally {
            try {
                metadata.release()
            } catch (ignore: Exception) {
                MyLogger.w(TAG, Log.getStackTraceString(ignore))
            }
        }

        val srcFileSize = srcFile.length()
        MyLogger.e(
            TAG, "视频信息：mimetype=$mimetype" +
                    " filesize=$srcFileSize src=$srcPath"

        )

        // The threshold is videoMinSize megabytes. compressVideos passes 0, so any file longer
        // than 0 bytes is transcoded, while a missing file has length 0 and keeps its source path.
        val needTranscode: Boolean = srcFileSize > videoMinSize * 1024 * 1024
        var destWidth: Int
        var destHeight: Int
        if (width > height) {//横版
            // Scales by whichever edge overshoots more, keeping the aspect ratio: 1920x1080 gives
            // max(2, 2) = 2 and 960x540, and 3840x1600 gives max(4, 2.96) = 4 and 960x400. Smaller
            // sources are scaled up, so 640x360 also becomes 960x540.
            val scale: Float = (width / DEST_VIDEO_X).coerceAtLeast(height / DEST_VIDEO_Y)
            destWidth = (width / scale).toInt()
            destHeight = (height / scale).toInt()
        } else {
            // For portrait or square sources, 1080x1920 gives max(2, 2) = 2 and 540x960. With an
            // unknown size of 0x0 the scale is 0, and both edges come out as 0.
            val scale: Float = (width / DEST_VIDEO_Y).coerceAtLeast(height / DEST_VIDEO_X)
            destWidth = (width / scale).toInt()
            destHeight = (height / scale).toInt()
        }
        MyLogger.e(TAG, "视频信息：newWidth=$destWidth newHeight=$destHeight srcWidth=$width srcHeight=$height")
        // Only a transcoded entry gets the cache path as its destination; compressVideos tells the
        // two cases apart by comparing destPath with srcPath.
        return MediaInfo(
            srcPath,
            if (needTranscode) path else srcPath,
            destWidth,
            destHeight,
            destWidth * destHeight * 2
        )
    }


    /**
     * Posts through the main-thread handler, because it is called from transcoder callbacks.
     */
    internal fun showTip(context: Context, tip: String) {
        handler.post {
            DialogManager.getInstance(context).updateDialog(tip)
        }
    }

    fun compressVideos(
            context: Context,
            srcList: ArrayList<String>,
            callback: CompressCallback
    ) {
        // All of the work runs on an IO thread, and callback.onFinished is not moved back to the
        // main thread here.
        ThreadManager.getInstance()
                .post(ThreadManager.ThreadType.IO) {
                    val cacheDir: File = FilePathManager.getExternalDirectory(CACHE_DIR)
                    // 清空上次压缩的缓存
                    if (cacheDir.exists()) {
                        // 先加_del后缀重命名，再删除
                        val newFile = File(cacheDir.absolutePath + "_del")
                        // Renaming first moves the old contents aside, so the directory recreated
                        // below at the original path starts empty even while the _del copy is
                        // still being deleted.
                        cacheDir.renameTo(newFile)
                        newFile.deleteRecursively()
                        MyLogger.w(TAG, "视频压缩: 清空上次缓存文件")
                    }
                    cacheDir.mkdirs()

                    // Paths that skip transcoding are added during the scan, but transcoded ones
                    // are added only as each finishes, so the order of destList can differ from
                    // srcList.
                    val destList = ArrayList<String>()
                    val mediaInfoList = ArrayList<MediaInfo>()
                    for (srcPath in srcList) {
                        if (srcPath.isNullOrEmpty()) continue
                        val mediaInfo: MediaInfo = getVideoInfo(0, srcPath, cacheDir)
                        if (TextUtils.equals(mediaInfo.srcPath, mediaInfo.destPath)) {
                            destList.add(mediaInfo.srcPath)
                        } else {
                            mediaInfoList.add(mediaInfo)
                        }
                    }
                    // With nothing to transcode (e.g. only missing files) no onFinish comes, so
                    // the callback is invoked here; otherwise from onFinish, once curIndex reaches
                    // total.
                    if (mediaInfoList.isEmpty()) {
                        callback.onFinished(destList)
                        return@post
                    }
                    MediaTransCodeManager(null).transcodeVideo(
                            mediaInfoList,
                            //统一视频压缩
                            object : TransCodeListener {
                                // Holds the time of the last dialog update. Because it starts at
                                // creation time, the first update waits SHOW_INTERNAL ms unless
                                // progress is already past 99.
                                private var lastShow: Long = System.currentTimeMillis()
                                override fun onStart(total: Int, curIndex: Int) {
                                }

                                override fun onProgress(total: Int, curIndex: Int, curProgress: Float) {
                                    val curTime: Long = System.currentTimeMillis()
                                    // onProgress回调频繁，简单控制更新频率，避免handler压力
                                    if (curTime - lastShow > SHOW_INTERNAL || curProgress > 99f) {
                                        lastShow = curTime
                                        // A single video shows only the percentage; several videos
                                        // also show the index, as in "视频压缩 2/3 45%".
                                        if (total <= 1) {
                                            showTip(context, "视频压缩 ${curProgress.toInt()}%")
                                        } else {
                                            showTip(context, "视频压缩 $curIndex/$total ${curProgress.toInt()}%")
                                        }
                                    }
                                    MyLogger.d(TAG, "视频压缩： $curIndex/$total $curProgress%")
                                }

                                override fun onFinish(total: Int, curIndex: Int, result: Boolean, mediaInfo: MediaInfo) {
                                    MyLogger.e(
                                        TAG, "视频压缩完成：$curIndex/$total" +
                                                " success=$result" +
                                                " src=${mediaInfo.srcPath}" +
                                                " dest=${mediaInfo.destPath}"
                                    )
                                    // A failed transcode falls back to the source path, so each
                                    // transcoded input still yields exactly one entry.
                                    destList.add(if (result) mediaInfo.destPath else mediaInfo.srcPath)
                                    // Relies on curIndex reaching total for the last item; the
                                    // callback is then invoked once with all the collected paths.
                                    if (curIndex >= total) {
                                        MyLogger.e(
                                                TAG, "视频压缩全部完成，回调通知：" +
                                                "srcListSize=${srcList.size}" +
                                                " destListSize=${destList.size}" +
                                                " dest=$destList"
                                        )
                                        callback.onFinished(destList)
                                    }
                                }

                                // Minimum gap between dialog updates, compared against differences
                                // in currentTimeMillis inside onProgress.
                                private val SHOW_INTERNAL = 500
                            }
                    )
                }
    }

    /**
     * Receives the output paths once per compressVideos call: the compressed file for each
     * transcoded input, or the original path when the input was not transcoded or its transcoding
     * failed.
     */
    interface CompressCallback {
        fun onFinished(destList: ArrayList<String>)
    }
}
