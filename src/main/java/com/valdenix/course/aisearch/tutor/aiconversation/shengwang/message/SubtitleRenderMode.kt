package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message

/**
 * AIAgentControllerShengWangImp.init always passes Text; it never selects Word.
 */
enum class SubtitleRenderMode{
    /**
     * 分段返回文字，不定期更新，多次消息代表不同 turn
     * */
    Text,

    /**
     * 按字返回，按 turn 中的顺序更新
     * */
    Word
}
