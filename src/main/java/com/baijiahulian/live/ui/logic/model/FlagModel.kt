/*
 * Holds one flag task's type, display text, link and target, plus mutable acceptance and progress.
 * By default, target is -1 and type is None.
 */
package com.baijiahulian.live.ui.logic.model

class FlagModel(
        val type: FlagType = FlagType.None,
        val name: String = "",
        val desc: String = "",
        val url: String = "",
        /** 如果type为高频主嘉则代表节数，其他情况代表天数 **/
        val target: Int = -1,
        /** 是否领取 **/
        var isAccept: Boolean = false,
        /** 目前进度，如果type为高频主嘉则代表互动个数，其他情况代表天数 **/
        var interactCount: Long = 0
)
