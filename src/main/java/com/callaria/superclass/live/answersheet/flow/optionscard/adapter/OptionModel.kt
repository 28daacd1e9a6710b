/*
 * isSelect is mutated in place by OptionsReAdapter, which matches rows by content.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.adapter

data class OptionModel(val content: String, var isSelect: Boolean, var isJudge: Boolean = false)
