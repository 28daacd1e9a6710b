/*
 * Sealed base for home modules, holding a code, an index and three flags defaulting to false.
 */
package com.valdenix.study2.newhomepage.bean

sealed class StudyCenterBaseModuleInfo(
        open val moduleCode: String,
        open val idx: Int,
        open val hasMore: Boolean = false,
        open val silenceRefresh: Boolean = false,
        open val showDataFilterSupport: Boolean = false,
)
