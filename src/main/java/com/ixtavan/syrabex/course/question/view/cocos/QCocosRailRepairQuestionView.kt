/*
 * Shows question type 211 in a web view that loads a local index.html template, and feeds it data
 * built from the question. parseData reads the correct words from qAnswer, then builds one
 * TopicsBeanModel per qSelection entry into dataModel, with audio, title and options that carry
 * correct flags. Once loading nears its end, setParamsBeforeLoadCocosFinished waits 50 ms and then
 * passes dataModel to the web view. The web view gets whatever dataModel holds at that moment, so
 * parseData must have filled it by then. Tips are turned off for this type.
 */
package com.ixtavan.syrabex.course.question.view.cocos

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.cocos.lantelor.CopyLanteLorCocosWebView
import com.ixtavan.syrabex.course.data.QBaseContent
import com.ixtavan.syrabex.course.data.QOptionContent
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.valravia.lantelor.study.data.model.CWCocosModel
import com.valravia.lantelor.study.data.model.OptionsBeanModel
import com.valravia.lantelor.study.data.model.TopicsBeanModel
import java.io.File

public class QCocosRailRepairQuestionView:BaseLantelorWebQuestionView{

    /**
     * Adds the file scheme to the local index path so the page loads from device storage.
     */
    override fun getLoadBaseUrl(): String = "file://" + getIndexUrl()

    /**
     * The folder name comes from QUESTION_LANTELOR_COCOS_ZIP_Map keyed by type, 211 here, with
     * index.html inside it.
     */
    override fun getIndexUrl(): String = ResFilePathConstants.cocosTemplateQuestionMainPath + Constants.QUESTION_LANTELOR_COCOS_ZIP_Map.get(getType()) + File.separator + "index.html"

    companion object {
        const val TAG = "QCocosRailRepairQuestionView"

    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun showQuestion() {
        super.showQuestion()
    }
    override fun needTips(): Boolean {
        return false
    }

    override fun setParamsBeforeLoadCocosFinished() {
        super.setParamsBeforeLoadCocosFinished()
        (cocosWebView as CopyLanteLorCocosWebView).postDelayed({
            XLog.d(TAG, "setParameter is called")
            val cWCocosModel = CWCocosModel()
            cWCocosModel.params = dataModel
            XLog.d(TAG, "cWCocosModel:${cWCocosModel}")
            (cocosWebView as CopyLanteLorCocosWebView).setParameter(cWCocosModel.params!!, LinkedHashMap(), LinkedHashMap())

        },50)
    }

    /**
     * This number also chooses the template folder through getIndexUrl.
     */
    override fun getType(): Int = 211

    override fun parseData() {
        super.parseData()
        // Holds one entry for each answer block that has a non-empty selectWord part, in order,
        // and stores the content of its first child. Index i here is matched against qSelection
        // index i further down.
        var correctSelectList = mutableListOf<String>()
        for (i in questionV3.qAnswer.indices) {
            for (j in (questionV3.qAnswer[i] as QOptionContent).body.indices) {
                if ((((questionV3.qAnswer[i] as QOptionContent).body[j] as QBaseContent).typeEnum == "selectWord") && ((((questionV3.qAnswer[i] as QOptionContent).body[j]) as QBaseContent).body.isNotEmpty())) { //选词
                    correctSelectList.add(((((questionV3.qAnswer[i] as QOptionContent).body[j]) as QBaseContent).body[0] as QBaseContent).content)
                }
            }
        }
        XLog.d(TAG, "answer:${correctSelectList}")
        // Turns each selection block into one topic. A selectAudio part sets the stem audio, a
        // selectText part sets the title, and selectWord parts add options. If a block has several
        // parts of one kind, the last one wins.
        for (i in questionV3.qSelection.indices) {
            var topicsBeanModel = TopicsBeanModel()
            //对题目的每个小题
            for (j in (questionV3.qSelection[i] as QOptionContent).body.indices) {
                //判断题目的每个子模块的type
                if ((((questionV3.qSelection[i] as QOptionContent).body[j]) as QBaseContent).typeEnum == "selectAudio") {
                    val file = ResourceManager.getResourceFile((((questionV3.qSelection[i] as QOptionContent).body[j])as QBaseContent).content)
                    // If the resource file cannot be resolved, the stem audio is left unset.
                    file?.let {
                        topicsBeanModel.stemAudioUrl = it.absolutePath
                    }
                }
                if ((((questionV3.qSelection[i] as QOptionContent).body[j]) as QBaseContent).typeEnum == "selectText") {
                    topicsBeanModel.title = (((questionV3.qSelection[i] as QOptionContent).body[j]) as QBaseContent).content

                }
                if ((((questionV3.qSelection[i] as QOptionContent).body[j]) as QBaseContent).typeEnum == "selectWord") {
                    //对每个选项汉字
                    for (k in ((((questionV3.qSelection[i] as QOptionContent).body[j])) as QBaseContent).body.indices) {
                        var optionsBeanModel = OptionsBeanModel()
                        optionsBeanModel.type = 1
                        optionsBeanModel.content = (((((questionV3.qSelection[i] as QOptionContent).body[j]) as QBaseContent).body[k]) as QBaseContent).content
                        // An option is correct only if its content equals the answer at the same
                        // index as its sub-question. For example, with answers ["A","B"],
                        // sub-question 1 with options "B" and "C" gives "B" flag 1 and "C" flag 0.
                        // Any sub-question at or past the answer count gets 0 for all options.
                        if (correctSelectList.contains(optionsBeanModel.content) && i<correctSelectList.size && correctSelectList[i] == optionsBeanModel.content) {
                            optionsBeanModel.correctFlag = 1
                        } else {
                            optionsBeanModel.correctFlag = 0
                        }
                        topicsBeanModel.options.add(optionsBeanModel)
                    }
                }
            }
            // The topic is added even when none of its parts matched, so the topic count always
            // equals the qSelection count.
            dataModel.topics.add(topicsBeanModel)
        }
        XLog.d(TAG, "dataModel:${dataModel}")
    }
    override fun getUrl(): String = ""
}
