package com.valdenix.course.aisearch.api.model

/**
 * type is the number compared with RtmResponsesModel.eventType, whose default is NONE's 0.
 */
enum class RtmEventType(val type: Int) {

  ERROR(-1), // 错误

  NONE(0),  // 无事件

  HOMEWORK_CORRECTION(1),  // 接收到 作业批改 事件

  COMPOSITION_CORRECTION(2),  // 接收到 作文批改 事件

  HOMEWORK_QA(3),  // 接收到 作业问答 事件

  COMPOSITION_QA(4),  // 接收到 作文问答 事件

  SWITCH_QUESTION(5),  // 切换题目

  KEY_POINT(6)  // 关键知识点
}
