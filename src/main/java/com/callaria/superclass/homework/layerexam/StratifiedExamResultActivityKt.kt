/*
 * Shows the result of a stratified exam: a caller opens it through the companion start methods
 * with an exam number and an optional record number, and onCreate reads those extras and requests
 * the result. On success, the result fills the head view and exactly one of the enrolled or
 * unenrolled cards, and a bottom button bar is shown only when a class transfer is allowed. The
 * button's ok path posts a transfer request and routes to the order page with the response, while
 * its cancel path opens a confirmation dialog whose Ok closes this page. The loaded result is
 * cached in mData, so a transfer always uses the class numbers from the most recent successful
 * load.
 */
package com.callaria.superclass.homework.layerexam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.common.widget.CustomLeftRightButtonView
import com.callaria.superclass.homework.layerexam.api.StratifiedExamResultRequestUtils
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResult
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResultReq
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamTransferClazzReq
import com.callaria.superclass.homework.layerexam.bean.StratifiedTransferClazzData
import com.callaria.superclass.homework.layerexam.widget.StratifiedExamResultEnrolledView
import com.callaria.superclass.homework.layerexam.widget.StratifiedExamResultHeadView
import com.callaria.superclass.homework.layerexam.widget.StratifiedExamResultUnEnrolledView
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.view.BaseErrorView
import com.gyf.immersionbar.ImmersionBar

/**
 * 测验结果页面
 */
@Route(path = "/exam/StratifiedExamResultActivityKt")
class StratifiedExamResultActivityKt : BaseActivity(), View.OnClickListener {

    /**
     * The exam number is required: without it the page finishes and no request is sent. The record
     * number is optional and goes into the request as is, possibly null.
     */
    private var mExamNumber: String? = null
    private var mExamRecordNumber: String? = null


    /**
     * 顶部状态栏占位视图
     */
    private var mHeaderDivider: View? = null

    /**
     * Set only in onLoadSuccess and read by applyTransferClazz. Until the first success it is
     * null, and a transfer request would then carry null class numbers.
     */
    private var mData: StratifiedExamResult? = null

