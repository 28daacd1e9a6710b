/*
 * Holds the top margin and height that countDisplaySize computes for an item.
 */
package com.valravia.android.zenberix.common.discuss.chat.wall

class CountSize(val marginTopSize: Int, val heightSize: Int)
