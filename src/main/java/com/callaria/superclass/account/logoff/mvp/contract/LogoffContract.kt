/*
 * Declares the interfaces a logoff view and its presenter implement; showNetError takes the same
 * four values LogoffModel passes to IRequestCallback.requestFailure, so a failure can be forwarded
 * with its tag unchanged.
 */
package com.callaria.superclass.account.logoff.mvp.contract

import com.callaria.superclass.account.logoff.base.mvp.IBasePresenter
import com.callaria.superclass.account.logoff.base.mvp.IBaseView
import com.callaria.superclass.account.logoff.bean.LogoffBean

class LogoffContract {
    interface ILogoffView : IBaseView {
        fun showLogoffData(data: LogoffBean)

        fun jumpToChooseReasonPage()

        /**
         * 暂无数据
         */
        fun showNoData()
        /**
         * 访问异常
         */
        fun showNetError(e: Throwable, msg: String, code: Int, tag: Int)
    }

    interface ILogoffPresenter : IBasePresenter<ILogoffView> {
        fun getLogoffData()
        fun checkAccountCanDestruction()
    }
}
