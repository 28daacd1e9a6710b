/*
 * Runs a two-step screen: an animated welcome page that the confirm button dismisses, then a
 * settings page whose inputs are saved through a network call. ARouter fills showWelcomePage,
 * initInfo and settingInfo in onCreate before initView runs, so the flag picks which entry
 * animation plays. Each page change is an AnimatorSet posted to the root view, and its end
 * listener reveals the page content and clears the stored set. On a successful save, the grade and
 * school go to the user profile service, the feed is told to refresh, the main screen opens and
 * the returned jump URL is followed shortly after finishing. A school list cache is loaded from
 * disk on create and written back on destroy.
 */
package com.valdenix.course.schoolinspector.setting

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.databinding.ActivityInspectorSettingBinding
import com.valdenix.course.logic.SchoolSelectListCacheManager
import com.valdenix.course.schoolinspector.inspectoragain.utils.InspectorSettingTracker
import com.valdenix.course.schoolinspector.setting.api.SchoolExploreSettingApi
import com.valdenix.course.util.SchemeUtil
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.account.getGradeString
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R
import com.callaria.superclass.model.SchoolExploreInitInfo
import com.callaria.superclass.model.SchoolExploreSettingInfo
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.event.UpdateFeedHomeEvent
import com.callaria.superclass.router.service.IUserProfileService
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.ui.toast.ToastManager
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@Route(path = "/course/ui/activity/InspectorSettingActivity")
class InspectorSettingActivity : BaseActivity() {
    /**
     * Assigned first in onCreate; every listener and animation below reads it, so none of them may
     * run before onCreate.
     */
    private lateinit var binding: ActivityInspectorSettingBinding

    /**
     * The default applies when the route carries no value: true starts on the welcome page, false
     * goes straight to the settings animation with the button already reading the settings label.
     */
    @Autowired
    @JvmField
    var showWelcomePage: Boolean = true

    /**
     * Handed to welcomePage.show only after the welcome animation ends.
     */
    @Autowired
    @JvmField
    var initInfo: SchoolExploreInitInfo = SchoolExploreInitInfo()

    /**
     * Handed to settingPage.show together with initInfo once the settings animation ends.
     */
    @Autowired
    @JvmField
    var settingInfo: SchoolExploreSettingInfo = SchoolExploreSettingInfo()

    /**
     * Kept so a rerun or onDestroy can cancel the set; each set's own listener resets its field to
     * null on end or cancel.
     */
    private var settingAnimatorSet: AnimatorSet? = null
    private var welcomeAnimatorSet: AnimatorSet? = null

