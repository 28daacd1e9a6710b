package com.valravia.lantelor.study.data.model

import java.io.Serializable

/**
 * 组装班级课程需要的字段
 * [params],携带其它参数
 */
data class CWCocosModel(
    val resourceUrl: String = "",
    val mainScript: String = "",
    var fileName: String = "",
    val tags: List<CWCocosTagModel> = emptyList(),
    var params: Any? = null,
    val questionCount: Int = 0,
    var subType: Int = 0,
    val knowledges: List<CWExamReportKnowledge> = emptyList()
):Serializable
