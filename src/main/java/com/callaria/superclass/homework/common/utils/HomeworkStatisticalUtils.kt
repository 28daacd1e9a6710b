/*
 * Holds the tracking key IDs used by homework screens and sends page response times. Each constant
 * is a key ID. uploadStatisticalRespTime stores one duration under a fixed field and commits it to
 * whichever key it is given.
 */
package com.callaria.superclass.homework.common.utils

import android.content.Context
import com.callaria.superclass.base.statistical.UploadHubbleStatistical

/**
 * Description: 用来定义作业埋点KEY值
 */
object HomeworkStatisticalUtils {

    /**
     * Field name shared by every response-time upload, so reports differ only by their keyId.
     */
    private const val UPLOAD_KEY_STUDY_OPEN_DURATION: String = "study_open_duration"

    /**
     * 作业分享成功
     **/
    const val KEY_REQUEST_PUBLISH_BULLETION_SUCCESS = "6221762379540480"

    /**
     * 作业提交
     */
    const val HOMEWORK_ANSWER_SUBMIT = "6471195620173824"

    /**
     * 作业提交成功
     */
    const val HOMEWORK_ANSWER_SUBMIT_SUCCESS = "6471200305342464"

    /**
     * 作业提交失败
     */
    const val HOMEWORK_ANSWER_SUBMIT_FAILURE = "6471202468489216"

    /**
     * 错题本PDF生成成功
     */
    const val KEY_ERROR_BOOK_PDF_GENERATE_SUCCESS = "6471205234239488"

    /**
     * 扫描获取PDF点击
     */
    const val KEY_ERROR_BOOK_SCAN_PDF_CLICK = "6471204249692160"

    /**
     * 上传文件成功
     */
    const val KEY_UPLOAD_FILE_SUCCESS = "6471217229293568"

    /**
     * 上传文件失败
     */
    const val KEY_UPLOAD_FILE_FAILURE = "6471218331150336"

    /**
     * 音频准备成功
     */
    const val KEY_AUDIO_PREPARE_SUCCESS = "6471213583394816"

    /**
     * 音频准备失败
     */
    const val KEY_AUDIO_PREPARE_FAILURE = "6471214846601216"

    /**
     * 音频播放完成
     */
    const val KEY_AUDIO_FINISH = "6471215998527488"

    /**
     * 卡片数据为空，报警
     */
    const val KEY_CARD_DATA_EMPTY = "6946441664227328"

    /**
     * 3.进入新作业中心做作业页-响应时长
     */
    const val KEY_NEW_DO_EXERCISE_ENTER_PAGE = "5604211475245056"

    /**
     * 2.新做作业页点击大图查看-响应时长
     */
    const val KEY_NEW_DO_EXERCISE_CLICK_LOOK_BIG_PICTURE = "5604227461703680"

    /**
     * 3.新做作业页点击图片删除按钮-响应时长
     */
    const val KEY_NEW_DO_EXERCISE_CLICK_DELETE_PICTURE = "5604233052579840"

    /**
     * 4.新做作业页删除图片弹窗点击取消按钮-响应时长
     */
    const val KEY_NEW_DO_EXERCISE_DELETE_DIALOG_CLICK_CANCEL = "5604241007470592"

    /**
     * 5.新做作业页删除图片弹窗点击确定删除按钮-响应时长
     */
    const val KEY_NEW_DO_EXERCISE_DELETE_DIALOG_CLICK_OK = "5604237091694592"

    /**
     * 6.新做作业录音文字输入弹窗点击完成按钮-响应时长
     */
    const val KEY_NEW_DO_EXERCISE_INPUT_TEXT_DIALOG_CLICK_DONE = "5604250130147328"

    /**
     * 7.点击录音完成后重录-响应时长
     */
    const val KEY_NEW_DO_EXERCISE_VOICE_CLICK_REPEAT = "5604273593673728"

    /**
     * 8.点击录音完成后删除录音-响应时长
     */
    const val KEY_NEW_DO_EXERCISE_CLICK_DELETE_VOICE = "5604259974899712"

    /**
     * 大练习做作业页响应时长
     */
    const val KEY_DO_EXERCISE_PAGE_RESPONSE_TIME = "5440916995926016"

    /**
     * 查看大练习页响应时长
     */
    const val KEY_LOOK_EXERCISE_PAGE_RESPONSE_TIME = "5440922006153216"

    /**
     * 大练习报告页响应时长
     */
    const val KEY_EXERCISE_REPORT_PAGE_RESPONSE_TIME = "5440925827491840"

    /**
     * 大练习提交页响应时长
     */
    const val KEY_EXERCISE_SUBMIT_PAGE_RESPONSE_TIME = "5440933884815360"

    /**
     * 大练习扩展题做作业页响应时长
     */
    const val KEY_EXTEND_EXERCISE_PAGE_RESPONSE_TIME = "5440929468737536"

    /**
     * 大考试做作业页响应时长
     */
    const val KEY_DO_EXAM_PAGE_RESPONSE_TIME = "5440750012295168"

    /**
     * 查看大考试页响应时长
     */
    const val KEY_LOOK_EXAM_PAGE_RESPONSE_TIME = "5440874391431168"

    /**
     * 大考试报告页响应时长
     */
    const val KEY_EXAM_REPORT_PAGE_RESPONSE_TIME = "5440832617539584"

    /**
     * 大考试提交页响应时长
     */
    const val KEY_EXAM_SUBMIT_PAGE_RESPONSE_TIME = "5440901448165376"

    /**
     * 分层测验做作业页响应时长
     */
    const val KEY_DO_LAYER_EXAM_PAGE_RESPONSE_TIME = "5440908873656320"

    /**
     * The duration is divided by 1000 and sent as a float string, so 1500 becomes "1.5" and 250
     * becomes "0.25".
     */
    fun uploadStatisticalRespTime(context: Context?, keyId: String, duration: Long) {
        // A null context skips the upload without error, since commit needs a Context.
        context?.let {
            // put runs before commit in the same chain, so the value is in place when the report
            // is committed under keyId.
            UploadHubbleStatistical.getInstance()
                .put(UPLOAD_KEY_STUDY_OPEN_DURATION, (duration / 1000f).toString())
                .commit(it, keyId)
        }
    }
}
