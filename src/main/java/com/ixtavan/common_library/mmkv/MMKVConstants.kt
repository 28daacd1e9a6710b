/*
 * Names the MMKV store IDs and keys that the mmkv package uses. Renaming a value leaves any data
 * stored under the old string unreachable.
 */
package com.ixtavan.common_library.mmkv

object MMKVConstants {

    const val MMKV_FRAMEWORK_CONFIG = "mmkv_framework_config"

    const val MMKV_LIVE_COURSE_CONFIG = "mmkv_live_course_config"

    const val TOKEN = "token"        //用户Token

    const val APPLICATION_ENV = "APPLICATION_ENV"    //开发环境

    const val PRIVATE_PROTOCOL = "private_protocol"   //隐私协议

    const val LIVE_PRELOAD_RECORD = "live_preload_record"  // 直播预加载视频资源记录
    const val PAY_RETAIN_POP = "payRetainPop"   //购买支付挽留弹窗
    const val PAY_RETAINAGAIN_POP = "payRetainAgainPop" //购买支付挽留弹窗--第二次

    const val SHOW_POP_DIALOG_TIME = "show_pop_dialog_time"  //展示弹窗时间

    const val NEW_USER_REGISTER = "new_user_register"  // 新用户注册
}
