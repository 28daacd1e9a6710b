/*
 * Builds the starting list of option labels for a card, creating every entry with a second
 * argument of false.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard.utils

import com.callaria.superclass.live.answersheet.flow.optionscard.Option
import com.callaria.superclass.live.answersheet.flow.optionscard.SelectType
import com.callaria.superclass.live.answersheet.flow.optionscard.adapter.OptionModel

fun transformOption(option: Option): MutableList<OptionModel> {
    val modelList: MutableList<OptionModel>
    // With selType 1, a judge question gets "正确" and "错误" with a third argument of true. Any other
    // question type gets one letter per tab starting at A, so a tabCount of 4 gives A to D and 0
    // gives an empty list.
    if (option.selType == 1) {
        if (option.questionType == SelectType.JUDGE.type) {
            modelList = mutableListOf<OptionModel>()
            modelList.add(OptionModel("正确", false, true))
            modelList.add(OptionModel("错误", false, true))
        } else {
            modelList = mutableListOf<OptionModel>()
            for (i in 0 until option.tabCount) {
                modelList.add(OptionModel(('A' + i).toString(), false))
            }
        }
    } else {
        // Any other selType gets two fixed labels chosen by interactType: 1 gives "知道了" and "不知道",
        // and every other value gives "是" and "否".
        if (option.interactType == 1) {
            modelList = mutableListOf<OptionModel>()
            modelList.add(OptionModel("知道了", false))
            modelList.add(OptionModel("不知道", false))
        } else {
            modelList = mutableListOf<OptionModel>()
            modelList.add(OptionModel("是", false))
            modelList.add(OptionModel("否", false))
        }
    }
    return modelList
}
