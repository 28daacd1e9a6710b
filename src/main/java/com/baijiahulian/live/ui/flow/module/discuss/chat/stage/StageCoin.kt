/*
 * Pairs a user id with a coin amount.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

class StageCoin (
        val userId: String,
        val coin : Int
)
