/*
 * Builds ffmpeg command lines as plain strings and runs them through mobile-ffmpeg to mix, delay,
 * cut, convert and join audio and video files. Each public method joins caller paths and values
 * into one argument string and passes it to one of two private runners. synthesis blocks until
 * FFmpeg.execute returns, while synthesisAsync returns at once and reports later from FFmpeg's
 * completion callback. Both turn the return code into SynthesisCallback calls: 0 calls onSuccess,
 * 255 calls neither, and any other code calls onFailed. Several methods delete the old output or
 * create its folder before running; the object holds no state besides the log tag.
 */
package com.ixtavan.syrabex.course.server

import com.arthenica.mobileffmpeg.ExecuteCallback
import com.arthenica.mobileffmpeg.FFmpeg
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.cinterface.SynthesisCallback
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileOutputStream

/**
 * 音视频合成
 */
object MediaUtils {

    private const val TAG = "MediaUtils"

    // 同步执行 ffmpeg 命令，0 为成功，255 为被取消
    private fun synthesis(cmd: String, callBack: SynthesisCallback? = null) {
        XLog.d(TAG, "synthesis $cmd")
        // FFmpeg.execute does not return until ffmpeg finishes, so the caller's thread waits for
        // the whole encode.
        val rc = FFmpeg.execute(cmd)
        if (rc == 0) {
            XLog.i(TAG, "Command execution completed successfully.")
            callBack?.onSuccess()
        } else if (rc == 255) {
            XLog.i(TAG, "Command execution cancelled by user.")
        } else {
            XLog.i(
                TAG, java.lang.String.format(
                    "Command execution failed with rc=%d and the output below.", rc
                )
            )
            // Every code other than 0 and 255, negative ones included, counts as failure.
            callBack?.onFailed()
        }
    }

    // 异步执行 ffmpeg 命令，0 为成功，255 为被取消
    private fun synthesisAsync(cmd: String, callBack: SynthesisCallback? = null) {
        XLog.d(TAG, "synthesisAsync $cmd")
        // Returns before ffmpeg finishes, so onSuccess or onFailed arrive later; the execution id
        // is not used.
        FFmpeg.executeAsync(
            cmd,
            ExecuteCallback { executionId: Long, rc: Int ->
                if (rc == 0) {
                    XLog.i(TAG, "Command execution completed successfully.")
                    callBack?.onSuccess()
                } else if (rc == 255) {
                    XLog.i(TAG, "Command execution cancelled by user.")
                } else {
                    XLog.i(
                        TAG, java.lang.String.format(
                            "Command execution failed with rc=%d and the output below.", rc
                        )
                    )
                    callBack?.onFailed()
                }
            })
    }

    /**
     * 合成音视频文件
     *
     * @param videoPath    要合成的视频地址
     * @param audioPath    要合成的音频地址
     * @param positionTime 音频插入到视频中的位置 单位为毫秒
     * @param outputFile   合成文件保存地址
     * @param callBack          合成完成回调
     */
    fun synthesisAudioAndVideo(
        videoPath: String,
        audioPath: String,
        positionTime: Long,
        outputFile: String,
        callBack: SynthesisCallback
    ) {
        XLog.d(TAG, "synthesis videoPath: $videoPath")
        XLog.d(TAG, "synthesis audioPath: $audioPath")
        XLog.d(TAG, "synthesis positionTime: $positionTime")
        val file = File(outputFile)
        // The command below has no -y, so any stale output is removed first.
        if (file.exists()) {
            XLog.d(TAG, "synthesis: 删除" + file.name)
            file.delete()
        }
        // ffmpeg does not create output folders, so the parent directory is made here.
        if (!file.parentFile.exists()) {
            XLog.d(TAG, "synthesis: 创建父目录" + file.parentFile.absolutePath)
            file.parentFile.mkdirs()
        }
        // With positionTime 1500 this gives "[1]adelay=1500|1500[aud1];[0][aud1]amix=2", which
        // delays both channels of the audio input by 1.5 s and then mixes it with the video's own
        // audio.
        val mBuffer = "[1]adelay=" + positionTime + "|" + positionTime + "[aud1];[0][aud1]amix=2"
        val requestBuffer =
            " -i " + videoPath + " -i " + audioPath + " -filter_complex \"" + mBuffer + "\" -c:v copy " + outputFile
        XLog.d(TAG, "command: $requestBuffer")
        synthesis(requestBuffer, callBack)
    }

