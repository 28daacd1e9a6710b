package com.callaria.superclass.homework.diagnosticexam.bean

/**
 * url is nullable and needs a null check even when isConfigured is true.
 */
data class QuestionnaireBean(
        //true：已配置问卷
        val isConfigured: Boolean = false,

        //true：已填写问卷
        val isAnswered: Boolean = false,

        //调问卷调查的 URL 地址
        val url: String?
)
