/*
 * Fragment counterpart of BaseMvpActivity, bound to the view lifecycle instead of the fragment's:
 * the presenter is created and attached in onViewCreated and detached and cleared in
 * onDestroyView, so each rebuilt view gets a fresh presenter.
 */
package com.callaria.superclass.account.logoff.base.mvp

import android.content.Context
import android.os.Bundle
import android.view.View
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView

/**
 * 同 BaseMvpActivity
 */
abstract class BaseMvpFragment<V : IBaseView, P : IBasePresenter<in V>> : BaseFragment(), IBaseView {

    override fun getViewContext(): Context = activity

    protected var presenter: P? = null

    protected abstract fun createPresenter(): P

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching before clearing lets the presenter drop its reference to the destroyed view.
        presenter?.detachView()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createPresenter()
        @Suppress("UNCHECKED_CAST")
        presenter?.run { attachView(this@BaseMvpFragment as V) }
    }

    override fun showToast(msg: String) {
        ToastManager.getInstance().showToast(activity, msg)
    }

    /**
     * Showing here means the fragment is added to an activity, not that its view is visible on
     * screen.
     */
    override fun viewIsShowing(): Boolean = isAdded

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