    /**
     * 合成多个音频和视频
     *
     * @param videoPath            要合成的视频地址
     * @param audioList     要合成的音频地址
     * @param positionTimeList 音频插入到视频中的位置 单位为毫秒
     * @param outputFile           合成文件保存地址
     */
    fun synthesis(
        videoPath: String,
        audioList: List<String>,
        positionTimeList: List<String>,
        outputFile: String,
        callBack: SynthesisCallback
    ) {
        val file = File(outputFile)
        XLog.d(TAG, "synthesis videoPath: $videoPath")
        XLog.d(TAG, "synthesis audioList: $audioList")
        XLog.d(TAG, "synthesis positionTimeList: $positionTimeList")
        if (file.exists()) {
            XLog.d(TAG, "synthesis: 删除" + file.name)
            file.delete()
        }
        var j = 0
        val stringBuilder = StringBuilder(" -i ")
        stringBuilder.append(videoPath)
        // Input 0 is the video and audio i becomes input i+1, which is why the filter labels start
        // at 1.
        for (i in audioList.indices) {
            stringBuilder.append(" -i ")
                .append(audioList[i])
        }
        stringBuilder.append(" -filter_complex \"")
        for (i in audioList.indices) {
            // positionTimeList is read by the same index, so it needs at least as many entries as
            // audioList, or this throws IndexOutOfBoundsException. Audio ["a","b"] with times
            // ["0","2000"] gives [1]adelay=0|0[s1];[2]adelay=2000|2000[s2];
            stringBuilder.append("[").append(i + 1).append("]adelay=").append(positionTimeList[i])
                .append("|").append(positionTimeList[i]).append("[s").append(i + 1).append("];")
        }
        stringBuilder.append("\"")
        // The post-increment compares the old j and then appends the new one, giving [s1] through
        // [sN] for N audio files.
        while (j++ < audioList.size) {
            stringBuilder.append("[s").append(j).append("]")
        }
        // Only the N delayed streams feed amix, and -map 0:v -map [a] keeps the video from input 0
        // plus the mixed audio, so the video's own audio track is dropped.
        stringBuilder.append("amix=")
            .append(audioList.size).append("[a]")
            .append(" -map 0:v -map [a]")
            .append(" -c:v copy ")
            .append(outputFile)
        XLog.d(TAG, "synthesis stringBuilder.toString(: $stringBuilder")
        val cmd: String = stringBuilder.toString()
        synthesisAsync(cmd, callBack)
    }

    // 把视频的音轨和音频的音轨混合到一起，时长以视频为准
    fun mixVideoAndAudio(
        videoPath: String,
        audioPath: String,
        output: String,
        callBack: SynthesisCallback
    ) {
        // Both tracks are converted to the same float stereo 44.1 kHz format so amix gets matching
        // inputs, and duration=first ends the mix when the video's audio ends. The video must
        // contain an audio stream because [0:a] is referenced.
        val command = "-y " +
                "-i $videoPath -i $audioPath " +
                "-filter_complex \"[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo[a1];[a0][a1]amix=inputs=2:duration=first[aout]\" " +
                "-map [aout] -ac 2 -c:v copy -map 0:v:0 -preset superfast $output"
        XLog.d(TAG, "mixVideoAndAudio $command")
        synthesisAsync(command, callBack)
    }

    // 合成两个音轨，这个方法是阻塞的
    fun mixTwoAudioSync(
        before: String,
        after: String,
        output: String,
        callBack: SynthesisCallback?
    ) {
        // duration=longest runs until the longer input ends, and dropout_transition=1 sets a
        // one-second volume adjustment when one input stops.
        val cmd1 = "-i $before -i $after  -filter_complex \"amix=inputs=2:duration=longest:dropout_transition=1\" $output"
        XLog.d(TAG, "command : $cmd1")
        synthesis(cmd1, callBack)
    }

