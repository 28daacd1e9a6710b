/*
 * Shows the listening practice home: a tabbed pager of practice lists for one grade, with an
 * optional grade switcher. The intent picks one of two modes. With a class number, the screen
 * shows a loading view, fetches the grade list from the server, takes the current grade from the
 * reply and enables the grade picker. Without one, it reads the grade id straight from the intent
 * and builds the pager at once. Every pager build goes through initVpAdapter, which needs
 * mSelectedGradeId set, and setLoadStatus swaps between the error view and the pager.
 */
package com.callaria.superclass.homework.listenvoicecorner.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.listenvoicecorner.adapter.ListenPracticeVpPageAdapter
import com.callaria.superclass.homework.listenvoicecorner.api.ListenPracticeApiService
import com.callaria.superclass.homework.listenvoicecorner.bean.GradeData
import com.callaria.superclass.homework.listenvoicecorner.bean.GradeListBean
import com.callaria.superclass.homework.listenvoicecorner.bean.GradeReq
import com.callaria.superclass.homework.listenvoicecorner.constants.StatusType
import com.callaria.superclass.homework.listenvoicecorner.dialog.GradeFilterDialog
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.view.BaseErrorView
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_listen_practice_list.*
import java.lang.ref.WeakReference

/**
 * 听力联系主页界面
 */
