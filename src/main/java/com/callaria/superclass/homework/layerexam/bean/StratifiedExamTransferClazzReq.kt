package com.callaria.superclass.homework.layerexam.bean

/**
 * 切换班级
 *
 * @param sourceClazzNumber 源班级编号
 * @param targetClazzNumber 目标班级编号
 *
 */
data class StratifiedExamTransferClazzReq(
        val sourceClazzNumber: String?,
        val targetClazzNumber: String?,
)