    // 延迟音轨多少毫秒
    fun delayAudio(audio: String, delay: Long, output: String, callBack: SynthesisCallback?) {
        // delay is in milliseconds and is applied to the first two channels, so 500 gives
        // adelay=500|500.
        val cmd1 = "-i $audio -filter_complex adelay=$delay|$delay -y $output"
        XLog.d(TAG, "command : $cmd1")
        synthesis(cmd1, callBack)
    }

    //把多个音轨混合
    fun mixAudio(audios: List<String>, output: String, callBack: SynthesisCallback?) {
        // Each path becomes an input in list order, and inputs= uses the list size, so three files
        // give amix=inputs=3.
        val stringBuilder = StringBuilder()
        for (str in audios) {
            stringBuilder.append(" -i ").append(str)
        }
        stringBuilder.append(" -filter_complex \"")
            .append("amix=inputs=${audios.size}:duration=longest:dropout_transition=1\" ")
            .append(output)
        XLog.d(TAG, "synthesis stringBuilder.toString(: $stringBuilder")
        val cmd: String = stringBuilder.toString()
        synthesis(cmd, callBack)
    }

    // 改变音量，异步执行
    fun changeVoice(voice: Float, input: String, output: String, callBack: SynthesisCallback) {
        // voice multiplies the level: 1.0 keeps it and 0.5 halves it. -vcodec copy passes any
        // video through without re-encoding.
        val cmd = "-i $input -vcodec copy -af volume=$voice $output"
        XLog.d(TAG, "changeVoice command $cmd")
        synthesisAsync(cmd, callBack)
    }

    // 改变音量，同步执行
    fun changeVoiceTo(voice: Float, input: String, output: String, callBack: SynthesisCallback?) {
        // Unlike changeVoice, this passes voice to the -vol option instead of the volume filter,
        // and it blocks.
        val cmd = "-i $input -vol $voice $output"
        XLog.d(TAG, "changeVoiceTo command $cmd")
        synthesis(cmd, callBack)
    }

    /**
     *  ffmpeg -ss 00:20:00 -i xxxx.mp4 -t 5.5 -vn xxx.aac
     *
     *  -ss 代表开始时间;
     *  -t 代表时长;
     */
    fun cutAudio(
        srcFile: String,
        startTime: String,
        duration: Double,
        maxDuration: Double,
        targetFile: String,
        callBack: SynthesisCallback? = null
    ): Long {
        // Returns the cut length in milliseconds, or -1 when the source is copied whole instead of
        // cut.
        val file = File(targetFile)
        if (file.exists()) {
            XLog.d(TAG, "cutAudio: 删除" + file.name)
            file.delete()
        }
        XLog.d(TAG, "cutAudio duration: $duration")
        // Copies when duration is 0.0 or negative while maxDuration is exactly 0.0, or when both
        // are negative. For example, duration 0.0 with maxDuration 0.0 copies the file and returns
        // -1.
        if (((duration.toString() == "0.0" || duration <= 0) && maxDuration.toString() == "0.0")
            || (duration < 0 && maxDuration < 0)
        ) {
            if (FileUtils.copy(File(srcFile), File(targetFile))) {
                callBack?.onSuccess()
            } else {
                callBack?.onFailed()
            }
            return -1
        }
        // 取两个时长中较长的一个
        val time = maxOf(duration, maxDuration)
        val cutAudioCmd =
            "-y -ss $startTime -i $srcFile -t $time -vn $targetFile"
        XLog.d(TAG, "cutAudio cutAudioCmd: $cutAudioCmd")
        synthesis(cutAudioCmd, callBack)
        // Duration 3.2 with maxDuration 5.0 cuts 5.0 s and returns 5000; duration -1.0 with
        // maxDuration 4.5 cuts 4.5 s and returns 4500.
        return (time * 1000).toLong()
    }

