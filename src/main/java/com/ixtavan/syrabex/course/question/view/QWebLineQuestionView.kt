/*
 * Configures the shared web question view for the matching page of topic-pages, with tips turned
 * off and type code 502.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.app.ResFilePathConstants
import java.io.File

open class QWebLineQuestionView : BaseWebQuestionView {

    override val loadBaseUrl: String get() {
        return "file://${ResFilePathConstants.webQuestionRootPath}gx_web_question" + File.separator + "topic-pages/index.html#/matching"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun needTips(): Boolean {
        return false
    }

    override fun getType(): Int {
        return 502
    }

    override val indexUrl: String get() {
        return ResFilePathConstants.webQuestionRootPath + "gx_web_question" + File.separator + "topic-pages/index.html"
    }

    override val url: String get() {
        return ""
    }
}
