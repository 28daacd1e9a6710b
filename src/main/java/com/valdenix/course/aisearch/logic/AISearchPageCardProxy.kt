/*
 * Contract for cards that bind module data at a list position; the enter animation defaults to
 * off.
 */
package com.valdenix.course.aisearch.logic

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo

/**
 * 卡片代理
 */
interface AISearchPageCardProxy {
    fun bind(moduleInfo: AISearchModuleInfo, pos: Int)

    fun showEnterAnimation(): Boolean {
        return false
    }
}