    /**
     * The extra keys are shared by both start methods and getPageParams, so the writer and the
     * reader stay in step.
     */
    companion object {
        /**
         * 申请调课
         */
        private val TYPE_EXCHANGE_COURSE = 0

        /**
         * 前一个界面传过来的 测验号
         */
        private val EXTRA_EXAM_NUMBER = "LAYER_EXTRA_EXAM_NUMBER"

        /**
         * 前一个界面传过来的 作业号
         */
        private val EXTRA_EXAM_USER_RECORD_NUMBER = "LAYER_EXTRA_EXAM_USER_RECORD_NUMBER"

        /**
         * This overload leaves the record extra unset, so getPageParams reads it back as null.
         * With a null context nothing is started.
         */
        fun start(context: Context?,   examNumber: String?) {
            if (context != null) {
                val intent = Intent(context, StratifiedExamResultActivityKt::class.java)
                intent.putExtra(EXTRA_EXAM_NUMBER, examNumber)
                context.startActivity(intent)
            }
        }

        fun start(context: Context?,   examNumber: String?, examRecordNumber: String?) {
            if (context != null) {
                val intent = Intent(context, StratifiedExamResultActivityKt::class.java)
                intent.putExtra(EXTRA_EXAM_NUMBER, examNumber)
                intent.putExtra(EXTRA_EXAM_USER_RECORD_NUMBER, examRecordNumber)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)

        // 沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        removeWindowBackground()

        setContentView(R.layout.activity_stratified_exam_result_new)

        // Order matters: initViews registers the error view container before any load can fail,
        // and getPageParams must fill mExamNumber before loadExamResultData reads it.
        initViews()
        getPageParams()
        loadExamResultData()
    }

    /**
     * 获取页面之间的参数
     */
    private fun getPageParams() {
        if (intent != null) {
            mExamNumber = intent.getStringExtra(EXTRA_EXAM_NUMBER)
            mExamRecordNumber = intent.getStringExtra(EXTRA_EXAM_USER_RECORD_NUMBER)
        }
        // finish() only schedules the close, so onCreate still goes on to loadExamResultData. With
        // a null number, the let there skips the request.
        if (TextUtils.isEmpty(mExamNumber)) {
            //测验号都没有不继续
            finish()
        }
    }

    /**
     * 获取分层测验结果
     */
    private fun loadExamResultData() {
        // When mExamNumber is null, neither callback runs and the page stays unfilled.
        mExamNumber?.let {
            StratifiedExamResultRequestUtils.getLayerExamResult(this, StratifiedExamResultReq(it, mExamRecordNumber), object : StratifiedExamResultRequestUtils.LoadDataListener<StratifiedExamResult> {
                // Any shown error view is hidden and then replaced with the Error type. The
                // failure code and message are not used.
                override fun onLoadFailure(e: Throwable, code: Int, msg: String) {
                    GTHomeworkLog.log("获取数据失败")
                    hideErrorView()
                    setupErrorView(BaseErrorView.ErrorType.Error)
                }

                // The data is stored before rendering, so button taps always see the data that is
                // on screen.
                override fun onLoadSuccess(data: StratifiedExamResult) {
                    GTHomeworkLog.log("获取数据成功")
                    hideErrorView()
                    mData = data
                    handleExamResultData(data)
                }
            })
        }
    }

    /**
     * Each refresh sends a new request, and mData is replaced only if that request succeeds.
     */
    override fun onRefreshData() {
        super.onRefreshData()
        loadExamResultData()
    }


    /**
     * 处理测验页面数据
     */
    private fun handleExamResultData(data: StratifiedExamResult?) {
        if (data == null) return
        //顶部测验成绩
        val headView = findViewById<StratifiedExamResultHeadView>(R.id.stratifiedresultactivity_head_view)
        headView.setData(data.headData)

        // Both cards get their visibility set on every render, so a reload that changes the
        // enrollment state swaps the cards correctly.
        if (data.isEnroll()) {
            //已报名的展示情况
            //未报名的卡片布局
            findViewById<StratifiedExamResultUnEnrolledView>(R.id.stratifiedresultactivity_unenrolled_view).visibility = View.GONE
            //已经报名的卡片布局
            findViewById<StratifiedExamResultEnrolledView>(R.id.stratifiedresultactivity_enrolled_view).visibility = View.VISIBLE
            findViewById<StratifiedExamResultEnrolledView>(R.id.stratifiedresultactivity_enrolled_view).setData(data.enrollData)
        } else {
            //未报名的展示情况
            //已经报名的卡片布局
            findViewById<StratifiedExamResultEnrolledView>(R.id.stratifiedresultactivity_enrolled_view).visibility = View.GONE
            //未报名的卡片布局
            findViewById<StratifiedExamResultUnEnrolledView>(R.id.stratifiedresultactivity_unenrolled_view).visibility = View.VISIBLE
            findViewById<StratifiedExamResultUnEnrolledView>(R.id.stratifiedresultactivity_unenrolled_view).setData(data.unEnrollData)
        }

        //底部按钮
        findViewById<CustomLeftRightButtonView>(R.id.stratifiedresultactivity_bottom_button_view).setOnClickListener(object : CustomLeftRightButtonView.CustomLeftRightListener {
            override fun ok() {
                GTHomeworkLog.log("点击申请调课按钮")
                //申请调课
                applyTransferClazz()
            }

            override fun cancel() {
                GTHomeworkLog.log("暂不调课")
                showTransferClazzDialog()
            }

        })
        // When canTransferClass() is false, the bar is gone, so neither the transfer nor the
        // dialog can be reached.
        findViewById<CustomLeftRightButtonView>(R.id.stratifiedresultactivity_bottom_button_view).visibility = if (data.canTransferClass()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initViews() {
        // The error view is hosted in the root container with a zero dp offset.
        setupErrorView(findViewById<RelativeLayout>(R.id.stratifiedresultactivity_root_layout_container), DisplayUtils.dpToPx(this, 0))
        mHeaderDivider = findViewById(R.id.stratifiedresultactivity_driver)
        setHeaderDividerHeight()
        findViewById<ImageView>(R.id.stratifiedresultactivity_iv_back).setOnClickListener(this)
    }

    /**
     * 设置顶部背景的状态栏高度（状态栏为透明）
     */
    private fun setHeaderDividerHeight() {
        mHeaderDivider?.let {
            var params = it.layoutParams
            // The divider is given the status bar height so the header content starts below the
            // status bar, which the base comment above describes as transparent.
            params.height = DisplayUtils.getStatusBarHeight(this)
            it.layoutParams = params
        }
    }

    /**
     * Only the back image is registered with this listener, so any other id falls through and does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //关闭
            R.id.stratifiedresultactivity_iv_back -> finish()
        }
    }


    /**
     * 处理调课
     */
    private fun applyTransferClazz() {
        HubbleStatisticsUtils.onEvent(this, "5388546973526016")
        // Both values are read null-safely: a missing mData or missing class information sends
        // null for that class number.
        val sourceClazzNumber = mData?.sourceClazzInformation?.clazzNumber
        val targetClazzNumber = mData?.targetClazzInformation?.clazzNumber
        StratifiedExamResultRequestUtils.transferClazzForLayerExam(this, StratifiedExamTransferClazzReq(sourceClazzNumber, targetClazzNumber), object : StratifiedExamResultRequestUtils.LoadDataListener<StratifiedTransferClazzData> {
            // On failure the event is only logged, and the user gets no visible feedback.
            override fun onLoadFailure(e: Throwable, code: Int, msg: String) {
                GTHomeworkLog.log("申请调课失败")
            }

            override fun onLoadSuccess(data: StratifiedTransferClazzData) {
                goToExchangeCourse(data)
            }

        })
    }

    /**
     * 跳转调课申请
     */
    private fun goToExchangeCourse(data: StratifiedTransferClazzData) {
        // Every value the order page needs comes from the transfer response, except the transfer
        // type, which is always TYPE_EXCHANGE_COURSE (0), and the reason, which is a string
        // resource.
        ARouter.getInstance().build("/order/ExChangedCourseActivity")
            .withString("EXTRA_ORDER_NUMBER", data.orderNumber)
            .withString("EXTRA_PAY_NUMBER", data.payNumber)
            .withInt("EXTRA_LEFT_COUNT", data.leftCount)
            .withInt("EXTRA_ORDER_TYPE", data.transferType)
            .withInt("EXTRA_TRANSFER_TYPE", TYPE_EXCHANGE_COURSE)
            .withString("EXTRA_TRANSFER_REASON", getString(R.string.transfer_clazz_reason))
            .withString("EXTRA_TRANSFER_TARGET_CLAZZ_NUMBER", data.targetClazzNumber)
            .navigation(this)
    }

    /**
     * The dialog is kept so that its Cancel branch and onDestroy can dismiss it. Each cancel tap
     * builds a new dialog and overwrites this reference.
     */
    private var mTransferClazzDialog: CommonDialog? = null
    private fun showTransferClazzDialog() {
        HubbleStatisticsUtils.onEvent(this, "5388562097793024")
        mTransferClazzDialog = DialogUtils.dialogMessage(
            this,
            getString(R.string.transfer_clazz_dialog_title),
            getString(R.string.transfer_clazz_dialog_msg),
            getString(R.string.transfer_clazz_dialog_title_btn_ok),
            getString(R.string.confirm_submit_dialog_btn_cancel)
        ) { clickType ->
            when (clickType) {
                // Ok leaves the result page without sending any transfer request.
                CommonDialog.CommonDialogClickType.Ok -> {
                    HubbleStatisticsUtils.onEvent(this@StratifiedExamResultActivityKt, "5388564081567744")
                    finish()
                }
                CommonDialog.CommonDialogClickType.Cancel -> {
                    mTransferClazzDialog?.dismiss()
                }
                else -> {

                }
            }
        }
    }

    /**
     * 关闭弹框
     */
    private fun dismissDialog(dialog: CommonDialog?) {
        // Only a dialog that exists and is currently showing is dismissed, so null or closed
        // dialogs are ignored.
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        // Both the head view's dialog and the transfer dialog are closed before super.onDestroy,
        // while the views can still be found. The reference is then cleared.
        findViewById<StratifiedExamResultHeadView>(R.id.stratifiedresultactivity_head_view).dismissDialog()
        dismissDialog(mTransferClazzDialog)
        mTransferClazzDialog = null
        super.onDestroy()
    }
}
