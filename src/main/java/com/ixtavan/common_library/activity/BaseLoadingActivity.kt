/*
 * Gives an activity a loading overlay. When the base content view is built, a DynamicLoadingView
 * is created with every state hidden and added on top of it. Every ILoadingView call on the
 * activity is then forwarded to that overlay.
 */
package com.ixtavan.common_library.activity

import android.view.View
import com.ixtavan.common_library.base.loading.DynamicLoadingView
import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.common_library.base.view.BaseActivityContentView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BaseLoadingActivity: BaseActionBarActivity(), ILoadingView {

    private var iLoadingView: ILoadingView? = null
    val loadingView: ILoadingView? get() = iLoadingView

    /**
     * Replaces the held overlay with a fresh one that starts with every state hidden; only
     * initBaseContentView adds it to the layout.
     */
    fun initLoadingView():ILoadingView? {
        iLoadingView = DynamicLoadingView(this)
        iLoadingView?.hideAllView()
        return iLoadingView
    }

    /**
     * Until initBaseContentView has run the overlay is null, so this and the other forwarding
     * calls do nothing.
     */
    override fun showLoading() {
        iLoadingView?.showLoading()
    }

    override fun showNoData() {
        iLoadingView?.showNoData()
    }

    override fun showError() {
        iLoadingView?.showError()
    }

    override fun showNetworkError() {
        iLoadingView?.showNetworkError()
    }

    override fun showContentView() {
        iLoadingView?.showContentView()
    }

    override fun hideAllView() {
        // Runs the hide on the main dispatcher through a new MainScope, so it may take effect
        // after this call returns rather than at once.
        MainScope().launch {
            iLoadingView?.hideAllView()
        }
    }

    override fun bindContentView(contentView: View) {
        iLoadingView?.bindContentView(contentView)
    }

    override fun hideContentView() {
        iLoadingView?.hideContentView()
    }

    override fun initBaseContentView(): BaseActivityContentView {
        val contentView = super.initBaseContentView()
        (initLoadingView() as? View)?.apply {
            contentView.addView(this)
        }
        return contentView
    }
}
