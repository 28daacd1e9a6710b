/*
 * Wraps mobile-ffmpeg command lines for audio loudness balancing, compression, overlays,
 * watermarks, cropping, scaling, delaying, mixing, concatenation and format conversion. Each
 * operation has a callback method that builds one ffmpeg argument string, logs it, and runs it
 * with FFmpeg.executeAsync (or the blocking FFmpeg.execute in checkVoice and delayAudioSync). The
 * return code then goes to checkResult, which calls onSuccess with the caller's output path or
 * onFailed. Most suspend twins wrap that callback method in suspendCoroutine and resume with a
 * Boolean or the output path. dynamicBalanceVoice chains four of these steps through intermediate
 * files next to the input. checkVoice and openLog both set the process-wide Config log callback
 * and FFREPORT variable, so the most recent setter receives ffmpeg's log lines.
 */
package com.ixtavan.syrabex.course.server

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

/**
 * Holds no instance state; every operation lives in the companion object and is called as
 * FFMpegUtil.name(...).
 */
class FFMpegUtil {
    companion object {

        const val TAG = "FFMPEGUTIL"

        /**
         * 动态平衡音量
         */
        suspend fun dynamicBalanceVoice(
            input: String,
            outputName: String,
            targetVoice: Double,
            suffix: String,
            callBack: SynthesisCallback
        ) {
            // A missing input reports onFailed at once. After that check, callBackRefRealObj holds
            // the callback strongly for the rest of the pipeline, so every later failure or
            // success reaches the same object.
            val callBackRef = WeakReference(callBack)
            val inputCacheFile = File(input)
            if (!inputCacheFile.exists()) {
                callBackRef.get()?.onFailed()
                XLog.d(TAG, "inputFile no exist $input")
                return
            }
            val callBackRefRealObj = callBackRef.get()
            if (callBackRefRealObj == null) {
                XLog.d(TAG, "callback is null $input")
                return
            }

            try {
                // The three intermediate paths sit beside the input and differ only by prefix. For
                // example, input /a/rec.m4a with outputName "x" and suffix ".m4a" gives
                // /a/loud_x.m4a, /a/change_x.m4a and /a/zip_x.m4a. Only the zip_ path is reported;
                // the loud_ and change_ files stay on disk until a later call with the same
                // outputName and suffix deletes them. An input path with no parent directory makes
                // parentFile null, and the exception lands in the catch below.
                val loudCachePath = inputCacheFile.parentFile.absolutePath +
                        File.separator + "loud_" + outputName + suffix
                val changeCachePath = inputCacheFile.parentFile.absolutePath +
                        File.separator + "change_" + outputName + suffix
                val zipCachePath = inputCacheFile.parentFile.absolutePath +
                        File.separator + "zip_" + outputName + suffix

                val loudCacheFile = File(loudCachePath)
                val changeCacheFile = File(changeCachePath)
                val zipCacheFile = File(zipCachePath)

                // Files left by an earlier run with the same name are removed first, so each step
                // writes fresh output.
                if (loudCacheFile.exists()) {
                    loudCacheFile.delete()
                }
                if (changeCacheFile.exists()) {
                    changeCacheFile.delete()
                }
                if (zipCacheFile.exists()) {
                    zipCacheFile.delete()
                }
                //第一步提高预估声音
                if (
                    !loudVoice(
                        input, targetVoice, loudCachePath
                    )
                ) {
                    callBackRefRealObj.onFailed()
                    XLog.d(TAG, "loud failed $input")
                    return
                }
                //第二步检测声音
                val voiceValue =
                    checkVoice(
                        loudCachePath
                    ) ?: run {
                        // Taken when checkVoice yields null: the file is missing, the text does
                        // not parse, or the run ended before a mean_volume line was seen. The
                        // pipeline stops before any gain is applied. Otherwise the measured mean
                        // sets the gain for the next step as targetVoice minus voiceValue. For
                        // example, target -16.0 with measured -18.5 gives +2.5 dB, and measured
                        // -14.0 gives -2.0 dB.
                        callBackRefRealObj.onFailed()
                        XLog.d(TAG, "check voice failed $input")
                        return
                    }
                //第三步调整音量
                if (
                    !changeVoice(
                        loudCachePath, targetVoice - voiceValue, changeCachePath
                    )
                ) {
                    callBackRefRealObj.onFailed()
                    XLog.d(TAG, "change voice failed $input")
                    return
                }
                //第四步压缩文件
                //视频走视频压缩
                if (suffix == ".mp4") {
                    // Only the exact suffix ".mp4" takes the video path; any other suffix,
                    // including ".MP4", is compressed as audio.
                    if (
                        !zipVideo(
                            changeCachePath, zipCachePath
                        )
                    ) {
                        callBackRefRealObj.onFailed()
                        XLog.d(TAG, "zip video failed $input")
                        return
                    }
                    // onSuccess receives zipCachePath, the only file of the run the caller is told
                    // about.
                    callBackRefRealObj.onSuccess(zipCachePath)
                } else {
                    //音频走音频压缩
                    if (
                        !zipAudio(
                            changeCachePath, zipCachePath
                        )
                    ) {
                        callBackRefRealObj.onFailed()
                        XLog.d(TAG, "zip audio failed $input")
                        return
                    }
                    callBackRefRealObj.onSuccess(zipCachePath)
                }
            } catch (e: Exception) {
                // Exceptions from the file handling or from any step, including the missing-parent
                // case, become a single onFailed; the message is only logged.
                XLog.d(TAG, "check voice error ${e.message}")
                callBackRefRealObj.onFailed()
                return
            }
        }

        /**
         * 动态平衡音量，返回处理后的文件路径，失败时为null
         */
        suspend fun dynamicBalanceVoice(
            input: String,
            outputName: String,
            targetVoice: Double,
            suffix: String
        ): String? =
            runBlocking {
                // runBlocking holds the calling thread until the callback pipeline has finished,
                // so result is final when read below. The anonymous callback only records the
                // outcome: zipCachePath on success, null on any failure.
                var result: String? = null
                dynamicBalanceVoice(input, outputName, targetVoice, suffix, object : SynthesisCallback {
                    override fun onSuccess(output: String) {
                        result = output
                    }

                    override fun onFailed() {
                        result = null
                    }
                })
                result
            }

        /**
         * 预估目标声音
         */
        suspend fun loudVoice(
            input: String,
            targetVoice: Double,
            loadFile: String
        ): Boolean =
            suspendCoroutine { continuation ->
                loudVoice(input, targetVoice, loadFile, object : SynthesisCallback {
                    // Only success or failure is kept; the output path is the one the caller
                    // passed in.
                    override fun onSuccess(output: String) {
                        continuation.resume(true)
                    }

                    override fun onFailed() {
                        continuation.resume(false)
                    }
                })
            }

        /**
         * 预估目标声音
         */
        fun loudVoice(input: String, targetVoice: Double, output: String, callBack: SynthesisCallback) {
            // The old output is deleted up front; the -y in the command would also let ffmpeg
            // overwrite it.
            val outputFile = File(output)
            if (outputFile.exists()) {
                outputFile.delete()
                XLog.d(TAG, "loudVoice delete file")
            }

            // loudnorm normalizes to integrated loudness targetVoice in LUFS, with loudness range
            // 6 and true peak -1. For example, targetVoice -16.0 yields
            // loudnorm=I=-16.0:LRA=6:tp=-1. Paths are pasted in unquoted and the string is split
            // into arguments on spaces, so a path containing a space breaks into several
            // arguments.
            val loudVoiceCommand =
                "-i $input -af loudnorm=I=$targetVoice:LRA=6:tp=-1 -y -preset superfast -threads 4 $output"
            XLog.d(TAG, "loudVoice $loudVoiceCommand")


            // executeAsync returns at once. checkResult runs in the completion callback when
            // ffmpeg exits and turns the return code into onSuccess(output) or onFailed.
            FFmpeg.executeAsync(loudVoiceCommand) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 检测声音
         * return : 平均音量，db单位
         */
        suspend fun checkVoice(input: String): Double? =
            suspendCoroutine { continuation ->

                val inputFile = File(input)
                // A missing file resumes with null immediately, without starting ffmpeg.
                if (!inputFile.exists()) {
                    continuation.resume(null)
                    return@suspendCoroutine
                }
                // Up to three callbacks can fire for one run: the parsed volume, then the
                // end-of-run success or failure. The flag lets only the first of them resume the
                // continuation, so a later call is ignored instead of resuming twice.
                val resumed = AtomicBoolean(false)
                checkVoice(inputFile.absolutePath, inputFile.parentFile.absolutePath, object : VoiceCallBack {
                    override fun onCheckVoice(voice: String) {
                        if (!resumed.compareAndSet(false, true)) return
                        // Worked example: the callback passes "-23.4dB"; removing the suffix
                        // leaves "-23.4", which parses to -23.4. Text that does not parse becomes
                        // null.
                        continuation.resume(voice.removeSuffix("dB").toDoubleOrNull())
                    }

                    override fun onFailed() {
                        if (!resumed.compareAndSet(false, true)) return
                        continuation.resume(null)
                    }

                    // Reached when ffmpeg ends successfully before any parsed mean_volume has
                    // resumed; the result is then null.
                    override fun onSuccess() {
                        if (!resumed.compareAndSet(false, true)) return
                        continuation.resume(null)
                    }
                })
            }

        /**
         * 检测声音
         * 回调 : 平均音量，db单位
         */
        fun checkVoice(input: String, output: String, callBack: VoiceCallBack) {
            val callBackRef = WeakReference(callBack)
            // volumedetect reads the whole input and reports mean_volume and max_volume in the
            // log. -f null /dev/null discards the decoded result, so no media file is written.
            val command =
                "-i $input -filter_complex volumedetect -c:v copy -f null /dev/null -y"
            XLog.d(TAG, "changeVoiceCommand $command")
            // Removes ffmpeg.txt in the output directory; the report set up below is written to
            // voice.txt there instead.
            val ffmpegTxt = File("$output/ffmpeg.txt")
            if (ffmpegTxt.exists()) {
                ffmpegTxt.delete()
            }
            // FFREPORT makes ffmpeg write its full log to voice.txt in the output directory. Like
            // the log callback, this is process-wide Config state that openLog also changes.
            val command3 = String.format("file=%s", File("$output/voice.txt").absolutePath)
            Config.setEnvironmentVariable("FFREPORT", command3)
            // Scans each log line for mean_volume:. On the first match it strips newlines and
            // spaces, so "mean_volume: -23.4 dB\n" becomes "-23.4dB", reports that, and clears the
            // callback so no further lines are parsed.
            Config.enableLogCallback {
                if (it.text.contains("mean_volume:")) {
                    val voice = it.text.replace("\n", "").substringAfterLast("mean_volume:").replace(" ", "")
                    XLog.d(TAG, "CheckVoice : $voice")
                    callBackRef.get()?.onCheckVoice(voice)
                    Config.enableLogCallback(null)
                }
            }
            // execute blocks this thread until ffmpeg finishes. The end status is then reported
            // through onSuccess or onFailed, neither of which carries a volume value.
            val rc = FFmpeg.execute(command)
            if (rc == Config.RETURN_CODE_SUCCESS) {
                XLog.i(TAG, "Command execution completed successfully.")
                callBackRef.get()?.onSuccess()
            } else if (rc == Config.RETURN_CODE_CANCEL) {
                // On cancellation onFailed is called.
                XLog.i(TAG, "Command execution cancelled by user.")
                callBackRef.get()?.onFailed()
            } else {
                XLog.i(TAG, String.format("Command execution failed with rc=%d and the output below.", rc))
                callBackRef.get()?.onFailed()
            }
        }

        /**
         * 调整音量
         */
        suspend fun changeVoice(input: String, targetVoice: Double, output: String): Boolean =
            suspendCoroutine { continuation ->
                changeVoice(input, targetVoice, output, object : SynthesisCallback {
                    override fun onSuccess(output: String) {
                        continuation.resume(true)
                    }

                    override fun onFailed() {
                        continuation.resume(false)
                    }
                })
            }

        /**
         * 调整音量
         */
        fun changeVoice(input: String, targetVoice: Double, output: String, callBack: SynthesisCallback) {
            val outputFile = File(output)
            if (outputFile.exists()) {
                outputFile.delete()
                XLog.d(TAG, "changeVoice delete file")
            }
            // -vcodec copy leaves any video stream untouched while volume applies a dB gain to the
            // audio. For example, targetVoice 2.5 gives volume=2.5dB (louder) and -2.0 gives
            // volume=-2.0dB (quieter). There is no -y here, so the deletion above is what clears
            // an existing output.
            val changeVoiceCommand =
                "-i $input  -vcodec copy -af volume=${targetVoice}dB $output"
            XLog.d(TAG, "changeVoice $changeVoiceCommand")

            FFmpeg.executeAsync(changeVoiceCommand) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 压缩音频
         */
        suspend fun zipAudio(input: String, output: String): Boolean =
            suspendCoroutine { continuation ->
                zipAudio(input, output, object : SynthesisCallback {
                    override fun onSuccess(output: String) {
                        // The Boolean wrappers drop the path, because dynamicBalanceVoice already
                        // knows its intermediate file names.
                        continuation.resume(true)
                    }

                    override fun onFailed() {
                        continuation.resume(false)
                    }
                })
            }

        /**
         * 压缩音频
         */
        fun zipAudio(input: String, output: String, callBack: SynthesisCallback) {
            val outputFile = File(output)
            if (outputFile.exists()) {
                outputFile.delete()
            }
            // Re-encodes the audio at 128 kbit/s, 44100 Hz and one channel, so stereo input is
            // downmixed to mono. As in changeVoice, the deletion above takes the place of -y.
            val changeVoiceCommand =
                "-i $input -b:a 128k -ar 44100 -ac 1 $output"
            XLog.d(TAG, "zipAudio $changeVoiceCommand")
            FFmpeg.executeAsync(changeVoiceCommand) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 压缩视频
         */
        suspend fun zipVideo(input: String, output: String): Boolean =
            suspendCoroutine { continuation ->
                zipVideo(input, output, object : SynthesisCallback {
                    override fun onSuccess(output: String) {
                        continuation.resume(true)
                    }

                    override fun onFailed() {
                        continuation.resume(false)
                    }
                })
            }

        /**
         * 压缩视频
         */
        fun zipVideo(input: String, output: String, callBack: SynthesisCallback) {
            val outputFile = File(output)
            if (outputFile.exists()) {
                outputFile.delete()
            }
            // Sets the overall video bitrate to 2048 kbit/s and the output frame rate to 30 fps.
            // The superfast preset trades compression for speed.
            val changeVoiceCommand =
                "-i $input -b 2048k -r 30 -preset superfast $output"
            XLog.d(TAG, "zipVideo $changeVoiceCommand")
            FFmpeg.executeAsync(changeVoiceCommand) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 覆盖背景视频
         */
        suspend fun coverVideoSuspend(
            bgVideoPath: String,
            coverVideoPath: String,
            coverWidth: Int,
            coverHeight: Int,
            coverX: Int,
            coverY: Int,
            bitRate: Int = 1440,
            maskR: Int,
            coverTime: Double,
            output: String
        ): String? =
            suspendCoroutine { continuation ->
                coverVideo(
                    bgVideoPath,
                    coverVideoPath,
                    coverWidth,
                    coverHeight,
                    coverX,
                    coverY,
                    bitRate,
                    maskR,
                    coverTime,
                    output,
                    object : SynthesisCallback {
                        // Resumes with the output path on success and null on failure; the
                        // path-returning wrappers below all follow this pattern.
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 覆盖背景视频
         */
        fun coverVideo(
            bgVideoPath: String,
            coverVideoPath: String,
            coverWidth: Int,
            coverHeight: Int,
            coverX: Int,
            coverY: Int,
            bitRate: Int = 1440,
            maskR: Int,
            coverTime: Double,
            output: String,
            callBack: SynthesisCallback
        ) {
            // The three existence checks only log and ffmpeg is started regardless; a missing
            // input then shows up as a non-success return code. The output check logs whenever the
            // output file is absent.
            val bgVideoFile = File(bgVideoPath)
            if (!bgVideoFile.exists()) {
                XLog.d(TAG, "bg video not exists")
            }
            val coverVideoFile = File(coverVideoPath)
            if (!coverVideoFile.exists()) {
                XLog.d(TAG, "cover video not exists")
            }
            val outFile = File(output)
            if (!outFile.exists()) {
                XLog.d(TAG, "out video not exists")
            }

            // -itsoffset delays the cover input by coverTime seconds. The graph splits the cover
            // into [m] and [a], and geq turns [a] into a mask that is 255 where a pixel lies
            // strictly within maskR of the frame center and 0 elsewhere. For example, with maskR
            // 100, a pixel 60 px across and 80 px down from center is at distance 100 and is cut.
            // alphamerge makes that mask the alpha of [m], and overlay places the resulting circle
            // at coverX:coverY. eof_action=pass keeps the background showing after the cover ends.
            // -s sizes the whole output to coverWidth x coverHeight.
            val ffmpegCommand = "-i $bgVideoPath -itsoffset $coverTime -i $coverVideoPath -filter_complex \"[1]split[m][a];[a]geq='if(gt(" +
                    "$maskR" +
                    ",hypot((W/2-X),(H/2-Y))),255,0)'[al];[m][al]alphamerge[ckout];[0][ckout]overlay=$coverX:$coverY:eof_action=pass\" -b:v ${bitRate}k -s ${coverWidth}x${coverHeight}" +
                    " -f mp4 -preset superfast -threads 4 $output"
            // With the default bitRate of 1440, the command carries -b:v 1440k.
            XLog.d(TAG, "ffmpegCommand $ffmpegCommand")
            FFmpeg.executeAsync(ffmpegCommand) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 覆盖背景视频
         */
        suspend fun coverImage(
            input: String,
            bgVideoPath: String,
            coverTime: Double,
            totalDuring: Double,
            coverWidth: Int,
            coverHeight: Int,
            coverX: Int,
            coverY: Int,
            output: String
        ): String? =
            suspendCoroutine { continuation ->
                coverImage(
                    input,
                    bgVideoPath,
                    coverTime,
                    totalDuring,
                    coverWidth,
                    coverHeight,
                    coverX,
                    coverY,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 覆盖背景视频
         */
        fun coverImage(
            input: String,
            bgVideoPath: String,
            coverTime: Double,
            totalDuring: Double,
            coverWidth: Int,
            coverHeight: Int,
            coverX: Int,
            coverY: Int,
            output: String,

            callBack: SynthesisCallback
        ) {
            // The image input is delayed by coverTime via -itsoffset and fades out over 1 second
            // starting at a fixed 30 seconds. It is overlaid with its center at three quarters of
            // the background width, vertically centered. enable limits the overlay to the window
            // from coverTime to coverTime+totalDuring; for example, 5.0 and 10.0 give
            // between(t,5.0,15.0).
            val ffmpegCommand = "-i $bgVideoPath -itsoffset $coverTime -i $input -filter_complex \"[1]fade=out:st=30:d=1:alpha=1[ov];[0][ov]overlay=(W*3/4-w/2):(H-h)/2:enable='between(t,$coverTime,${(coverTime + totalDuring)})\" -preset superfast -threads 4 $output"
            XLog.d(TAG, "ffmpegCommand $ffmpegCommand")
            FFmpeg.executeAsync(ffmpegCommand) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }


        /**
         * 水印
         */
        suspend fun waterMark(
            position: String,
            videoPath: String,
            waterMarkPath: String,
            output: String
        ): String? =
            suspendCoroutine { continuation ->
                waterMark(
                    position,
                    videoPath,
                    waterMarkPath,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 水印
         */
        fun waterMark(
            position: String,
            videoPath: String,
            waterMarkPath: String,
            output: String,
            callBack: SynthesisCallback
        ) {
            // Maps the four corner keys to overlay positions with a 15-pixel margin; right_down,
            // for example, puts the mark's bottom-right corner 15 px inside the video's. Any other
            // value, including a misspelled key, puts the mark at the top-left corner with no
            // margin.
            val pos = when (position) {
                "right_up" -> "overlay=x=W-w-15:y=15"
                "left_up" -> "overlay=x=15:y=15"
                "right_down" -> "overlay=x=W-w-15:y=H-h-15"
                "left_down" -> "overlay=x=15:y=H-h-15"
                else -> {
                    "overlay=x=0:y=0"
                }
            }
            // movie loads the watermark file as a second source inside the filter graph, labelled
            // [wm], and the chosen overlay places it on [in].
            val command =
                "-i $videoPath -vf \"movie=$waterMarkPath[wm];[in][wm]$pos[out]\" -preset superfast -threads 8 $output"
            XLog.d(
                TAG, "command : $command"
            )
            FFmpeg.executeAsync(command) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 从中心裁剪
         *
         * @param cropWidth 裁剪宽度
         * @param cropHeight 裁剪高度
         * @param output 输出路径index
         */
        suspend fun cropVideoBySizeSuspend(
            inputVideo: String,
            cropWidth: Int,
            cropHeight: Int,
            output: String
        ): String? =
            suspendCoroutine { continuation ->
                cropVideoBySize(
                    inputVideo,
                    cropWidth,
                    cropHeight,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 从中心裁剪
         *
         * @param cropWidth 裁剪宽度
         * @param cropHeight 裁剪高度
         * @param output 输出路径index
         */
        fun cropVideoBySize(
            inputVideo: String,
            cropWidth: Int,
            cropHeight: Int,
            output: String,
            callBack: SynthesisCallback
        ) {
            // crop with only width and height keeps the centered region; for example, 1920x1080
            // cropped to 1080:1080 keeps x from 420 to 1500. A size larger than the input makes
            // the filter fail, which checkResult reports as onFailed.
            val cropVideoBySizeCommand =
                "-i $inputVideo -filter_complex \"crop=$cropWidth:$cropHeight\"" +
                        " -preset superfast -threads 4 $output"
            XLog.d(
                TAG, "cropVideoBySize $cropVideoBySizeCommand"
            )
            // openLog sends this run's ffmpeg report to crop.txt under the app's files directory
            // and echoes every log line. It replaces any log callback set earlier, such as the one
            // checkVoice installs.
            openLog("crop.txt")
            FFmpeg.executeAsync(cropVideoBySizeCommand) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 裁剪视频
         *
         * @param startTime 裁剪开始时间
         * @param endTime 裁剪结束时间
         * @param output 输出路径index
         */
        suspend fun cropVideoByTimeSuspend(
            inputVideo: String,
            startTime: Double,
            endTime: Double,
            output: String
        ): String? =
            suspendCoroutine { continuation ->
                cropVideoByTime(
                    inputVideo,
                    startTime,
                    endTime,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 裁剪视频
         *
         * @param startTime 裁剪开始时间
         * @param endTime 裁剪结束时间
         * @param output 输出路径index
         */
        fun cropVideoByTime(
            inputVideo: String,
            startTime: Double,
            endTime: Double,
            output: String,
            callBack: SynthesisCallback
        ) {
            // -ss placed after -i seeks on the output side: ffmpeg decodes from the start and
            // discards frames until startTime. -t is the kept length, so startTime 2.0 and endTime
            // 12.5 give -t 10.5.
            val cropVideoByTimeCommand =
                "-y -i $inputVideo -ss $startTime -t ${endTime - startTime}" +
                        " -preset superfast -threads 4 $output"
            XLog.d(
                TAG,
                "cropVideoByTime $cropVideoByTimeCommand"
            )
            // Same reporting setup as the size crop, written to time.txt.
            openLog("time.txt")
            FFmpeg.executeAsync(cropVideoByTimeCommand) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 缩放视频
         *
         * @param scaleWidth 缩放宽度
         * @param scaleHeight 缩放高度
         * @param output 输出路径index
         */
        suspend fun scaleVideoSuspend(
            input: String,
            scaleWidth: Int,
            scaleHeight: Int,
            output: String
        ): String? =
            suspendCoroutine { continuation ->
                scaleVideo(
                    input,
                    scaleWidth,
                    scaleHeight,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 缩放视频
         *
         * @param scaleWidth 缩放宽度
         * @param scaleHeight 缩放高度
         * @param output 输出路径index
         */
        fun scaleVideo(
            input: String,
            scaleWidth: Int,
            scaleHeight: Int,
            output: String,
            callBack: SynthesisCallback
        ) {
            // scale resizes every frame to exactly scaleWidth x scaleHeight, so the aspect ratio
            // changes unless the caller's numbers keep it.
            val scaleVideoCommand = "-i $input -filter_complex \"scale=$scaleWidth:$scaleHeight\"" +
                    " -preset superfast -threads 4 $output"
            XLog.d(
                TAG, "scaleVideo $scaleVideoCommand"
            )
            openLog("scale.txt")
            FFmpeg.executeAsync(scaleVideoCommand) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 延音
         */
        suspend fun delayAudio(
            audio: String,
            delay: Long,
            output: String
        ): String? =
            suspendCoroutine { continuation ->
                delayAudio(
                    audio,
                    delay,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * adelay takes milliseconds per channel. delay 500 gives adelay=500|500, which delays the
         * first two channels by half a second with silence inserted before them. -y overwrites an
         * existing output.
         */
        fun delayAudio(audio: String, delay: Long, output: String, callBack: SynthesisCallback?) {
            // ffmpeg -i /storage/emulated/0/Android/data/com.ixtavan.laisheng.teacher/files/cache/FFmpegUtil/borrow_1623226484776.m4a -filter_complex "adelay=500|500" -y tmp_cache.m4a
            val command =
                "-i $audio -filter_complex \"adelay=$delay|$delay\" -y $output"
            XLog.d(
                TAG,
                "command : $command"
            )
            FFmpeg.executeAsync(command) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * Same command as delayAudio, run with the blocking execute: the caller's thread waits,
         * and the callback fires on that thread before this returns.
         */
        fun delayAudioSync(audio: String, delay: Long, output: String, callBack: SynthesisCallback?) {
            // ffmpeg -i /storage/emulated/0/Android/data/com.ixtavan.laisheng.teacher/files/cache/FFmpegUtil/borrow_1623226484776.m4a -filter_complex "adelay=500|500" -y tmp_cache.m4a
            val command =
                "-i $audio -filter_complex \"adelay=$delay|$delay\" -y $output"
            XLog.d(
                TAG,
                "command : $command"
            )
            checkResult(FFmpeg.execute(command), output, callBack)

        }

        /**
         * 混音
         * @param audios 音频地址
         * @param output 输出地址
         */
        suspend fun mixAudio(audios: List<String>, output: String): String? =
            suspendCoroutine { continuation ->
                mixAudio(
                    audios,
                    output,
                    object : SynthesisCallback {
                        // The path argument is ignored in favour of output; checkResult passes
                        // output anyway, so the two are equal.
                        override fun onSuccess(path: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 混音
         * @param audios 音频地址
         * @param output 输出地址
         */
        fun mixAudio(audios: List<String>, output: String, callBack: SynthesisCallback?) {
            // Builds one -i per input followed by amix. Two inputs give " -i a.m4a -i b.m4a
            // -filter_complex "amix=inputs=2:duration=longest:dropout_transition=1" out.m4a".
            // duration=longest runs until the longest input ends, and dropout_transition=1
            // rebalances the volume over one second when an input finishes.
            val stringBuilder = StringBuilder()
            audios.forEach { audio ->
                stringBuilder.append(" -i $audio")
            }
            stringBuilder.append(" -filter_complex \"amix=inputs=${audios.size}:duration=longest:dropout_transition=1\" ")
            stringBuilder.append(output)
            XLog.d(
                TAG,
                "synthesis stringBuilder.toString(: $stringBuilder"
            )
            FFmpeg.executeAsync(stringBuilder.toString()) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 混合视频.
         */
        @Throws(IOException::class)
        suspend fun mixVideosSuspend(inputVideos: List<String>, output: String): String? =
            suspendCoroutine { continuation ->
                mixVideos(
                    inputVideos,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 混合视频.
         */
        @Throws(IOException::class)
        fun mixVideos(inputVideos: List<String>, output: String, callBack: SynthesisCallback) {

            // Creates the output's directory if it is missing. output needs a directory part,
            // because parentFile is dereferenced directly.
            val outFile = File(output)
            val outFileParent = File(outFile.parentFile.path)
            if (!outFileParent.exists()) {
                outFileParent.mkdirs()
            }
            // ffmpeg -f concat -i input.txt -c:v copy -c:a copy output.mp4
            // input.txt format:
            // file 'デス・マーチ.avi'
            // file 'デス・マーチ2.avi'
            val outputFileParent = File(outFile.parentFile.path, "output.txt")
            // The list file is always named output.txt in the output's directory, so calls writing
            // into the same directory at the same time would share it. It is recreated empty
            // before writing.
            if (outputFileParent.exists()) {
                outputFileParent.delete()
            }
            outputFileParent.createNewFile()
            var fos: FileOutputStream? = null
            try {
                // Each input becomes a line "file <path>" for the concat demuxer, with paths
                // written unquoted. Append mode adds nothing here, since the file was just
                // recreated.
                fos = FileOutputStream(outputFileParent, true)
                inputVideos.forEach { video ->
                    fos.write(("file $video" + "\n").toByteArray())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // A write failure reports onFailed and returns before ffmpeg starts; finally still
                // closes the stream.
                callBack.onFailed()
                return
            } finally {
                fos?.close()
            }

            // The resulting command is -y -f concat -safe 0 -i <dir>/output.txt -c copy <output>.
            val command = "-y " + concatPathVideo(outputFileParent.absolutePath, output)
            XLog.d(
                TAG,
                "command $command"
            )
            FFmpeg.executeAsync(command) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * Builds the concat-demuxer arguments; the leading spaces in filePath and outPath supply
         * the separators after -i and copy. -safe 0 accepts absolute paths in the list. -c copy
         * joins without re-encoding, so the inputs need matching codecs and stream layouts.
         */
        fun concatPathVideo(_filePath: String, _outPath: String): String {
            XLog.d(
                "FFMPEGUTIL",
                "_filePath:$_filePath"
                        + "\n_outPath:" + _outPath
            )
            val filePath = " $_filePath"
            val outPath = " $_outPath"
            return "-f concat -safe 0 -i$filePath -c copy$outPath"
        }

        /**
         * 混合视频和音频，音频只取前几秒
         */
        suspend fun mixVideoAndAudioSuspend(
            videoPath: String,
            audioPath: String,
            output: String
        ): String? =
            suspendCoroutine { continuation ->
                mixVideoAndAudio(
                    videoPath,
                    audioPath,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 混合视频和音频，音频只取前几秒
         */
        fun mixVideoAndAudio(videoPath: String, audioPath: String, output: String, callBack: SynthesisCallback) {
            // Both audio streams are converted to float planar, 44100 Hz stereo so amix receives
            // matching formats. duration=first cuts the mix at the end of the video's own audio,
            // which is why the added audio contributes only its first seconds. Only the mix and
            // the first video stream are mapped. The video input must carry an audio stream for
            // [0:a] to exist; mixVideoAndAudioNoAudioStrack covers videos without one.
            val command =
                "-y -i $videoPath -i $audioPath -filter_complex \"[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo[a1];[a0][a1]amix=inputs=2:duration=first[aout]\" -map [aout] -ac 2 -map 0:v:0 -preset superfast $output"
            XLog.d(TAG, "mixVideoAndAudio $command")
            FFmpeg.executeAsync(command) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * 视频无音轨时，用视频画面和音频合成
         */
        fun mixVideoAndAudioNoAudioStrack(
            videoPath: String,
            audioPath: String,
            output: String,
            callBack: SynthesisCallback
        ) {
            // Copies the video stream from the first input and takes audio only from the second.
            // volume=10 has no dB unit, so it multiplies the amplitude by ten.
            val command =
                "-y -i $videoPath -i $audioPath -map 0:v -vcodec copy -map 1:a -af volume=10 $output"
            XLog.d(
                TAG,
                "mixVideoAndAudioNoAudioStrack $command"
            )
            FFmpeg.executeAsync(command) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        suspend fun baseLineToMainSuspend(input: String, output: String): String? =
            suspendCoroutine { continuation ->
                baseLineToMain(
                    input,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * 将视频转为main profile编码
         */
        fun baseLineToMain(videoPath: String, output: String, callBack: SynthesisCallback) {
            // -profile:v main asks the video encoder for the main profile; no copy is requested,
            // so the video is re-encoded.
            val command = "-i $videoPath -profile:v main $output"
            XLog.d(TAG, "mpeg4Toh264  $command")
            FFmpeg.executeAsync(command) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        suspend fun mp4ToTsSuspend(input: String, output: String): String? =
            suspendCoroutine { continuation ->
                mp4ToTs(
                    input,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        /**
         * mp4文件转换为ts文件
         */
        fun mp4ToTs(videoPath: String, output: String, callBack: SynthesisCallback) {
            //-vcodec copy -vbsf h264_mp4toannexb，将 mp4 文件的头写进视频里
            val command = "-i $videoPath -c:v copy -c:a aac -vbsf h264_mp4toannexb $output"
            // Video is copied unchanged and audio is re-encoded to AAC; h264_mp4toannexb rewrites
            // the H.264 stream into the start-code form that MPEG-TS carries.
            XLog.d(TAG, "mpeg4Toh264  $command")
            FFmpeg.executeAsync(command) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        suspend fun mpeg4Toh264(input: String, output: String): String? =
            suspendCoroutine { continuation ->
                mpeg4Toh264(
                    input,
                    output,
                    object : SynthesisCallback {
                        override fun onSuccess(output: String) {
                            continuation.resume(output)
                        }

                        override fun onFailed() {
                            continuation.resume(null)
                        }
                    })
            }

        fun mpeg4Toh264(input: String, output: String, callBack: SynthesisCallback) {
            // Re-encodes the video stream with libx264; audio gets ffmpeg's default handling for
            // the output container.
            val command = "-i $input -c:v libx264 $output"
            XLog.d(TAG, "mpeg4Toh264  $command")
            FFmpeg.executeAsync(command) { _, rc ->
                checkResult(rc, output, callBack)
            }
        }

        /**
         * Shared completion handler for every command. Success passes the output path the caller
         * chose, not anything reported by ffmpeg. Cancellation and every other code both map to
         * onFailed, so callers cannot tell them apart. A null callback is accepted, and results
         * are then only logged.
         */
        internal fun checkResult(returnCode: Int, output: String, callBack: SynthesisCallback?) {
            val callBackRef = WeakReference(callBack)
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                XLog.i(TAG, "Command execution completed successfully.")
                callBackRef.get()?.onSuccess(output)
            } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                XLog.i(TAG, "Command execution cancelled by user.")
                callBackRef.get()?.onFailed()
            } else {
                XLog.i(TAG, String.format("Command execution failed with rc=%d and the output below.", returnCode))
                callBackRef.get()?.onFailed()
            }
        }

        /**
         * Points FFREPORT at logName inside the application's files directory and installs a log
         * callback that echoes each ffmpeg line to XLog. Both settings stay in force for later
         * commands until another call replaces them.
         */
        private fun openLog(logName: String) {
            val command3 =
                String.format(
                    "file=%s",
                    File(
                        AppConfig.application.filesDir?.absolutePath + "/$logName"
                    ).absolutePath
                )
            Config.setEnvironmentVariable("FFREPORT", command3)
            Config.enableLogCallback { message ->
                XLog.d(TAG, "CheckVoice : ${message.text}")
            }
        }

    }

    /**
     * Result callback for every command: onSuccess carries the output path, and onFailed carries
     * no reason.
     */
    interface SynthesisCallback {
        fun onSuccess(output: String)
        fun onFailed()
    }

    /**
     * Callback for checkVoice. onCheckVoice carries the compacted mean volume text, such as
     * "-23.4dB"; onSuccess and onFailed report how the ffmpeg run ended and carry no value.
     */
    interface VoiceCallBack {
        fun onCheckVoice(voice: String)
        fun onFailed()
        fun onSuccess()
    }
}