    /**
     * On every layout pass the width-to-height ratio decides the backgrounds: 1080x1920 gives
     * 0.5625, so the background for the current page is shown, while 2400x1080 gives about 2.2, so
     * both are hidden. Only the matching background is made visible; the other is left as it is.
     */
    private fun compatLand() {
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val scaleFactor = decorView.width.toFloat() / decorView.height

            if (scaleFactor > 0.7f) {
                binding.bottomBg2.gone()
                binding.bottomBg1.gone()
            } else if (showWelcomePage) {
                binding.bottomBg1.visible()
            } else {
                binding.bottomBg2.visible()
            }
        }
    }

    /**
     * Tablets get 35% of the screen width split over both sides, so a 1600 px wide screen gives
     * 280 px left and 280 px right; phones get none.
     */
    private fun getHorPadding(): Float {
        return if (DisplayUtils.isTablet(this)) screenWidth * 0.35f / 2 else 0f
    }

    private fun initView() {
        binding.flContent.setPadding(
            getHorPadding().toInt(),
            binding.flContent.paddingTop,
            getHorPadding().toInt(),
            binding.flContent.paddingBottom
        )
        // Runs on each inset dispatch, placing the header 10 dp below the larger of the status bar
        // and cutout, which the transparent bars set in onCreate would otherwise overlap.
        // Returning the insets unchanged passes them on.
        ViewCompat.setOnApplyWindowInsetsListener(binding.headerNav) { _, insets ->
            val headerNav = binding.headerNav
            val layoutParams = (headerNav.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = insets.maxOfStatusBarAndDisplayCutout() + getDp(10)
            }
            headerNav.layoutParams = layoutParams
            insets
        }
        binding.headerNav.leftViewClickAction = {
            finish()
        }
        binding.confirmBtn.setOnClickListener {
            // Ignore clicks within 600 ms of the last accepted one
            if ((SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long)) > 600L) {
                // The first accepted click while the welcome page shows only switches steps; later
                // clicks try the save.
                if (binding.welcomePage.isVisible()) {
                    binding.welcomePage.hide()
                    showWelcomePage = false
                    binding.confirmBtn.setText("探一下")
                    startShowSettingPageAnim()
                    InspectorSettingTracker.eventInspectorWelcomeClick()
                    // Stays disabled until the settings page callback below enables it.
                    binding.confirmBtn.setEnable(false)
                } else {
                    InspectorSettingTracker.eventInspectorSettingClick()
                    // Returns without feedback when required settings are missing.
                    tryInspector()
                }
                // Written only for accepted clicks, so ignored taps do not extend the 600 ms
                // window.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // The boolean reported by the settings page sets the confirm button's enabled state
        // directly.
        binding.settingPage.setDisPlaySettingInfoCallback {
            binding.confirmBtn.setEnable(it)
        }
        if (showWelcomePage) {
            startShowWelcomePageAnim()
            InspectorSettingTracker.eventInspectorWelcomeShow()
        } else {
            binding.confirmBtn.setText("探一下")
            startShowSettingPageAnim()
        }
        compatLand()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInspectorSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before initView, which reads the injected flag and passes the injected info
        // objects on to the pages.
        ARouter.getInstance().inject(this)
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            transparentNavigationBar()
            init()
        }
        initView()

        // Loads on the IO dispatcher inside lifecycleScope, so the read is cancelled if the
        // activity is destroyed first.
        loadSchoolListFromDisk()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        compatLand()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling a running set, removing its listeners and dropping the reference leaves no
        // set holding listeners that capture this activity.
        settingAnimatorSet?.apply {
            if (isRunning) {
                cancel()
            }
            removeAllListeners()
        }
        settingAnimatorSet = null
        welcomeAnimatorSet?.apply {
            if (isRunning) {
                cancel()
            }
            removeAllListeners()
        }
        welcomeAnimatorSet = null

        // Saved after super.onDestroy, when the activity is already being torn down.
        saveSchoolListToDisk()
    }

    /**
     * 从磁盘加载学校列表缓存
     */
    private fun loadSchoolListFromDisk() {
        // 在协程中从磁盘加载缓存
        lifecycleScope.launch(Dispatchers.IO) {
            val context = applicationContext
            SchoolSelectListCacheManager.loadCacheFromDisk(context)
        }
    }

    /**
     * 将学校列表缓存保存到磁盘
     */
    private fun saveSchoolListToDisk() {
        // lifecycleScope is cancelled once the activity is destroyed, so a scope not tied to the
        // lifecycle lets the save run after onDestroy.
        CoroutineScope(Dispatchers.IO).launch {
            val context = applicationContext
            SchoolSelectListCacheManager.saveCacheToDisk(context)
        }
    }

    /**
     * Also called from the click handler and, when showWelcomePage is false, from initView.
     */
    internal fun startShowSettingPageAnim() {
        settingAnimatorSet?.apply {
            if (isRunning) {
                cancel()
            }
            removeAllListeners()
        }
        // Posted so the background heights are measured; before layout they read 0 and every
        // translation would run from 0 to 0.
        binding.root.post {
            // Over 500 ms the welcome background slides down by its own height while the settings
            // background rises from below, fades in and turns from 15 degrees to level.
            val showAnimatorWelcome = ObjectAnimator.ofFloat(binding.bottomBg1, "translationY", 0f, binding.bottomBg1.height.toFloat()).apply {
                duration = 500L
            }
            val showAnimatorSetting = ObjectAnimator.ofFloat(binding.bottomBg2, "translationY", binding.bottomBg2.height.toFloat(), 0f).apply {
                duration = 500L
            }

            val alphaAnim = ObjectAnimator.ofFloat(binding.bottomBg2, "alpha", 0f, 1f).apply {
                duration = 500L
            }

            // Used as a rotation angle in degrees, not as a distance.
            val offsetDp = 15f
            val rotationAnim = ObjectAnimator.ofFloat(binding.bottomBg2, "rotation", offsetDp, 0f).apply {
                duration = 500L
            }
            settingAnimatorSet = AnimatorSet().apply {
                playTogether(showAnimatorWelcome, showAnimatorSetting, rotationAnim, alphaAnim)
                addListener(object : AnimatorListenerAdapter() {
                    // The settings background is shown only once the set starts, after its start
                    // values of full offset and zero alpha apply.
                    override fun onAnimationStart(animation: Animator) {
                        binding.bottomBg2.visible()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        settingAnimatorSet = null
                    }

                    // The button and settings content appear only after the motion ends, and the
                    // settings-show event is tracked here.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.confirmBtn.visible()
                        binding.welcomePage.gone()
                        binding.settingPage.show(initInfo, settingInfo)
                        InspectorSettingTracker.eventInspectorSettingShow()
                        settingAnimatorSet = null
                    }
                })
                start()
            }

        }
    }

    private fun startShowWelcomePageAnim() {
        welcomeAnimatorSet?.apply {
            if (isRunning) {
                cancel()
            }
            removeAllListeners()
        }
        binding.root.post {
            // Both the welcome background and the bgView rise from one full height below their
            // rest position to 0 over 500 ms.
            val showAnimatorWelcome = ObjectAnimator.ofFloat(binding.bottomBg1, "translationY", binding.bottomBg1.height.toFloat(), 0f).apply {
                duration = 500L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        binding.bottomBg1.visible()
                    }
                })
            }
            val bgViewAnim = ObjectAnimator.ofFloat(binding.bgView, "translationY", binding.bgView.height.toFloat(), 0f).apply {
                duration = 500L
            }

            // Uses bgView's height rather than its own, so the icon travels exactly with bgView.
            val moveEdgeUpAnim = ObjectAnimator.ofFloat(binding.edgeIcon, "translationY", binding.bgView.height.toFloat(), 0f).apply {
                duration = 500L
            }
            welcomeAnimatorSet = AnimatorSet().apply {
                playTogether(showAnimatorWelcome, bgViewAnim, moveEdgeUpAnim)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        welcomeAnimatorSet = null
                    }

                    // The welcome content is filled with initInfo only after the rise ends.
                    override fun onAnimationEnd(animation: Animator) {
                        binding.confirmBtn.visible()
                        binding.welcomePage.show(initInfo)
                        welcomeAnimatorSet = null
                    }
                })
                start()
            }

        }
    }

    internal fun tryInspector() {
        val params = binding.settingPage.getSettingSaveParams()

        // Any blank grade, blank current school or empty target list stops here without a request.
        if (params.gradeId.isBlank() || params.currentSchoolId.isBlank() || params.targetSchoolIds.isEmpty()) {
            return
        }

        // Tied to the activity, so a response arriving after destroy is dropped with the cancelled
        // coroutine.
        lifecycleScope.launch {
            val result = apiCall(false) {
                val moshiApiService = APIFactory.getMoshiApiService(SchoolExploreSettingApi::class.java)
                moshiApiService.saveSetting(params)
            }

            when (result) {
                is Success -> {
                    // A grade that is not an integer falls back to 1: "7" gives 7, "abc" gives 1.
                    val gradeId = params.gradeId.toIntOrNull() ?: 1
                    // The service is looked up again before each update; a null lookup just skips
                    // that one update.
                    var uci = ARouter.getInstance()
                        .build("/user2/profile/service")
                        .navigation() as? IUserProfileService
                    uci?.updateGradeAndIdentity(gradeId.toString(), "")
                    uci = ARouter.getInstance()
                        .build("/user2/profile/service")
                        .navigation() as? IUserProfileService
                    uci?.updateLocalUserProfileGradeAndIdentityInfo(gradeId.toString(), "", getGradeString(gradeId), "")

                    uci = ARouter.getInstance()
                        .build("/user2/profile/service")
                        .navigation() as? IUserProfileService
                    uci?.updateCurrentSchool(params.currentSchool)

                    // Tells the feed home to reload with the new grade and school.
                    EventBus.getDefault().post(UpdateFeedHomeEvent("", ""))

                    (ARouter.getInstance().build("/scheme/intent_service").navigation() as IntentService)
                        .skipToMainActivity(this@InspectorSettingActivity, "")

                    // The activity finishes before the jump; the delayed post on its root view
                    // still follows 200 ms later.
                    finish()

                    binding.root.postDelayed({
                        try {
                            // Uses the application context because this activity is finishing; any
                            // exception from the jump is only printed.
                            SchemeUtil.jump(IAppContext.application, (result.data).jumpUrl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, 200)
                }
                is Failure -> {
                    // The page stays open, so the user can press confirm again.
                    ToastManager.getInstance().showToastCenter(this@InspectorSettingActivity, "系统开小差啦，请稍后重试")
                }
            }
        }
    }

    /**
     * Set in each onResume, so every resume-to-pause span is reported separately in onPause.
     */
    private var startTimeMillis: Long = 0L
    override fun onResume() {
        super.onResume()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        InspectorSettingTracker.reportPageStayTime("校探设置页",
            startTimeMillis, System.currentTimeMillis())
    }
}
