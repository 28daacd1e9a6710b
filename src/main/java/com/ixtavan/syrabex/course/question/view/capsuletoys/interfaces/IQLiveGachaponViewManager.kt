package com.ixtavan.syrabex.course.question.view.capsuletoys.interfaces

import android.view.View
import com.ixtavan.syrabex.course.question.view.capsuletoys.IQLiveGachaponManager

/**
 * 扭蛋机View管理者
 */
interface IQLiveGachaponViewManager {

    /**
     * 释放资源
     */
    fun release()

    /**
     * 等待答题
     */
    fun startWaiting()

    /**
     * 答题等待倒计时结束
     * @param waitingEndType 倒计时结束类型
     */
    fun onWaitingEnd(waitingEndType: Int)

    /**
     * 隐藏扭蛋机View
     */
    fun hideAllViews()

    /**
     * 开启扭蛋机弹窗动画
     */
    fun startGachaponPopUpAnime()

    /**
     * 绑定Manager
     */
    fun setManager(manager: IQLiveGachaponManager?)

    /**
     * Activity -> onResume
     */
    fun onActivityResume()

    /**
     * Activity -> onPause
     */
    fun onActivityPause()

    /**
     * 回调学生和老师的视频流
     */
    fun onStudentAndTeacherAvailable(
        teacherView: View?,
        studentView: View?
    ) {
    }
}
