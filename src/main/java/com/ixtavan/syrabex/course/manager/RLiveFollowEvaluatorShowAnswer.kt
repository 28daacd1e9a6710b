/*
 * A match of length n becomes 2(n-2) underscores, so "[cat]" yields six.
 */
package com.ixtavan.syrabex.course.manager

import kotlin.text.MatchResult

/**
 * 问题句子显示形式：将匹配到的内容替换为下划线占位
 * */
private object RLiveFollowEvaluatorShowAnswer : (MatchResult) -> CharSequence {
    override fun invoke(it: MatchResult): CharSequence = "__".repeat(it.value.length - 2)
}
