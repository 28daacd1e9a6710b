/*
 * Supplies a new AISearchRepository each time it is invoked as a function.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.api.AISearchRepository

internal object TutorModelFragmentAISearchRepository : () -> AISearchRepository { // AISearch 仓库实例提供器
    override fun invoke(): AISearchRepository = AISearchRepository() // 创建仓库实例对象
}
