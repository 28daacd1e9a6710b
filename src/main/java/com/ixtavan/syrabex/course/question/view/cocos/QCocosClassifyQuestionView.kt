/*
 * Prepares a Cocos question of type 204 the same way. A web view loads a local template's
 * index.html, and 50 ms after setParamsBeforeLoadCocosFinished posts its block, it receives
 * dataModel through setParameter. parseData fills dataModel with the first qAudio item's file path
 * as stem audio and one topic per selection. Each topic holds an image taken from selectImage and
 * options made from the image ids listed in dragImages. Content ids are resolved to local files
 * through ResourceManager, and the page is given their absolute paths.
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

class QCocosClassifyQuestionView : BaseLantelorWebQuestionView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    companion object{
        const val TAG = "QCocosClassifyQuestionView"
    }

    override fun getType(): Int {
        // Key into QUESTION_LANTELOR_COCOS_ZIP_Map that getIndexUrl uses to pick the template
        // folder.
        return 204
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

    override fun getIndexUrl(): String {
        // If the map has no entry for getType(), string concatenation puts the text null in place
        // of the folder name.
        return ResFilePathConstants.cocosTemplateQuestionMainPath + Constants.QUESTION_LANTELOR_COCOS_ZIP_Map.get(getType()) + File.separator + "index.html"
    }

    override fun setParamsBeforeLoadCocosFinished() {
        super.setParamsBeforeLoadCocosFinished()
        (cocosWebView as CopyLanteLorCocosWebView).postDelayed({
            // This block executes 50 ms later on the web view's queue and reads dataModel at that
            // time.
            XLog.d(TAG,"setParameter is called")
            val cwCocosModel= CWCocosModel()
            cwCocosModel.params=dataModel
            XLog.d(TAG,"cWCocosModel:$cwCocosModel")
            (cocosWebView as CopyLanteLorCocosWebView).setParameter(cwCocosModel.params!!, LinkedHashMap(), LinkedHashMap())
        },50)
    }

    override fun parseData() {
        super.parseData()

        for(index in 0 until questionV3.qBody.size)
        {
            // Only the first qAudio item counts, because the break follows it whether or not its
            // file exists.
            if(questionV3.qBody[index].typeEnum=="qAudio")
            {
                val file=ResourceManager.getResourceFile(questionV3.qBody[index].content)
                if(file!=null)
                {
                    dataModel.stemAudioUrl=file.absolutePath
                }
                break;
            }
        }
        for(index in 0 until questionV3.qSelection.size)
        {
            // Each selection yields one topic, which is appended even if it ends up with no image
            // or options.
            val topicsBeanModel=TopicsBeanModel()
            for(index2 in 0 until questionV3.qSelection[index].body.size)
            {
                // With several selectImage items, the last one whose file exists sets
                // topicImageUrl.
                if(questionV3.qSelection[index].body[index2].typeEnum=="selectImage")
                {
                    val file=ResourceManager.getResourceFile(questionV3.qSelection[index].body[index2].content)
                    if(file!=null)
                    {
                        topicsBeanModel.topicImageUrl=file.absolutePath
                    }

                }
                if(questionV3.qSelection[index].body[index2].typeEnum=="dragImages")
                {
                    if(questionV3.qSelection[index].body[index2].content.contains(","))
                    {
                        // Each comma-separated id becomes an option carrying only an imageUrl, so
                        // "a,b" gives up to two options. Ids whose files are missing are skipped,
                        // so a topic can end up with fewer options than ids.
                        val contentSplit=questionV3.qSelection[index].body[index2].content.split(",")
                        contentSplit.forEach{
                            val file=ResourceManager.getResourceFile(it)
                            if(file!=null)
                            {
                                topicsBeanModel.options.add(OptionsBeanModel(imageUrl = file.absolutePath))
                            }
                        }
                    }
                    else{
                        // A single id without a comma is handled the same way and yields one
                        // option, or none if its file is missing.
                        var id=questionV3.qSelection[index].body[index2].content
                        val file=ResourceManager.getResourceFile(id)
                        if(file!=null)
                        {
                            topicsBeanModel.options.add(OptionsBeanModel(imageUrl = file.absolutePath))
                        }
                    }
                }
            }
            dataModel.topics.add(topicsBeanModel)
        }

        XLog.d(TAG,"dataModel:$dataModel")
    }
}
