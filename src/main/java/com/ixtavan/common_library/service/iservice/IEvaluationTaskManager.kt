package com.ixtavan.common_library.service.iservice

import android.content.Context

//用来标识提交评案的Activity启动requestCode
const val START_EVALUATION_REQUEST_CODE = 1

//评案任务管理类
interface IEvaluationTaskManager {

    //获取可在触发条件后开始获取评案信息
    fun initAndStartEvaluationTask(
        context: Context,
        initErrorListener: (Throwable) -> Unit,
        startListener: () -> Unit
    )

    //根据Class获取弹窗的任务类
    fun <I,T : I> getEvaluationTask(clazz: Class<I>): T?

}
