/*
 * Points the shared web question container at the dragFill route of the bundled topic pages, with
 * tips off and an empty url.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.app.ResFilePathConstants
import java.io.File

/**
 * 支持web容器
 * 拖词题的入口
 */
open class QWebDragFillQuestionView : BaseWebQuestionView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override val loadBaseUrl: String get() {
        val dragFillPath = ResFilePathConstants.webQuestionRootPath + "gx_web_question" + File.separator +
                "topic-pages/index.html#/dragFill"
        return "file://${dragFillPath}"
    }

    /**
     * Same page file as loadBaseUrl, given as a plain path with neither scheme nor route.
     */
    override val indexUrl: String get() {
        return ResFilePathConstants.webQuestionRootPath + "gx_web_question" + File.separator +
                "topic-pages/index.html"
    }

    override fun getType(): Int {
        return 508
    }

    override val url: String get() {
        return ""
    }

    override fun needTips() = false
}
