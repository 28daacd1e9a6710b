package com.callaria.superclass.common.comment.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 评价提交的数据
 * */
@Parcelize
data class CommentSubmitData(
    val commentType: Int = 1,
    val evaluateType:Int = 1,
    val evaluateId: String = "",
    val markNumber:String = "",
    val lessonNumber:String = "", // lesson id
    val clazzNumber:String = "", // 课程号
    val evaluateName:String = "", // 评价人名称
    val title: String = "", // 评价标题
    val score: Int = 0, // 总评分
    val scoreEmojiDTOList:List<CommentScoreEmojiVO> = emptyList(),
    val labelList: List<String> = emptyList(), // 选择tag
    val textBoxContent:String = "", // 评价框的内容
    val textBoxAddCoinsFlag:Boolean = false, // 评价框的内容是否增加铜板
    val answerTimes:Long = 0, // 提交评价耗时
    val pageSource:Int = -1, // 评价入口页面
    val customParams: CommentSefParam? = null, // 自定义参数
    val commentId: String = "",  // 评价 ID
    ):Parcelable
