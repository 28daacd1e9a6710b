/*
 * Display settings for the address dialog: a description plus a title alignment code.
 */
package com.callaria.superclass.common.address.bean

data class AddressDialogDisplayParams(

    val desc: String = "",//地址弹层描述

    val titleAlign: Int = -1//title, -1左；0居中；1右


)
