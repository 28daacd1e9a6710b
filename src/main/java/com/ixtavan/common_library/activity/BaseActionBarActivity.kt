/*
 * Base activity that puts an action bar over the page content and shifts the content down so it
 * starts below the status bar, below the action bar, or at the top. Every setContentView overload
 * follows the same order. It hands the view to BaseActivity, which places it in the shared base
 * content view. It then creates the action bar and adds it to that same container, applies the top
 * margin for the chosen TopType, and calls the onViewCreated hook. Intent extras can supply the
 * title, the back button type and the top type as plain strings, which the name-mapping methods
 * turn into enums with fallbacks.
 */
package com.ixtavan.common_library.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixtavan.common_library.R
import com.ixtavan.common_library.base.view.BackPressListener
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.base.view.IMyActionBar
import com.ixtavan.common_library.base.view.MyActionBar
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.setTopMargin
import com.ixtavan.common_library.utils.string

abstract class BaseActionBarActivity : BaseActivity(), BackPressListener {
    /**
     * action bar
     */
    private var actionBar: IMyActionBar? = null

    override fun setContentView(layoutResID: Int) {
        // Inflated without a parent, so it goes through the View overload of BaseActivity and ends
        // up at index 0 of the base content view.
        val contentView = LayoutInflater.from(this).inflate(layoutResID, null, false)
        super.setContentView(contentView)
        // The action bar is added after the content, so it sits later in the container and draws
        // on top of it.
        addActionBar()
        contentView?.let {
            initTopMargin(it, TopType.BELOW_ACTION_BAR)
        }
        onViewCreated(contentView)
        // Only this overload reads the activity_title extra; a missing or empty extra leaves the
        // action bar's title untouched.
        val title = intent.getStringExtra("activity_title") ?: ""
        if (!TextUtils.isEmpty(title)) {
            getMyActionbar()?.setTitleStr(title)
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        addActionBar()
        view?.let {
            initTopMargin(it, TopType.BELOW_ACTION_BAR)
        }
        onViewCreated(view)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        addActionBar()
        view?.let {
            initTopMargin(it, TopType.BELOW_ACTION_BAR)
        }
        onViewCreated(view)
    }

    /**
     * Same flow as the plain resource overload, but with a caller-chosen TopType and no
     * activity_title lookup.
     */
    fun setContentView(layoutResID: Int, topType: TopType) {
        val contentView = LayoutInflater.from(this).inflate(layoutResID, null, false)
        super.setContentView(contentView)
        addActionBar()
        contentView?.let {
            initTopMargin(it, topType)
        }
        onViewCreated(contentView)
    }

    fun setContentView(view: View?, topType: TopType) {
        super.setContentView(view)
        addActionBar()
        view?.let {
            initTopMargin(it, topType)
        }
        onViewCreated(view)
    }

    fun setContentView(view: View?, params: ViewGroup.LayoutParams?, topType: TopType) {
        super.setContentView(view, params)
        addActionBar()
        view?.let {
            initTopMargin(it, topType)
        }
        onViewCreated(view)
    }

    private fun addActionBar() {
        // The activity registers itself as the action bar's back-press listener; a null result
        // from initActionBar means there is no action bar at all.
        actionBar = initActionBar()?.apply {
            setOnBackPressListener(this@BaseActionBarActivity)
        }
        val myActionBar = actionBar
        // Only implementations that are Views are attached to the base content view; any other
        // IMyActionBar is kept but never shown.
        if (myActionBar is View) getBaseContentView().addView(myActionBar)
    }

    /**
     * Override to supply a different bar, or return null to have none.
     */
    open fun initActionBar(): IMyActionBar? {
        return MyActionBar(this)
    }

    /**
     * 获取action bar
     */
    fun getMyActionbar(): IMyActionBar? {
        return actionBar
    }

    // Callers read it in both forms: the property and the getter call.
    val myActionbar: IMyActionBar?
        @JvmName("myActionbarValue") get() = actionBar

    /**
     * @param view
     * @param topType 默认（留出 status bar、action bar高度）
     */
    private fun initTopMargin(view: View, topType: TopType) {
        // Example: with a 24 px status bar and a 48 px action_bar_h, BELOW_ACTION_BAR gives a 72
        // px top margin and BELOW_STATUS_BAR gives 24 px; IMMERSIVE and any other type leave the
        // margin as it is.
        when (topType) {
            TopType.BELOW_ACTION_BAR -> {
                view?.setTopMargin(getStatusBarHeight(this@BaseActionBarActivity) + R.dimen.action_bar_h.dimenPx(), false)
            }
            TopType.BELOW_STATUS_BAR -> {
                view?.setTopMargin(getStatusBarHeight(this@BaseActionBarActivity), false)
            }
            else -> {}
        }
    }

    /**
     * 设置想要的标题
     *
     * @param title
     */
    override fun setTitle(title: CharSequence?) {
        // A null title becomes the text "null" through Kotlin's toString on a nullable receiver.
        getMyActionbar()?.setTitleStr(title.toString())
    }

    /**
     * 设置想要的标题
     *
     * @param titleId
     */
    override fun setTitle(titleId: Int) {
        // Nothing changes when the string lookup yields null.
        string(titleId)?.let {
            getMyActionbar()?.setTitleStr(it)
        }
    }

    // 点击返回键
    override fun onBackPressed() {
        // Finishes the activity directly instead of running the superclass back handling.
        finish()
    }


    /**
     * 获取当前界面想要展示返回按钮类型
     *
     * @return
     */
    open fun getBackButtonTypeForIntent(): BackType {
        val typeForIntent = intent.getStringExtra("activity_back_button_type")
        // A missing extra and any unrecognised name both resolve to TYPE_ICON_ARROW.
        return getBackButtonTypeForName(typeForIntent ?: "TYPE_ICON_ARROW")
    }

    /**
     * 根据type获取返回按钮类型
     *
     * @param typeName
     * @return
     */
    protected fun getBackButtonTypeForName(typeName: String): BackType {
        return when (typeName) {
            "TYPE_NONE" -> BackType.TYPE_NONE
            "TYPE_ICON_ARROW" -> BackType.TYPE_ICON_ARROW
            "TYPE_ICON_X" -> BackType.TYPE_ICON_X
            "TYPE_TEXT_LAST_PAGE" -> BackType.TYPE_TEXT_LAST_PAGE
            else -> BackType.TYPE_ICON_ARROW
        }
    }

    /**
     * 内容主体view的位置
     *
     * @return
     */
    fun getTopTypeForIntent(): TopType {
        val typeForIntent = intent.getStringExtra("activity_top_type")
        return typeForIntent?.let {
            getTopTypeForName(it)
        } ?: getTopTypeForName("BELOW_ACTION_BAR")
    }

    fun getTopTypeForName(name: String): TopType {
        // Only two names are recognised; any other, including "BELOW_STATUS_BAR", maps to
        // BELOW_ACTION_BAR, so the intent extra never selects BELOW_STATUS_BAR.
        return when (name) {
            "BELOW_ACTION_BAR" -> TopType.BELOW_ACTION_BAR
            "IMMERSIVE" -> TopType.IMMERSIVE
            else -> TopType.BELOW_ACTION_BAR
        }
    }

    /**
     * Hook called at the end of every setContentView overload, after the action bar and top margin
     * are in place; the view may be null.
     */
    open fun onViewCreated(view: View?) {}

}
