/*
 * Fragment version of the MVP base. The presenter follows the view's lifecycle, from onViewCreated
 * to onDestroyView, rather than the fragment's lifecycle. It is null outside that span, and each
 * new view gets a fresh presenter from createPresenter.
 */
package com.callaria.superclass.homework.common.base.mvp

import android.content.Context
import android.os.Bundle
import android.view.View

import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView

abstract class BaseMvpFragment<V : IView, P : IPresenter<in V>> : BaseFragment(), IView {
    protected var presenter: P? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createPresenter()
        // This unchecked cast requires the concrete fragment to implement V.
        presenter?.attachView(this as V)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
        presenter = null
    }

    protected abstract fun createPresenter(): P

    override val viewContext: Context
        get() = activity

    override fun viewIsShowing(): Boolean {
        // Counts as showing while the fragment is added, even after its view has been destroyed.
        return isAdded
    }

    override fun showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading)
    }

    override fun hideLoading() {
        hideErrorView()
    }

    override fun showToast(msg: String) {
        ToastManager.getInstance().showToast(activity, msg)
    }
}
