package com.callaria.superclass.homework.diagnosticexam.bean

/**
 * url is nullable and needs a null check before it is opened.
 */
data class OrderQaBean(
        //true：打开， false：不开
        val openOrder: Boolean = false,
        //打开资源的 URL 地址
        val url: String?
)
