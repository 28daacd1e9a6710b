/*
 * Stateless helpers for the mind-map question. They prepare an empty recording file for a
 * question, decide from per-word pronunciation scores whether a recording can be scored, pick a
 * random praise audio for a star score, and give each option's rotation angle. The calls share no
 * state, and the speech threshold is read from config storage on each check.
 */
package com.ixtavan.syrabex.course.question.view.mindmap

import com.ixtavan.common_library.app.AppConfigManager
import com.ixtavan.common_library.utils.VoiceConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.network.http.respone.SpeechConfig
import com.ixtavan.speech.SpeechConstants
import com.ixtavan.speech.bean.VoiceBackResultBean
import java.io.File
import java.io.IOException
import java.util.Random
import kotlinx.coroutines.CoroutineExceptionHandler

object MindMapQuestionHelper {
    /**
     * Logs the message of an uncaught coroutine exception under the helper's tag.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        XLog.d("MindMapQuestionHelper", "error : ${throwable.message}")
    }

    /**
     * 创建录音文件
     */
    @Throws(IOException::class)
    fun createRecordFile(mData: BaseRegulation.RMindMapFind): File {
        // The name comes from question order, type id and question id, so every recording of one
        // question uses the same path.
        val file = File(
            SpeechConstants.getRecordFilePath(),
            SpeechConstants.getRecordFileNameByQuestionV3(
                mData.questionOrder,
                mData.qTypeId,
                mData.questionId
            )
        )
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdirs()
        }

        // Deleting first means the caller always gets a new empty file; an IOException from
        // createNewFile goes to the caller.
        if (file.exists()) {
            file.delete()
        }

        file.createNewFile()

        return file

    }


    /**
     * 判断:当前语音知否达到够打分的要求
     */
    fun speakSuccess(backResult: VoiceBackResultBean): Boolean {
        // When no speech config is stored, the default list gives a baseline of 40.0.
        val threshold: List<Double> =
            AppConfigManager.getConfigMMKV().decodeParcelable(
                "speech_threshold", SpeechConfig::class.java
            )?.threshold ?: listOf(40.0, 60.0)

        val baseThreshold = threshold[0]
        var result = true
        // One word below the baseline makes the result false: scores 55, 38 and 70 fail on 38 when
        // the baseline is 40. With no words the result stays true.
        backResult.wordInfos.forEach {
            if (it.baseInfo.pronunciationScore < baseThreshold) {
                result = false
                return@forEach
            }
        }

        return result
    }

    /**
     * 根据录音打分给随机的好声音
     */
    fun getGoodAudio(score: Int): String {
        // A random key from 0 to size-1 picks the entry, with an empty string if the key has none;
        // scores other than 2 and 3, such as 5, use the one-star set.
        return when (score) {
            1 -> {
                VoiceConstants.ONE_STAR_MAP()[Random().nextInt(VoiceConstants.ONE_STAR_MAP().size)] ?: ""
            }
            2 -> {
                VoiceConstants.TWO_START_MAP()[Random().nextInt(VoiceConstants.TWO_START_MAP().size)] ?: ""
            }
            3 -> {
                VoiceConstants.THREE_START_MAP()[Random().nextInt(VoiceConstants.THREE_START_MAP().size)] ?: ""
            }
            else -> {
                VoiceConstants.ONE_STAR_MAP()[Random().nextInt(VoiceConstants.ONE_STAR_MAP().size)] ?: ""
            }
        }

    }

    /**
     * 思维导图选项旋转角度
     */
    fun getRotate(index: Int, size: Int): Float {
        // Three options get 70, 180 and -70; any other count uses 70, 140, -70 and -140 for
        // indexes 0 to 3, and an unlisted index gets 0.
        return if (size == 3) {
            when (index) {
                0 -> {
                    70f
                }
                1 -> {
                    180f
                }
                2 -> {
                    -70f
                }
                else -> {
                    0f
                }
            }
        } else {
            when (index) {
                0 -> {
                    70f
                }
                1 -> {
                    140f
                }
                2 -> {
                    -70f
                }
                3 -> {
                    -140f
                }
                else -> {
                    0f
                }
            }
        }
    }

}
