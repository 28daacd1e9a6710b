/*
 * Prepares a Cocos web question of type 208 whose data is one topic built from the question body:
 * a stem audio, a stem image and a numbered list of image options.
 * setParamsBeforeLoadCocosFinished posts dataModel to cocosWebView after 50 ms. Unlike
 * getIndexUrl, the load base URL is the template folder itself, ending in a separator, rather than
 * its index.html.
 */
package com.ixtavan.syrabex.course.question.view.cocos

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.QBaseContent
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.valravia.lantelor.study.data.model.CWCocosModel
import com.valravia.lantelor.study.data.model.OptionsBeanModel
import com.valravia.lantelor.study.data.model.TopicsBeanModel
import java.io.File

class QCocosJigsawQuestionView : BaseLantelorWebQuestionView {
    companion object {
        const val TAG = "QCocosJigsawQuestionView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    override fun getLoadBaseUrl(): String = "file://${ResFilePathConstants.cocosTemplateQuestionMainPath}${Constants.QUESTION_LANTELOR_COCOS_ZIP_Map[getType()]}${File.separator}"

    override fun getIndexUrl(): String = ResFilePathConstants.cocosTemplateQuestionMainPath + Constants.QUESTION_LANTELOR_COCOS_ZIP_Map[getType()] + File.separator + "index.html"

    override fun needTips(): Boolean {
        return false
    }

    override fun showQuestion() {
        super.showQuestion()

    }

    override fun setParamsBeforeLoadCocosFinished() {
        super.setParamsBeforeLoadCocosFinished()
        // Safe calls are used here. If cocosWebView is null either when posting or when the lambda
        // runs, the parameters are not sent and no error is raised. dataModel is read when the
        // lambda runs.
        cocosWebView?.postDelayed({
            XLog.d(TAG, "setParameter is called")
            val cWCocosModel = CWCocosModel()
            cWCocosModel.params = dataModel
            XLog.d(TAG, "${"cWCocosModel:"}${cWCocosModel}")
            cocosWebView?.setParameter(cWCocosModel.params!!, mutableMapOf(), mutableMapOf())
        }, 50)

    }

    override fun parseData() {
        super.parseData()
        // Every body element feeds this single topic, which is added to dataModel.topics even when
        // nothing resolves.
        val topicsBeanModel = TopicsBeanModel()
        var selectImageIndex = 0
        for (index in questionV3.qBody.indices) {
            if ((questionV3.qBody[index] as QBaseContent).typeEnum == "qAudio") {
                // A later qAudio or qGreyBGImage element overwrites an earlier one; an unresolved
                // file leaves the field unset.
                ResourceManager.getResourceFile((questionV3.qBody[index] as QBaseContent).content)?.let {
                    topicsBeanModel.stemAudioUrl = it.absolutePath
                }
            }
            if ((questionV3.qBody[index] as QBaseContent).typeEnum == "qContentAudio") {
            }
            if ((questionV3.qBody[index] as QBaseContent).typeEnum == "qGreyBGImage") {
                ResourceManager.getResourceFile((questionV3.qBody[index] as QBaseContent).content)?.let {
                    topicsBeanModel.stemImageUrl = it.absolutePath
                }
            }
            // contains matches any typeEnum that has selectImage as a substring, not only the
            // exact name.
            if ((questionV3.qBody[index] as QBaseContent).typeEnum.contains("selectImage")) {

                ResourceManager.getResourceFile((questionV3.qBody[index] as QBaseContent).content)?.apply {
                    val selectImageModel = OptionsBeanModel()
                    selectImageModel.imageUrl = absolutePath
                    // index counts only images that resolved, starting at 1. Three selectImage
                    // elements with the second one missing give indices 1 and 2.
                    ++selectImageIndex
                    selectImageModel.index = selectImageIndex
                    topicsBeanModel.options.add(selectImageModel)
                }
            }
        }
        dataModel.topics.add(topicsBeanModel)
        XLog.d(TAG, "${"dataModel:"}${dataModel}")
    }

    override fun getType(): Int = 208
    override fun getUrl(): String = ""
}
