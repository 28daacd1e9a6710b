package com.valdenix.study2.data

/**
 * 子题答案ui数据实体
 * @param userAnswer 用户的答案
 * @param positionList 当前子题答案的坐标
 * @param result 做答结果
 */
data class SubjectAnswerUIState(
    val userAnswer: String = "",
    val positionList: List<CorrectPositionUIState> = emptyList(),
    val result: RenderType = RenderType.UNKNOWN,
    val clickAble: Boolean = false, //图片标注可以点击
    val isSelected: Boolean = false,   //当前标注被点击选中
    val isCalculate: Boolean = false, //口算题的标注
)
