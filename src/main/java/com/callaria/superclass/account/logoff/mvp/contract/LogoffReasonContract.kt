/*
 * Declares the interfaces for the logoff reason view and its presenter: the presenter has one load
 * call, and the view shows the reason data, an empty state, or an error carrying the request tag.
 */
package com.callaria.superclass.account.logoff.mvp.contract

import com.callaria.superclass.account.logoff.base.mvp.IBasePresenter
import com.callaria.superclass.account.logoff.base.mvp.IBaseView
import com.callaria.superclass.account.logoff.bean.LogoffReasonBean

class LogoffReasonContract {
    interface ILogoffReasonView : IBaseView {
        fun showLogoffReasonData(data: LogoffReasonBean)

        /**
         * 暂无数据
         */
        fun showNoData()
        /**
         * 访问异常
         */
        fun showNetError(e: Throwable, msg: String, code: Int, tag: Int)
    }

    interface ILogoffReasonPresenter : IBasePresenter<ILogoffReasonView> {
        fun getLogoffReasonData()
    }
}
