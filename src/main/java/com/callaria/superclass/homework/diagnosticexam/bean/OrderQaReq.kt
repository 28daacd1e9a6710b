/*
 * Answer-entrance request body; its class number may be null.
 */
package com.callaria.superclass.homework.diagnosticexam.bean

data class OrderQaReq(
        //班次编号
        val clazzNumber: String?)
