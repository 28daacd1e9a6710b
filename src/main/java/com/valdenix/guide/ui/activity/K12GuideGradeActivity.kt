/*
 * Runs the K12 step of the guide flow: it loads stage tabs, lets the user pick a grade, stores
 * that choice locally and through updateGradeInfoByGuide, then routes to the learning-address
 * page. Loading goes through K12SelectedStageManager while the error view shows a loading state,
 * and a tap on the error view retries the request. The page registers with EventBus after initView
 * and unregisters in onDestroy. It closes itself when the address step posts its
 * GuideStageFinishEvent. Back presses are swallowed with a toast, so the page leaves only through
 * that event or finishGuide.
 */
package com.valdenix.guide.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.guide.R
import com.valdenix.guide.databinding.ActivityGradeK12LayoutBinding
import com.valdenix.guide.logic.FinishGuideAction
import com.valdenix.guide.logic.K12SelectedStageManager
import com.valdenix.guide.statistic.guideK12SelectClick
import com.valdenix.guide.statistic.guideK12SelectShow
import com.valdenix.guideapi.GuideStageFinishEvent
import com.valdenix.guideapi.GuideStageType
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.common.account.setLocalGradeId
import com.callaria.superclass.common.account.setLocalGradeName
import com.callaria.superclass.common.account.updateGradeInfoByGuide
import com.callaria.superclass.common.course.event.StageEditItemClickEvent
import com.callaria.superclass.router.event.SubjectPickFinishEvent
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.view.tab.data.StageTabOption
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(
    path = "/activity/K12GuideGradeActivity"
)
class K12GuideGradeActivity : BaseActivity() {

    private lateinit var binding: ActivityGradeK12LayoutBinding

    /**
     * Backing list handed to the tab view; it is cleared and refilled on each successful load
     * rather than appended to.
     */
    private val optionList = mutableListOf<StageTabOption>()

    private fun initView() {

        guideK12SelectShow()
        // 拉取全部的Subject
        requestAllSubject()

        // 点击刷新
        binding.errorView.setErrorListener {
            requestAllSubject()
        }

        // 选择年级状态
        binding.stageTabListView.setClickListener {
            guideK12SelectClick()
            setLocalGradeName(it.display)
            try {
                // The interested-subject list is replaced with the subjects the manager maps to
                // this option's ID, before the current subject ID is read for the navigation
                // below.
                SubjectInterestedManager.updateLocal(
                    K12SelectedStageManager.obtainK12SubjectList(
                        it.optionId.toInt()
                    )
                )
                setLocalGradeId(it.optionId.toInt())
                // Posts the grade change, then a subject-pick-finished event, so subscribers hear
                // of the choice before the address page opens.
                EventBus.getDefault()
                    .post(StageEditItemClickEvent(it.display, it.optionId.toInt(), it.value.toInt()))
                EventBus.getDefault().post(SubjectPickFinishEvent())
                updateGradeInfoByGuide(it.optionId.toInt(), it.display)
                ARouter.getInstance().build("/target/LearningAddressActivity")
                    .withString("subjectId", SubjectInterestedManager.getPageCurSubjectId())
                    .withString("pageId", "7732637955549184")
                    .withString("page", "引导流程-地址选择")
                    .navigation(this@K12GuideGradeActivity)
            } catch (e: Exception) {
                finishGuide()
            }
        }

        // For the app label checked here, the primary background image is hidden and an alternate
        // background view and color are shown instead.
        if (IAppContext.get().getAppLabel() == "ketang") {
            binding.ivPrimaryBg.visibility = View.GONE
            binding.clViewBg.visibility = View.VISIBLE
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    this, R.color.colorMainBackground
                )
            )
        }

    }

    private fun requestAllSubject() {
        binding.errorView.visible()
        binding.errorView.setErrorType(BaseErrorView.ErrorType.Loading)
        // The lifecycle coroutine scope cancels this request when the activity is destroyed.
        lifecycle.coroutineScope.launch {
            K12SelectedStageManager.requestAllSubject(
                successListener = {
                    K12SelectedStageManager.stageTabOptionList
                        .map { stageTabOption ->
                            stageTabOption.apply {
                                // Every option is unselected before display, so each load starts
                                // with no grade highlighted; apply changes the manager's own
                                // objects in place.
                                tabOptionList.forEach {
                                    it.isSelect = false
                                }
                            }
                        }.run {
                            // On success the tabs replace optionList, reach the tab view, and the
                            // loading view is hidden.
                            optionList.clear()
                            optionList.addAll(this)
                            binding.stageTabListView.setList(optionList)
                            binding.errorView.gone()
                        }
                },
                false
            )

        }
    }

    override fun finish() {
        super.finish()
        // Every finish, from any path, closes with the slide-to-bottom exit animation and no enter
        // animation.
        overridePendingTransition(0, R.anim.activity_close_to_bottom)
    }

    /**
     * Ends the guide at the K12 page: broadcasts a GuideStageFinishEvent of type K12GuidePage,
     * hands a second event of the same type to FinishGuideAction, then closes. This page's own
     * subscriber ignores that type, so the explicit finish is what closes it.
     */
    fun finishGuide() {
        val stageType = GuideStageType.K12GuidePage
        val event = GuideStageFinishEvent(stageType)
        EventBus.getDefault().post(GuideStageFinishEvent(stageType))
        FinishGuideAction.finishGuide(event, this)
        finish()
    }

    /**
     * super is not called, so back never leaves the page; the user only sees the hint toast.
     */
    override fun onBackPressed() {
        ToastManager.getInstance().showToastCenter(this, "请根据页面提示进行操作哦")
    }

    /**
     * The light status bar flag used below needs API 23 or higher.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGradeK12LayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window: Window = window
        //清除半透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //内容延伸到状态栏下方，并使用深色状态栏图标
        val decorView = window.decorView
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        //设置透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        ARouter.getInstance().inject(this)
        initView()
        // Registered only after initView, so events posted before this line are not delivered to
        // this page.
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(
        threadMode = ThreadMode.POSTING
    )
    /**
     * POSTING mode runs on the poster's thread. Only the address step's finish closes this page;
     * K12GuidePage events, including the one finishGuide posts, are ignored.
     */
    fun onEvent(event: GuideStageFinishEvent) {
        if (event.type == GuideStageType.K12GuideAddress) {
            finish()
        }
    }

}
