/*
 * Base activity that creates its presenter in onCreate and attaches itself as the view. In
 * onDestroy it detaches the view and drops the presenter, so presenter is null before onCreate and
 * after onDestroy. Loading is shown through the base error view.
 */
package com.callaria.superclass.homework.common.base.mvp

import android.content.Context
import android.os.Bundle

import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView

abstract class BaseMvpActivity<V : IView, P : IPresenter<in V>> : BaseActivity(), IView {

    protected var presenter: P? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        // This unchecked cast requires the concrete subclass to implement V.
        presenter?.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
        presenter = null
    }

    protected abstract fun createPresenter(): P

    override val viewContext: Context
        get() = this

    override fun viewIsShowing(): Boolean {
        // Reports not showing as soon as finishing has begun.
        return !isFinishing
    }

    override fun showLoading() {
        // Loading reuses the error view in its Loading state, which is why hideLoading simply
        // hides that view.
        setupErrorView(BaseErrorView.ErrorType.Loading)
    }

    override fun hideLoading() {
        hideErrorView()
    }

    override fun showToast(msg: String) {
        ToastManager.getInstance().showToast(this, msg)
    }
}
