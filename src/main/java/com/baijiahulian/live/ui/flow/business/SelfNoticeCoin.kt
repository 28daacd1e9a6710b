/*
 * Holds a user's coin count, type and mutable isHandle flag.
 */
package com.baijiahulian.live.ui.flow.business

class SelfNoticeCoin(val coinCount: Int, val type: String, var isHandle: Boolean = false)
