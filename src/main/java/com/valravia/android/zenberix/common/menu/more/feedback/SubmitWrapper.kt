/*
 * Immutable holder for a feedback code, its child codes, free-text content and a telephone string.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

class SubmitWrapper(val feedBackCode:Int,val childFeedBackCodeList:List<Int>,val feedBackContent:String,val telephone:String)
