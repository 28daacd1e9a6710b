/*
 * Coin notice kind; its only value carries the type string stage.
 */
package com.baijiahulian.live.ui.flow.business

enum class NoticeCoinType(val type: String) {
    Stage("stage")
}
