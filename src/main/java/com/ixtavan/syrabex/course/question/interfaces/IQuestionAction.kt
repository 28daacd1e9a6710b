/*
 * Contract a question view fulfils toward its host. The host attaches permission, question, video
 * and Cocos listeners through setters that accept null, initialises the view with a Session and a
 * Question, and drives its enter and exit transitions. The two report overloads share session,
 * user, question, type, stone and duration values. The second overload adds an evaluation result,
 * an audio file name and a request id. In both overloads score defaults to 0 and voiceInfo
 * defaults to a new empty list.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport

interface IQuestionAction {

    fun removeQuestionListener()

    fun back()

    fun star()

    fun exitSession()

    fun needToPlayEnterAnim(): Boolean

    //过渡动画，true进入，false退出
    fun transferAnim(enter: Boolean, listener: IAnimListener?)

    //结束动画，完成
    fun cloudExitAnimEnd()

    //开始动画，完成
    fun cloudEnterAnimEnd()

    // 选项题
    fun report(
        sessionId: Int, uid: String?,
        questionId: Int, qTypeId: Int, stoneVal: Int, score: Int = 0, during: Long,
        voiceInfo: List<VoiceInfoForReport> = ArrayList()
    )

    // 跟读题
    fun report(
        sessionId: Int, uid: String?,
        questionId: Int, qTypeId: Int, stoneVal: Int, xmlTojsonResult: String?,
        audioFileName: String, requestId: String?, score: Int = 0, during: Long,
        voiceInfo: List<VoiceInfoForReport> = ArrayList(),
        questionStatModel: QuestionStatModel? = null //语音测评, 给Sls的埋点数据
    )

    fun setPermissionListener(listener: IPermissionAction?)

    fun setQuestionListener(listener: QuestionListener?)

    fun setVideoActionListener(listener: IQuestionVideoAction?)

    fun setCocosActionListener(listener: IQuestionCocosAction?)

    fun initWithSessionAndQuestionV3(session: Session, question: Question)

    fun update()

    /**
     * The default returns false, so only implementers that override it can report being shown.
     */
    fun isShowing(): Boolean = false
}
