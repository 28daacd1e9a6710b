package com.valdenix.guide.logic

/**
 * 辅导AB实验的分组
 */
enum class AssistantABTestGroup(val groupName: String) {
    /**
     * Assistant 辅导分组.
     *
     * [ASSISTANT] 与实验分配结果比对的分组名称.
     */
    ASSISTANT("assistant"),

    /**
     * 原始分组(不跟 Assistant 实验).
     * [ORIGINAL] 与实验分配结果比对的分组名称.
     */
    ORIGINAL("original")
}