@Route(path = "/listen/ListenPracticeListActivity")
class ListenPracticeListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Last successful grade list reply; the grade picker opens only once this holds a non-empty
     * list.
     */
    private var mGradeListBean: GradeListBean? = null
    private var mPracticeVpAdapter: ListenPracticeVpPageAdapter? = null
    private var mGradeDialog: GradeFilterDialog? = null
    /**
     * A non-empty value selects server mode; an empty or null value selects intent mode, where the
     * grade label is never shown.
     */
    private var mClazzNumber: String? = null
    /**
     * Grade whose practices the pager shows; it comes from the intent, from the server's current
     * grade, or from a picker choice.
     */
    private var mSelectedGradeId: String? = null

    /**
     * Tab keys handed to the pager adapter, one page per entry.
     */
    private val mTabList = arrayListOf(1, 2, 3)

    companion object {
        const val EXTRA_COURSE_NUMBER = "clazzNumber"
        const val EXTRA_GRADE = "grade"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_listen_practice_list)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        ARouter.getInstance().inject(this)
        getPageParams()
        if (TextUtils.isEmpty(mClazzNumber)) {
            // Intent mode skips the loading view and the network call and builds the pager on tab
            // 0; if no grade was supplied, initVpAdapter returns without building anything.
            initVpAdapter(0)
        } else {
            initView()
            loadPageData()
        }
        initWidgetListener()
    }

    private fun getPageParams() {
        val intent = intent
        if (intent == null) {
            finish()
            return
        }
        mClazzNumber = intent.getStringExtra(EXTRA_COURSE_NUMBER)
        if (TextUtils.isEmpty(mClazzNumber)) {
            mSelectedGradeId = intent.getStringExtra(EXTRA_GRADE)
            // finish() only schedules closing, so onCreate carries on afterwards; the null-grade
            // guard in initVpAdapter keeps this path from building a pager.
            if (mSelectedGradeId == null)
                finish()
        }
    }

    private fun initView() {
        setLoadStatus(StatusType.LOADING)
        activity_listen_practice_list_error_view.setContentContainerBackground(0)
        // Retrying from the error view goes back to the loading state and repeats the same
        // request.
        activity_listen_practice_list_error_view.setErrorListener {
            setLoadStatus(StatusType.LOADING)
            loadPageData()
        }
    }

    private fun initVpAdapter(tabIndex: Int) {
        if (mSelectedGradeId == null)
            return
        // A new adapter is built on every call, so a grade change replaces all the pages; tabIndex
        // picks the page shown afterwards.
        mPracticeVpAdapter =
            ListenPracticeVpPageAdapter(this, supportFragmentManager, mTabList, mSelectedGradeId!!)
        activity_listen_practice_list_pager_view.adapter = mPracticeVpAdapter
        activity_listen_practice_list_pager_view.currentItem = tabIndex
        activity_listen_practice_list_tabLayout.setViewPager(activity_listen_practice_list_pager_view)
    }

    private fun initWidgetListener() {
        activity_listen_practice_list_iv_back.setOnClickListener(this)
        // Only server mode gets the grade label and its click handler; updateRightGradeView can
        // hide the label again when the reply says grades are not shown.
        if (!TextUtils.isEmpty(mClazzNumber)) {
            activity_listen_practice_list_tv_right_grade.visibility = View.VISIBLE
            activity_listen_practice_list_tv_right_grade.setOnClickListener(this)
        }
    }

    private fun loadPageData() {
        var mWeakReference = WeakReference(this)
        APIFactory
            .getApiService(ListenPracticeApiService::class.java)
            .getGradeList(GradeReq(mClazzNumber))
            .compose(TransformHelper.observableIO2Main(mWeakReference.get()))
            .subscribe(object : BaseObserver<GradeListBean>() {
                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // When the base observer reports that it handled the failure, this returns at
                    // once and leaves the view state unchanged.
                    if (super.onFailure(e, msg, code)) {
                        return true
                    }
                    // With no connection, the network-unavailable view is shown, otherwise the
                    // generic error view; both carry the retry listener set in initView.
                    if (!NetworkUtils.isConnected(this@ListenPracticeListActivity)) {
                        setLoadStatus(StatusType.NO_NETWORK)
                    } else {
                        setLoadStatus(StatusType.ERROR)
                    }
                    if (!TextUtils.isEmpty(mClazzNumber)) {
                        // Passing null hides the grade label, because isShowGrade() on a null
                        // reply is not true.
                        updateRightGradeView(null)
                    }
                    return false
                }

                override fun onSuccess(data: GradeListBean?) {
                    super.onSuccess(data)
                    // A successful call with no body counts as an error, so the user still gets
                    // the retry view.
                    if (data == null) {
                        GTHomeworkLog.log("听力联系列表数据为null")
                        setLoadStatus(StatusType.ERROR)
                        return
                    }
                    setLoadStatus(StatusType.SUCCESS)
                    mGradeListBean = data
                    if (!TextUtils.isEmpty(mClazzNumber)) {
                        // The server's current grade replaces any earlier choice, and the pager
                        // below is rebuilt on the first tab.
                        mSelectedGradeId = data.currentGradeId
                        updateRightGradeView(data)
                    }
                    initVpAdapter(0)
                }
            })
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked view itself against one of the two bound views.
        when (v) {
            activity_listen_practice_list_iv_back -> {
                processBackClick()
            }

            activity_listen_practice_list_tv_right_grade -> {
                if (!TextUtils.isEmpty(mClazzNumber)) {
                    processGradeClick()
                }
            }
        }
    }

    /**
     * 处理顶部返回按钮点击事件
     */
    private fun processBackClick() {
        // Tapping back records a statistics event before the activity closes.
        HubbleStatisticsUtils.onEvent(this, "5791245462497280")
        this.finish()
    }

    /**
     * 右边年级选中
     */
    private fun processGradeClick() {
        // The picker opens only after a successful load that returned at least one grade.
        if (mGradeListBean == null)
            return
        if (mGradeListBean?.gradeList == null || mGradeListBean?.gradeList?.isEmpty() == true)
            return

        showGradeDialog(mGradeListBean?.gradeList!!)
    }

    /**
     * 设置加载状态
     */
    private fun setLoadStatus(type: StatusType) {

        // Both views are hidden first, so each state shows at most one of them; NO_DATA matches no
        // branch and leaves both hidden.
        activity_listen_practice_list_error_view.visibility = View.GONE
        activity_listen_practice_list_pager_view.visibility = View.GONE

        when (type) {
            StatusType.LOADING -> {
                activity_listen_practice_list_error_view.errorType = BaseErrorView.ErrorType.Loading
                activity_listen_practice_list_error_view.visibility = View.VISIBLE
            }

            StatusType.NO_NETWORK -> {
                activity_listen_practice_list_error_view.errorType =
                    BaseErrorView.ErrorType.NetworkNotAvailable
                activity_listen_practice_list_error_view.visibility = View.VISIBLE
            }

            StatusType.ERROR -> {
                activity_listen_practice_list_error_view.errorType = BaseErrorView.ErrorType.Error
                activity_listen_practice_list_error_view.visibility = View.VISIBLE
            }

            StatusType.SUCCESS -> {
                activity_listen_practice_list_pager_view.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    /**
     * 显示年级选择弹窗
     */
    private fun showGradeDialog(gradeList: ArrayList<GradeData>) {
        val dialog = GradeFilterDialog(this)
        mGradeDialog = dialog
        // show() comes before setData because the dialog sets its layout in onCreate, which must
        // run before setData looks up the list view.
        dialog.show()
        dialog.setData(object : GradeFilterDialog.OnItemClickListener {
            override fun onClick(index: Int) {
                dialog.dismiss()
                // A missing grade id becomes an empty string, which still passes the null check in
                // initVpAdapter, so the pager is still built.
                mSelectedGradeId = gradeList[index]?.gradeId?:""
                activity_listen_practice_list_tv_right_grade.text =
                    gradeList[index]?.gradeName?:""
                GTHomeworkLog.log(
                    "切换tab:%d,切换年级:%s", index,
                    gradeList[index]?.gradeName?:""
                )
                // The pager is rebuilt for the new grade but keeps the current tab: on the second
                // tab (index 1), choosing the grade at index 3 builds pages for that grade and
                // stays on index 1.
                initVpAdapter(activity_listen_practice_list_pager_view.currentItem)
            }

        }, gradeList, "")
    }

    /**
     * 更新右侧年级状态
     */
    private fun updateRightGradeView(data: GradeListBean?) {
        // The label is visible only when the reply says grades should be shown; a null reply hides
        // the label and clears its text.
        activity_listen_practice_list_tv_right_grade.visibility =
            if (data?.isShowGrade() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        activity_listen_practice_list_tv_right_grade.text = data?.getDefaultShowGradeName()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A dialog still on screen is dismissed so its window does not outlive the activity, and
        // then the reference is dropped.
        if (mGradeDialog != null && mGradeDialog?.isShowing == true) {
            mGradeDialog?.dismiss()
        }
        mGradeDialog = null
    }

    override fun onResume() {
        super.onResume()
        // A statistics event is recorded on every resume, not only the first.
        HubbleStatisticsUtils.onEvent(this, "5650736554600448")
    }
}
