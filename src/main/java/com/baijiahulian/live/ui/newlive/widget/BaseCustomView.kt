/*
 * Base for overlays that own an inflated layout instead of subclassing View. Construction inflates
 * getLayoutId() without a parent, tags the root with getViewTag() and then calls initViews, so
 * subclasses bind children through the typed findViewById.
 */
package com.baijiahulian.live.ui.newlive.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View

abstract class BaseCustomView(context : Context){

	private val mContext: Context = context

	protected abstract fun initViews()

	protected abstract fun getViewTag() : String

	protected abstract fun getLayoutId() : Int

	lateinit var view: View
		private set

	/**
	 * Runs before subclass property initializers, so initViews must not depend on subclass fields
	 * with declared initial values.
	 */
	init {
		createView()
	}

	@Suppress("UNCHECKED_CAST")
	protected fun <T : View> findViewById(id: Int): T {
		return view.findViewById<View>(id) as T
	}

	/**
	 * createView包括一些初始化动作
	 */
	private fun createView() {

		// 生成view
		val inflater = LayoutInflater.from(mContext)
		view = inflater.inflate(getLayoutId(), null , false)
		view.tag = getViewTag()

		// 子类初始化
		initViews()
	}

	protected fun getContext(): Context {
		return mContext
	}
}
