/*
 * A chain task that logs the user out after an evaluation: it closes the evaluation pages, clears
 * the stored user info, posts a logout event on the default EventBus, opens the login route and
 * then continues the chain.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.network.http.respone.LoginOutEvent
import com.ixtavan.user.UserConstants
import org.greenrobot.eventbus.EventBus

class EvaluationEndToQuitHandler : AbstractRootHandler.ITask<EvaluationDataWrapper>() {

    override fun onTask(data: EvaluationDataWrapper?, context: Context?) {
        //关闭答题页面
        EvaluationActivitySet.finishAll();
        //退出登录
        XLog.d("退出登录")
        // User info is cleared before the event is posted, so subscribers that read it find it
        // already cleared.
        UserConstants.clearUserInfo()
        EventBus.getDefault().post(LoginOutEvent())
        ARouter.getInstance().build(RouterPath.getLoginPath()).navigation()
        doNext(data, context)
    }

    override fun doNext(data: EvaluationDataWrapper?, context: Context?) {
        super.doNext(data, context)
    }
}
