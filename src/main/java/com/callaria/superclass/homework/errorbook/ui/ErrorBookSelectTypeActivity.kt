/*
 * Shows a chooser between two error-book screens for one course, using the course number, course
 * name, lecture id and H5 flag that ARouter injects. onCreate injects these arguments, builds the
 * view and asks the presenter which types the course supports; onRefreshData repeats that request.
 * The presenter then calls back through the contract methods to show a network error, an empty
 * state, the chooser or a direct jump. Tapping either picture opens the matching list screen,
 * keeps this one open and uploads a statistics event.
 */
package com.callaria.superclass.homework.errorbook.ui

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.common.base.mvp.BaseMvpActivity
import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.errorbook.mvp.contract.ErrorBookSelectTypeContract
import com.callaria.superclass.homework.errorbook.mvp.presenter.ErrorBookSelectTypePresenter
import com.callaria.superclass.homework.errorbook.statistical.ErrorBookStatisticalUtil
import com.callaria.superclass.ui.utils.DisplayUtils
import com.callaria.superclass.ui.view.BaseErrorView
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_error_book_select_type.*

import kotlin.jvm.JvmField

/**
 * 错题本分类选择页
 */
@Route(path = "/homework/ErrorBookSelectTypeActivity")
class ErrorBookSelectTypeActivity :
    BaseMvpActivity<ErrorBookSelectTypeContract.View, ErrorBookSelectTypeContract.Presenter>(),
    ErrorBookSelectTypeContract.View{

    private var immersionBar: ImmersionBar? = null

    //是否来源于H5
    @JvmField
    @Autowired
    var isFromHtml = false

    //课程号
    @JvmField
    @Autowired
    var courseNumber = ""

    //课程名称
    @JvmField
    @Autowired
    var courseName = ""

    //讲次号
    @JvmField
    @Autowired
    var lectureId = ""

    /**
     * Sizes both pictures to a fixed 2.22:1 ratio from ivNormal's measured width. For example, a
     * width of 666 px gives a height of 300 px. The pictures share one height, so the interactive
     * one follows the width of the normal one.
     */
    private fun adjustTypePicture() {
        val height = ivNormal.width / 2.22
        ivNormal.layoutParams.also {
            it.height = height.toInt()
            // Assigning the params back makes the view request a new layout with the new height.
            ivNormal.layoutParams = it
        }
        ivInteractive.layoutParams.also {
            it.height = height.toInt()
            ivInteractive.layoutParams = it
        }
    }

    private fun initView() {

        setupErrorView(rootView, DisplayUtils.dp2px(this, 64f))
        // Runs after the first layout pass. Before that the width is 0, which would give a height
        // of 0.
        ivNormal.post {
            adjustTypePicture()
        }
        ivNormal.setOnClickListener {
            // Passing false keeps this chooser in the back stack, so back returns to it.
            navigateToNormalErrorBook(false)
            ErrorBookStatisticalUtil.uploadErrorBookEvent(
                this,
                "6113909982980096",
                courseNumber
            )
        }
        ivInteractive.setOnClickListener {
            navigateToInteractiveErrorBook(false)
            ErrorBookStatisticalUtil.uploadErrorBookEvent(
                this,
                "6113911956203520",
                courseNumber
            )
        }
    }

    /**
     * 跳转到常规题错题本
     */
    override fun navigateToNormalErrorBook(needFinish: Boolean) {
        GTHomeworkLog.log("跳转到常规题错题")
        // Forwards all four routed arguments under snake_case keys. The interactive route below
        // sends only the course number, under a camelCase key.
        ARouter.getInstance().build("/homework/ErrorBookExerciseListActivity")
            .withString("course_number", courseNumber)
            .withString("course_name", courseName)
            .withString("lecture_id", lectureId)
            .withBoolean("is_from_html", isFromHtml)
            .navigation(this)
        // When true, the chooser leaves the back stack, so back from the target skips it.
        if (needFinish) {
            finish()
        }
    }

    /**
     * 跳转到互动题错题本
     */
    override fun navigateToInteractiveErrorBook(needFinish: Boolean) {
        GTHomeworkLog.log("跳转到互动题错题")
        ARouter.getInstance().build("/homework/ErrorBookInteractiveQuestionActivity")
            .withString("courseNumber", courseNumber)
            .navigation(this)
        if (needFinish) {
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the @Autowired fields are read. Until then they hold false and empty
        // strings, and the request below would be sent with an empty course number.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_error_book_select_type)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        initView()
        // With a null presenter, nothing is requested and no callback ever shows content.
        presenter?.requestSupportType(courseNumber)
    }

    /**
     * A retry from the error view sends the same request again.
     */
    override fun onRefreshData() {
        presenter?.requestSupportType(courseNumber)
    }

    override fun showNetWorkException() {
        // Each result callback sets up the header itself, because any one of them may be the first
        // state shown.
        header.setLeftButtonType(1)
        header.setDividerVisibility(View.VISIBLE)
        header.setTitle(courseName)
        GTHomeworkLog.log("网络异常")
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable)
    }

    override fun showNoErrorQuestion() {
        header.setLeftButtonType(1)
        header.setDividerVisibility(View.VISIBLE)
        header.setTitle(courseName)
        GTHomeworkLog.log("没有错题")
        setupErrorView(
            BaseErrorView.ErrorType.NoData,
            R.drawable.no_discount,
            R.string.error_book_no_error_exercise
        )
    }

    /**
     * This is the only path that makes the chooser layout visible. A null encourageStr leaves the
     * text view empty.
     */
    override fun showSelectType(encourageStr: String?) {
        header.setLeftButtonType(1)
        header.setDividerVisibility(View.VISIBLE)
        header.setTitle(courseName)
        selectTypeLayout.visibility = View.VISIBLE
        tvEncourage.text = encourageStr
        ErrorBookStatisticalUtil.uploadErrorBookEvent(
            this,
            "6113907463448576",
            courseNumber
        )
    }

    override fun createPresenter(): ErrorBookSelectTypeContract.Presenter {
        return ErrorBookSelectTypePresenter()
    }
}
