/*
 * Prepares a Cocos question of type 209. A web view loads a local template's index.html and is
 * then given a data model built from the question's content. parseData fills dataModel with the
 * stem audio path and one topic per selection. Each topic's selection items become image options
 * flagged right (1) or wrong (0). setParamsBeforeLoadCocosFinished schedules a call 50 ms later
 * that passes dataModel to the web view, so the page gets whatever dataModel holds when that call
 * runs.
 */
package com.ixtavan.syrabex.course.question.view.cocos

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.cocos.lantelor.CopyLanteLorCocosWebView
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.valravia.lantelor.study.data.model.CWCocosModel
import com.valravia.lantelor.study.data.model.OptionsBeanModel
import com.valravia.lantelor.study.data.model.TopicsBeanModel
import java.io.File
import java.util.LinkedHashMap

class QCocosBubbleJabQuestionView : BaseLantelorWebQuestionView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object{
        const val TAG = "QCocosBubbleJabQuestionView"
    }

    override fun getType(): Int {
        // The type number is the key getIndexUrl looks up in QUESTION_LANTELOR_COCOS_ZIP_Map to
        // find this question's template folder.
        return 209
    }


    override fun needTips(): Boolean {
        return false
    }

    override fun showQuestion() {
        super.showQuestion()
    }

    override fun getUrl(): String {
        return ""
    }

    override fun getLoadBaseUrl(): String {
        return "file://${getIndexUrl()}"
    }

    /**
     * The path is the template root, then the folder mapped to getType(), then a separator and
     * index.html. If the map has no entry for the type, Kotlin string concatenation inserts the
     * text null where the folder name would be.
     */
    override fun getIndexUrl(): String {
        return ResFilePathConstants.cocosTemplateQuestionMainPath + Constants.QUESTION_LANTELOR_COCOS_ZIP_Map.get(getType()) + File.separator + "index.html"
    }

    override fun setParamsBeforeLoadCocosFinished() {
        super.setParamsBeforeLoadCocosFinished()
        (cocosWebView as CopyLanteLorCocosWebView).postDelayed({
            // This block runs 50 ms after it is posted on the web view's queue, so dataModel is
            // read at that moment rather than when this method is called.
            XLog.d(TAG,"setParameter is called")
            val cwCocosModel = CWCocosModel()
            // params is assigned dataModel here, and setParameter below unwraps it with !!,
            // passing two new empty maps as its other arguments.
            cwCocosModel.params = dataModel
            XLog.d(TAG,"cWCocosModel:$cwCocosModel")
            (cocosWebView as CopyLanteLorCocosWebView).setParameter(cwCocosModel.params!!, LinkedHashMap(), LinkedHashMap())
        },50)
    }

    override fun parseData() {
        super.parseData()
        // Only the first qAudio item is used. The loop breaks after it even when its file is
        // missing, so a later qAudio item is never tried and stemAudioUrl keeps its earlier value.
        for(index in 0 until questionV3.qBody.size)
        {
            if(questionV3.qBody[index].typeEnum=="qAudio")
            {
                val file=ResourceManager.getResourceFile(questionV3.qBody[index].content)
                if(file!=null)
                {
                    dataModel.stemAudioUrl=file.absolutePath
                }
                break
            }
        }

        for(index in 0 until questionV3.qSelection.size)
        {
            // One topic is built per selection, in selection order, and appended to
            // dataModel.topics even if nothing in its body matched.
            val topicsBeanModel=TopicsBeanModel()
            for(index2 in 0 until questionV3.qSelection[index].body.size)
            {
                // If a body has several selectAudio items, the last one whose file exists sets
                // correctAudioUrl.
                if(questionV3.qSelection[index].body[index2].typeEnum=="selectAudio")
                {
                    val file=ResourceManager.getResourceFile(questionV3.qSelection[index].body[index2].content)
                    if(file!=null)
                    {
                        topicsBeanModel.correctAudioUrl=file.absolutePath
                    }
                }
                if(questionV3.qSelection[index].body[index2].typeEnum=="selectRightImage")
                {
                    // The option is added below even when the image file is missing. In that case
                    // it keeps the defaults of OptionsBeanModel() and gets no imageUrl,
                    // correctFlag 1 or audio.
                    val optionsBeanModel=OptionsBeanModel()
                    val file=ResourceManager.getResourceFile(questionV3.qSelection[index].body[index2].content)
                    if(file!=null)
                    {
                        optionsBeanModel.imageUrl=file.absolutePath
                        optionsBeanModel.correctFlag=1
                        // The loop scans the whole body for the first selectAudio item, so the
                        // right option gets that audio whether it comes before or after the image.
                        for(qBaseContent in questionV3.qSelection[index].body)
                        {
                            if(qBaseContent.typeEnum=="selectAudio")
                            {
                                val audioFile=ResourceManager.getResourceFile(qBaseContent.content)
                                if(audioFile!=null)
                                {
                                    optionsBeanModel.audioUrl=audioFile.absolutePath
                                }
                                break
                            }
                        }
                    }
                    topicsBeanModel.options.add(optionsBeanModel)
                }

                if(questionV3.qSelection[index].body[index2].typeEnum=="selectWrongImage")
                {
                    //这里检测selectWrongImage是否是多选
                    if(questionV3.qSelection[index].body[index2].content.contains(","))
                    {
                        // Each comma-separated id becomes its own wrong option, so content "a,b"
                        // adds two options with correctFlag 0. An id whose file is missing still
                        // adds a default option.
                        val contentSplit=questionV3.qSelection[index].body[index2].content.split(",")
                        contentSplit.forEach {
                            val optionsBeanModel=OptionsBeanModel()
                            val file=ResourceManager.getResourceFile(it)
                            if(file!=null)
                            {
                                optionsBeanModel.imageUrl=file.absolutePath
                                optionsBeanModel.correctFlag=0
                            }
                            topicsBeanModel.options.add(optionsBeanModel)
                        }
                    }
                    else{
                        val optionsBeanModel=OptionsBeanModel()
                        val file=ResourceManager.getResourceFile(questionV3.qSelection[index].body[index2].content)
                        if(file!=null)
                        {
                            optionsBeanModel.imageUrl=file.absolutePath
                            optionsBeanModel.correctFlag=0
                        }
                        topicsBeanModel.options.add(optionsBeanModel)
                    }

                }
            }
            dataModel.topics.add(topicsBeanModel)
        }

        XLog.d(TAG,"dataModel:$dataModel")
    }
}
