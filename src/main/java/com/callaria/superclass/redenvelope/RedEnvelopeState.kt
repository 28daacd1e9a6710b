/*
 * Models the fun red envelope's animation states as a sealed hierarchy in which each state gives a
 * fixed state string from getValue and a label from getDisplayName. Every state is a singleton
 * object except CoinsGet, which carries the coin count.
 */
package com.callaria.superclass.redenvelope

/**
 * 趣味红包动画状态
 */
sealed class RedEnvelopeState {
    /** 默认态 */
    object Default : RedEnvelopeState() {
        override fun getValue() = "Default"
        override fun getDisplayName() = "默认态"
    }
    /** 预告状态 */
    object Preview : RedEnvelopeState() {
        override fun getValue() = "StatusPreview"
        override fun getDisplayName() = "预告状态"
    }
    /** 游戏进行中 */
    object InTheGame : RedEnvelopeState() {
        override fun getValue() = "StatusInTheGame"
        override fun getDisplayName() = "游戏进行中"
    }
    /** 加载中 */
    object Loading : RedEnvelopeState() {
        override fun getValue() = "StatusLoading"
        override fun getDisplayName() = "加载中..."
    }
    /** 加载失败 */
    object LoadFailed : RedEnvelopeState() {
        override fun getValue() = "StatusNetworkFailure"
        override fun getDisplayName() = "加载失败"
    }
    /** 已获得学币 */
    data class CoinsGet(val coins: Int) : RedEnvelopeState() {
        override fun getValue() = "StatusCoinsGet"
        override fun getDisplayName() = "已获得${coins}学币"
    }
    /** 未获得学币 */
    object CoinsSorry : RedEnvelopeState() {
        override fun getValue() = "StatusCoinsSorry"
        override fun getDisplayName() = "未获得学币"
    }
    /** 已参与过 */
    object CoinsUnnecessary : RedEnvelopeState() {
        override fun getValue() = "StatusCoinsUnnecessary"
        override fun getDisplayName() = "已参与过"
    }

    /**
     * 状态字符串
     */
    abstract fun getValue(): String
    /**
     * 状态说明
     */
    abstract fun getDisplayName(): String
}
