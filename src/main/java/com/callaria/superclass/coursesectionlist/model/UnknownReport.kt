package com.callaria.superclass.coursesectionlist.model

/**
 * 用来处理当前的卡片没有匹配到支持的类型
 */
object UnknownReport : ReportTemplateData("", false)
