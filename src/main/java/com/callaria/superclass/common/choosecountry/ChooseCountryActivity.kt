/*
 * A country and area-code picker screen. onCreate attaches a presenter and asks it for country
 * data, and the presenter answers through fetchCountryDataSuccess or fetchCountryDataFail. On
 * success, the list gets an adapter and the side letter bar gets the presenter's letters.
 * touchSizeList maps each letter index to the list row where that letter's section starts. Tapping
 * an item either posts a SelectedAreaCodeEvent in pop style or returns code and value as the
 * activity result, then finishes. A failure shows the error view, and onRefreshData fetches again.
 */
package com.callaria.superclass.common.choosecountry

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.quicksidebar.QuickSideBarTipsView
import com.bigkoo.quicksidebar.QuickSideBarView
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.R
import com.callaria.superclass.common.address.event.SelectedAreaCodeEvent
import com.callaria.superclass.common.choosecountry.model.CountryCodeModel
import com.callaria.superclass.common.choosecountry.widget.CourseTalbeStickyListHeadersListView
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

@Route(path = "/common/ChooseCountryActivity")
open class ChooseCountryActivity : BaseActivity(), OnQuickSideBarTouchListener, ChooseCountryContract.IChooseCountryView {

    private var mImmersionBar: ImmersionBar? = null
    private var mPresenter: ChooseCountryContract.IChooseCountryPresenter? = null
    private var mAdapter: ChooseCountryAdapter? = null

    override fun getContext(): Context {
        return this
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_choose_country
    }

    /**
     * This is open so that the dialog subclass can replace it. The error view is laid out with an
     * offset of 54 dp converted to pixels.
     */
    open fun initView() {
        findViewById<QuickSideBarView>(R.id.account_choose_country_new_quickView).setOnQuickSideBarTouchListener(this)
        setupErrorView(findViewById<RelativeLayout>(R.id.choose_country_container_rl), DisplayUtils.dpToPx(this, 54))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // In pop style, the immersion status bar styling below is skipped.
        val popStyle = intent.getBooleanExtra(POP_STYLE, false)
        super.onCreate(savedInstanceState)
        if (!popStyle){
            mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor("#FFFFFF")
            mImmersionBar?.init()
        }
        // The presenter is attached before initView and initData, so getCountryData has a view to
        // report to.
        mPresenter = ChooseCountryPresenter()
        mPresenter?.attachView(this)

        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached so that a late data callback has no view to reach.
        mPresenter?.detachView()
        mImmersionBar = null
    }

    private fun initData() {
        mPresenter?.getCountryData()
    }

    override fun onRefreshData() {
        super.onRefreshData()
        mPresenter?.getCountryData()
    }

    override fun onLetterChanged(letter: String?, position: Int, y: Float) {
        findViewById<QuickSideBarTipsView>(R.id.account_choose_country_new_tipsView).setText(letter, position, y)
        val listSize = mPresenter?.touchSizeList()
        mAdapter?.let {
            // The letter index selects the starting row, and the jump happens only when that row
            // is within the adapter's count. For example, if listSize[2] = 15, touching the third
            // letter selects row 15.
            if (listSize != null && listSize[position] <= it.count) {
                findViewById<CourseTalbeStickyListHeadersListView>(R.id.account_choose_country_listview).setSelection(listSize[position])
            }
        }
    }

    override fun onLetterTouching(touching: Boolean) {
        // INVISIBLE hides the tip but keeps its layout space.
        findViewById<QuickSideBarTipsView>(R.id.account_choose_country_new_tipsView).visibility = if (touching) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 国籍数据拉取成功
     */
    override fun fetchCountryDataSuccess(list: List<CountryCodeModel.CountryItem>?) {
        hideErrorView()
        mAdapter = ChooseCountryAdapter(list)
        findViewById<CourseTalbeStickyListHeadersListView>(R.id.account_choose_country_listview).adapter = mAdapter
        // If the presenter has no letters, the side bar is hidden.
        if (mPresenter?.touchCustomLetters() != null){
            findViewById<QuickSideBarView>(R.id.account_choose_country_new_quickView).setLetters(mPresenter?.touchCustomLetters())
        }else{
            findViewById<QuickSideBarView>(R.id.account_choose_country_new_quickView).visibility = View.GONE
        }
        findViewById<CourseTalbeStickyListHeadersListView>(R.id.account_choose_country_listview).setOnItemClickListener { parent, view, position, id ->
            list?.let {
                if (intent.getBooleanExtra(POP_STYLE,false)) {
                    // In pop style, the selection goes out only as an event and no result is set.
                    EventBus.getDefault().post(SelectedAreaCodeEvent.build(list[position]))
                } else {
                    val intent = Intent()
                    // The caller reads these extras in onActivityResult for request code
                    // CHOOSE_COUNTRY_CODE.
                    intent.putExtra(COUNTRY_CODE, list[position].code)
                    intent.putExtra(COUNTRY_VALUE, list[position].value)
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
        }
    }

    /**
     * 国籍数据拉取失败
     */
    override fun fetchCountryDataFail(message: String) {
        showErrorView()
    }

    companion object {

        const val COUNTRY_CODE = "countryCode"
        const val COUNTRY_VALUE = "countryValue"
        const val CHOOSE_COUNTRY_CODE = 10088

        /**
         * This is the intent extra key that switches between delivery by event and delivery by
         * result.
         */
        const val POP_STYLE = "popStyle"
        @JvmStatic
        fun startChooseCountryActivity(activity: Activity?) {
            activity?.let {
                // The screen is started for a result with request code 10088.
                ARouter.getInstance().build("/common/ChooseCountryActivity").navigation(it, CHOOSE_COUNTRY_CODE)
            }
        }

    }
}
