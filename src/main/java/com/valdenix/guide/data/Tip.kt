package com.valdenix.guide.data

/** 提示页 data class */
data class Tip(val content: String,
               val pageType: String)
