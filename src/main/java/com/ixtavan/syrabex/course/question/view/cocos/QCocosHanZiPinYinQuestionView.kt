/*
 * Prepares a Cocos web question of type 213. parseData reads a drawing count from the question
 * body and builds one topic per selection, holding its word, its audio path and a list of analysis
 * files, all stored on dataModel. setParamsBeforeLoadCocosFinished then posts dataModel to
 * cocosWebView after a 50 ms delay. The page loaded is index.html inside the template folder
 * mapped to this type.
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
import com.valravia.lantelor.study.data.model.TopicsBeanModel
import java.io.File

class QCocosHanZiPinYinQuestionView : BaseLantelorWebQuestionView {
    companion object {
        const val TAG = "QCocosHanZiPinYinQuestionView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    override fun getLoadBaseUrl(): String = "file://${getIndexUrl()}"

    override fun needTips(): Boolean {
        return false
    }

    override fun getIndexUrl(): String = ResFilePathConstants.cocosTemplateQuestionMainPath + Constants.QUESTION_LANTELOR_COCOS_ZIP_Map[getType()] + File.separator + "index.html"

    override fun setParamsBeforeLoadCocosFinished() {
        super.setParamsBeforeLoadCocosFinished()
        // The call is deferred by 50 ms on the web view's queue. dataModel is read when the lambda
        // runs, and !! throws if cocosWebView is null at that point.
        cocosWebView!!.postDelayed({
            XLog.d(TAG, "setParameter is called")
            val cWCocosModel = CWCocosModel()
            cWCocosModel.params = dataModel
            XLog.d(TAG, "${"cWCocosModel:"}${cWCocosModel}")
            cocosWebView!!.setParameter(cWCocosModel.params!!, mutableMapOf(), mutableMapOf())
        }, 50)

    }


    override fun parseData() {
        super.parseData()
        // Only the first qDrawingTimes element counts, because the loop breaks after it. Its
        // content must parse as an Int: "3" sets amount to 3, while non-numeric text makes toInt
        // throw NumberFormatException. With no such element, amount keeps the value dataModel
        // already had.
        for (index in questionV3.qBody.indices) {
            if ((questionV3.qBody[index] as QBaseContent).typeEnum == "qDrawingTimes") {
              val amount=  (questionV3.qBody[index] as QBaseContent).content.toInt()
                dataModel.amount=amount
                break
            }
        }

        for (index in questionV3.qSelection.indices) {
            val topicsBeanModel = TopicsBeanModel()
            for (indexForContent in (questionV3.qSelection[index] as QOptionContent).body.indices) {
                // Each selection becomes one topic. If it holds several selectWord or selectAudio
                // elements, the last one overwrites content or audioUrl.
                if ((((questionV3.qSelection[index] as QOptionContent).body[indexForContent]) as QBaseContent).typeEnum == "selectWord") {
                    topicsBeanModel.content = ((questionV3.qSelection[index] as QOptionContent).body[indexForContent] as QBaseContent).content
                }
                if ((((questionV3.qSelection[index] as QOptionContent).body[indexForContent]) as QBaseContent).typeEnum == "selectAudio") {
                    ResourceManager.getResourceFile(((questionV3.qSelection[index] as QOptionContent).body[indexForContent] as QBaseContent).content)?.let {
                        topicsBeanModel.audioUrl = it.absolutePath
                    }
                }

                // qJson content is either one file name or a comma-separated list of names. For
                // example, "a.json,b.json" adds up to two paths to analyzeUrls in list order,
                // skipping any name ResourceManager cannot resolve.
                if ((((questionV3.qSelection[index] as QOptionContent).body[indexForContent]) as QBaseContent).typeEnum == "qJson") {

                    if ((((questionV3.qSelection[index] as QOptionContent).body[indexForContent]) as QBaseContent).content.contains(",")) {
                        val list =
                                (((questionV3.qSelection[index] as QOptionContent).body[indexForContent]) as QBaseContent).content.split(",")
                        for (s in list) {
                            ResourceManager.getResourceFile(s)?.let {
                                topicsBeanModel.analyzeUrls.add(it.absolutePath)
                            }
                        }
                    } else {
                        // Without a comma, the whole content is looked up as a single file name.
                        ResourceManager.getResourceFile(((questionV3.qSelection[index] as QOptionContent).body[indexForContent] as QBaseContent).content)?.let {
                            topicsBeanModel.analyzeUrls.add(it.absolutePath)
                        }
                    }
                }
            }
            dataModel.topics.add(topicsBeanModel)
        }

        XLog.d(TAG, "${"dataModel:"}${dataModel}")
    }

    override fun getType(): Int = 213
    override fun getUrl(): String = ""
}
