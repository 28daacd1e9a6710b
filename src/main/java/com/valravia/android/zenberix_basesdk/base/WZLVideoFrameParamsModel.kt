package com.valravia.android.zenberix_basesdk.base

/*
   这个类是用来确定课中视频view内部所有控件位置宽高的工具类，根据viewWidth、viewHeight来定
 */
class WZLVideoFrameParamsModel(var leftBlank: Int = 0,
                               var topBlank: Int = 0,
                               var leftToChat: Int = 0,
                               var rightToChat: Int = 0,
                               var pptWidth: Int = 0,
                               var pptHeight: Int = 0,
                               var cameraWidth: Int = 0,
                               var cameraHeight: Int = 0,
                               var chatHeight: Int = 0,
                               var cameraTopBlank : Int = 0)
