package com.callaria.superclass.homework.layerexam.bean

/**
 * 换班转班信息
 *
 * @param orderNumber 订单编号
 * @param targetClazzNumber 目标班级编号
 * @param leftCount 剩余转班次数.默认-1
 * @param payNumber 支付流水号
 * @param transferType 换班结果类型，默认0
 */
data class StratifiedTransferClazzData(val orderNumber: String?,
                                       val targetClazzNumber: String?,
                                       val leftCount: Int = -1,
                                       val payNumber: String?,
                                       val transferType: Int = 0)
