/*
 * Prepares a Cocos web question of type 206. parseData turns the answer and selection lists of
 * questionV3 into topics and options on dataModel. setParamsBeforeLoadCocosFinished then hands
 * that dataModel to cocosWebView as its parameters. The page loaded is the index.html inside the
 * template folder that Constants.QUESTION_LANTELOR_COCOS_ZIP_Map gives for this type. The delayed
 * call reads dataModel only when it runs, so it sends whatever parseData has filled in by then.
 */
package com.ixtavan.syrabex.course.question.view.cocos

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.QBaseContent
import com.ixtavan.syrabex.course.data.QOptionContent
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.valravia.lantelor.study.data.model.CWCocosModel
import com.valravia.lantelor.study.data.model.OptionsBeanModel
import com.valravia.lantelor.study.data.model.TopicsBeanModel
import java.io.File

class QCocosEatFruitQuestionView : BaseLantelorWebQuestionView {
    companion object {
        const val TAG = "QCocosEatFruitQuestionView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    override fun getLoadBaseUrl(): String = "file://${getIndexUrl()}"

    override fun getIndexUrl(): String = ResFilePathConstants.cocosTemplateQuestionMainPath + Constants.QUESTION_LANTELOR_COCOS_ZIP_Map[getType()] + File.separator + "index.html"

    override fun showQuestion() {
        super.showQuestion()
    }

    override fun setParamsBeforeLoadCocosFinished() {
        super.setParamsBeforeLoadCocosFinished()
        // The parameters are pushed 50 ms later from the web view's message queue. cocosWebView
        // must be non-null both here and when the lambda runs, or !! throws.
        cocosWebView!!.postDelayed({
            XLog.d(TAG, "setParameter is called")
            val cWCocosModel = CWCocosModel()
            cWCocosModel.params = dataModel
            XLog.d(TAG, "${"cWCocosModel:"}${cWCocosModel}")
            cocosWebView!!.setParameter(cWCocosModel.params!!, mutableMapOf(),mutableMapOf())
        }, 50)

    }

    override fun parseData() {
        super.parseData()
        val correctAnswers = mutableListOf<String>()
        // First pass: for each answer option, it collects in order the first child content of each
        // non-empty selectWord element. With one selectWord per answer, correctAnswers[i] is the
        // expected word for selection i.
        for (index in questionV3.qAnswer.indices) {
            for (indexForContent in (questionV3.qAnswer[index] as QOptionContent).body.indices) {
                if ((((questionV3.qAnswer[index] as QOptionContent).body[indexForContent]) as QBaseContent).typeEnum == "selectWord"
                        && (((questionV3.qAnswer[index] as QOptionContent).body[indexForContent]) as QBaseContent).body.isNotEmpty()) {
                    correctAnswers.add(((((questionV3.qAnswer[index] as QOptionContent).body[indexForContent]) as QBaseContent).body[0] as QBaseContent).content)
                }
            }
        }
        // Second pass builds one TopicsBeanModel per selection, in selection order, even when the
        // selection holds no matching element.
        for (index in questionV3.qSelection.indices) {
            val topicsBeanModel = TopicsBeanModel()
            for (indexForContent in (questionV3.qSelection[index] as QOptionContent).body.indices) {
                if ((((questionV3.qSelection[index] as QOptionContent).body[indexForContent]) as QBaseContent).typeEnum == "selectAudio") {
                    // An unresolved audio file leaves stemAudioUrl unset; with several selectAudio
                    // elements, the last resolved one wins.
                    ResourceManager.getResourceFile(((questionV3.qSelection[index] as QOptionContent).body[indexForContent] as QBaseContent).content)?.let {
                        topicsBeanModel.stemAudioUrl = it.absolutePath
                    }
                }
                if ((((questionV3.qSelection[index] as QOptionContent).body[indexForContent]) as QBaseContent).typeEnum == "selectWord") {
                    for (i in (((questionV3.qSelection[index] as QOptionContent).body[indexForContent]) as QBaseContent).body.indices) {
                        val selectOptionsBean = OptionsBeanModel()
                        selectOptionsBean.content = ((((questionV3.qSelection[index] as QOptionContent).body[indexForContent]) as QBaseContent).body[i] as QBaseContent).content
                        // An option is correct only when it equals the answer at the same index as
                        // its selection. With answers [apple, pear], selection 0 offering pear and
                        // apple flags apple 1 and pear 0. Selections past the end of
                        // correctAnswers get all zeros.
                        if (correctAnswers.contains(selectOptionsBean.content) && index < correctAnswers.size && correctAnswers[index] == selectOptionsBean.content) {
                            selectOptionsBean.correctFlag = 1
                        } else {
                            selectOptionsBean.correctFlag = 0
                        }
                        topicsBeanModel.options.add(selectOptionsBean)
                    }
                }
            }
            dataModel.topics.add(topicsBeanModel)
        }
        XLog.d(TAG, "${"dataModel:"}${dataModel}")
    }

    override fun needTips(): Boolean {
        return false
    }

    override fun getType(): Int = 206
    override fun getUrl(): String = ""
}