    /**
     * Does the same cut as cutAudio but returns nothing and has a narrower copy condition.
     * Duration -1.0 with maxDuration 0.0 does not copy; it runs ffmpeg with -t 0.0.
     */
    suspend fun cutAudioBySuspend(
        srcFile: String?,
        startTime: String?,
        duration: Double,
        maxDuration: Double,
        targetFile: String?,
        callBack: SynthesisCallback? = null
    ) {
        val file = File(targetFile)
        if (file.exists()) {
            XLog.d(TAG, "cutAudio: 删除" + file.name)
            file.delete()
        }
        XLog.d(TAG, "cutAudio duration: $duration")
        if ((duration.toString() == "0.0" && maxDuration.toString() == "0.0")
            || (duration < 0 && maxDuration < 0)
        ) {
            if (FileUtils.copy(File(srcFile), File(targetFile))) {
                callBack?.onSuccess()
            } else {
                callBack?.onFailed()
            }
            return
        }
        val cutAudioCmd =
            "-y -ss $startTime -i $srcFile -t ${maxOf(duration, maxDuration)} -vn $targetFile"
        XLog.d(TAG, "cutAudio cutAudioCmd: $cutAudioCmd")
        synthesis(cutAudioCmd, callBack)
        return
    }

    /**
     * Fails without running ffmpeg when the video is missing. Otherwise it copies the audio stream
     * unchanged, so the extension of outputFile must suit the source codec.
     */
    fun extractAudio(videoPath: String, outputFile: String, callBack: SynthesisCallback) {
        val videoFile = File(videoPath)
        if (!videoFile.exists()) {
            callBack.onFailed()
            return
        }
        val extractAudioCmd = "-i " + videoPath + " -acodec copy -vn -y" + " " + outputFile
        XLog.d(TAG, "extractAudio command: $extractAudioCmd")
        synthesis(extractAudioCmd, callBack)
    }

    /**
     * ffmpeg picks the output format from the extension of wav.
     */
    fun aacTowav(aac: String, wav: String, callBack: SynthesisCallback) {
        val cmd = "-i $aac $wav"
        synthesis(cmd, callBack)
    }

    fun wavToaac(wav: String, aac: String, callBack: SynthesisCallback) {
        val cmd = "-i $wav  -acodec aac $aac"
        XLog.d(TAG, "wavToaac command: $cmd")
        synthesis(cmd, callBack)
    }

    /**
     * -map a keeps only audio streams, and -q:a 0 asks for the highest variable-bitrate quality.
     */
    fun extractAudioWithDuring(videoPath: String, outputFile: String, during: Long,callBack: SynthesisCallback){
        // -t takes seconds with the fraction kept, e.g. 83500 ms gives "83.5". A during of zero or
        // less gives "0.0".
        val extractAudioCmd = "-i $videoPath -ss 00:00:00 -t ${maxOf(during, 0L) / 1000.0} -q:a 0 -map a -async 1 $outputFile"
        XLog.d(TAG, "getAudioFromVideo command: $extractAudioCmd")
        synthesis(extractAudioCmd,callBack)
    }

    // 生成空白音频文件
    fun createEmptyAudio(during: Double, output: String, param: SynthesisCallback){
        // during is in seconds, so 2.5 produces 2.5 seconds of stereo 44.1 kHz silence encoded as
        // AAC.
        val cmd = "-f lavfi -i anullsrc=channel_layout=stereo:sample_rate=44100 -t $during -c:a aac $output"
        XLog.d(TAG,"createEmptyAudio command: $cmd")
        synthesis(cmd,param)
    }

    // 提取没有音轨的视频文件
    fun extractVideo(videoPath: String, outputFile: String, callBack: SynthesisCallback){
        // The mirror of extractAudio: -an drops the audio and -vcodec copy keeps the video
        // unchanged.
        val videoFile = File(videoPath)
        if (!videoFile.exists()) {
            callBack.onFailed()
            return
        }
        val extractAudioCmd = "-i " + videoPath + " -vcodec copy -an -y" + " " + outputFile
        synthesis(extractAudioCmd,callBack)
    }

    fun createMp4ByImage(imgPath: String, destPath: String, duringTime: Double, width: Int, height: Int) {
        // Passes a null callback, so the async run reports to no one.
        createMp4ByImage(imgPath,destPath,duringTime,width,height,null)
    }

