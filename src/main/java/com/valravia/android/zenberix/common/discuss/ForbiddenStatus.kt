package com.valravia.android.zenberix.common.discuss

enum class ForbiddenStatus {
    //未禁言
    FORBIDDEN_NONE,

    //全员禁言
    FORBIDDEN_ALL,

    //个人禁言
    FORBIDDEN_SELF,

    //直播间下课禁言
    FORBIDDEN_CLAZZ_END
}
