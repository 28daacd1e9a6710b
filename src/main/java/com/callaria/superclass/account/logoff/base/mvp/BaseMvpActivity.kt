/*
 * Base activity that ties a presenter to the screen: onCreate builds it through createPresenter
 * and attaches the activity as its view, and onDestroy detaches and clears it, so later callbacks
 * find no view. The loading state is drawn by the base activity's error view in its Loading mode.
 */
package com.callaria.superclass.account.logoff.base.mvp

import android.content.Context
import android.os.Bundle
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView

/**
 * 不需要MVP的界面可以不继承这个Activity
 */
abstract class BaseMvpActivity<V : IBaseView, P : IBasePresenter<in V>> : BaseActivity(), IBaseView {

    override fun getViewContext(): Context = this

    protected var presenter: P? = null

    protected abstract fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()

        // This cast holds only when the subclass itself implements its own V type.
        @Suppress("UNCHECKED_CAST")
        presenter?.run { attachView(this@BaseMvpActivity as V) }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        presenter = null
    }

    override fun showToast(msg: String) {
        ToastManager.getInstance().showToast(this, msg)
    }

    override fun viewIsShowing(): Boolean = !isFinishing

    /**
     * 页面加载的逻辑
     */

    override fun showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading)
    }

    override fun hideLoading() {
        hideErrorView()
    }
}