    /**
     * Loops one still image at 30 fps over a green canvas of width by height for duringTime
     * seconds, running asynchronously.
     */
    fun createMp4ByImage(imgPath: String, destPath: String, duringTime: Double, width: Int, height: Int ,callBack:SynthesisCallback?) {
        // For the first 5 s the image slides in from the left, then stays centred. With W=1280 and
        // w=640, x goes from -640 at t=0 to 320 at t=5. The backslashes keep the commas out of
        // filter parsing.
        val command =
            "-y -loop 1 -r 30 -i $imgPath -vf color=c=green:s=${width}x$height[vbg];[vbg][0:v]overlay=x='if(lte(t\\,5)\\,-w+(W+w)/2/5*t\\,(W-w)/2)':y=(H-h)/2 -t $duringTime -pix_fmt yuv420p $destPath"
        XLog.d(TAG, "createMp4 : command : $command")
        synthesisAsync(command, callBack)
    }

    /**
     * Blocking variant without the slide-in: the image is scaled to width by height at 10 fps and
     * encoded with libx264.
     */
    fun createMp4ByImageSync(
        imgPath: String, destPath: String, duringTime: Double, width: Int, height: Int,
        callBack: SynthesisCallback?
    ) {
        val command3 =
            "-loop 1 -f image2 -framerate 10 -i $imgPath -vcodec libx264 -pix_fmt yuv420p -s ${width}x$height -t $duringTime -y $destPath"
        XLog.d(TAG, "createMp4 : command : $command3")
        synthesis(command3, callBack)
    }

    fun mixVideo(videoPaths: List<String>, destPath: String, callBack: SynthesisCallback) {
        val outFile = File(destPath)
        val dicFile = File(outFile.parentFile.path)
        if (!dicFile.exists()) {
            dicFile.mkdirs()
        }
        // Every call writes output.txt in the output folder, and the async run reads it later.
        // Calls whose outputs share a folder must therefore not overlap.
        val txtFile = File(outFile.parentFile.path, "output.txt")
        if (txtFile.exists()) {
            txtFile.delete()
        }
        txtFile.createNewFile()
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(txtFile, true)
            for (s in videoPaths) {
                // Each path is written unquoted after "file", in list order, so the clips are
                // joined in that order.
                fileOutputStream.write("file $s\n".toByteArray())
            }
        } catch (e: Exception) {
            // If writing fails, onFailed is called and ffmpeg never runs; finally still closes the
            // stream.
            e.printStackTrace()
            callBack.onFailed()
            return
        } finally {
            fileOutputStream?.close()
        }

        val path = txtFile.absolutePath
        val command = "-y" + concatPathVideo(path, destPath)
        XLog.d(TAG, "mixMp4 : command : $command")
        synthesisAsync(command, callBack)
    }

    /**
     * -safe 0 allows absolute paths in the list, and -c copy joins without re-encoding.
     * ("/a/l.txt", "/a/o.mp4") returns " -f concat -safe 0 -i /a/l.txt -c copy /a/o.mp4", and the
     * leading space separates it from mixVideo's "-y".
     */
    fun concatPathVideo(_filePath: String, _outPath: String): String {
        XLog.d(
            TAG,
            "_filePath:".plus(_filePath).plus("\n_outPath:").plus(_outPath)
        )
        val filePath = " $_filePath"
        val outPath = " $_outPath"
        return " -f concat -safe 0 -i" + filePath + " -c copy" + outPath
    }


    /**
     * Remuxes an MP4 into MPEG-TS without re-encoding and blocks with no callback.
     * h264_mp4toannexb converts the H.264 stream into the Annex B layout. The returned path is the
     * input with every ".mp4" replaced by ".ts".
     */
    fun transToTs(video: File): String {
        val input = video.absolutePath
        val output = input.replace(".mp4", ".ts")
        val cmd =
            "-i ${video.absoluteFile.path} -vcodec copy -acodec copy -vbsf h264_mp4toannexb $output"
        synthesis(cmd)
        return output
    }

}
