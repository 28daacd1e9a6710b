package com.ixtavan.syrabex.confucianism.ui

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.adapter.LevelVPAdapter
import com.ixtavan.syrabex.confucianism.bean.LevelItemInfo
import com.ixtavan.syrabex.confucianism.databinding.ActivityLevelBinding
import com.ixtavan.syrabex.confucianism.databinding.LevelTabItemBinding
import com.ixtavan.syrabex.confucianism.viewmodel.LevelViewModel
import com.ixtavan.network.http.exception.ExceptionUtil
import com.ixtavan.user.UserConstants
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ixtavan.common_library.R as CommonR

/**
 * Shows the available course levels as pages in a ViewPager, each paired with a custom tab, and
 * lets the user pick one and submit it with the next button. The user's current level is resolved
 * first, in initData, and then the screen is built in initView.
 */
open class LevelActivity : BaseActivity() {
    companion object {
        const val TAG = "LevelActivity"
    }

    /**
     * Inflated and set as the content view in onCreate, before anything reads it.
     */
    protected lateinit var levelBinding: ActivityLevelBinding
    internal lateinit var levelViewModel: LevelViewModel
    /**
     * Filled from the level-info response in initData. The pager adapter, the tab labels and the
     * name lookup all index or scan this same list.
     */
    private var levelList: List<LevelItemInfo> = mutableListOf()
    /**
     * -1 until initData reads it from UserConstants or from the editUserInfo response.
     */
    private var currentLevel: Int = -1
    /**
     * The page index sent to switchLevel when next is pressed. It is kept in step with the pager
     * by onPageSelected and seeded at the end of initView.
     */
    internal var selectLevel: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        levelBinding = ActivityLevelBinding.inflate(layoutInflater)
        setContentView(levelBinding.root)

        // The view model must exist before initData runs, because the launched coroutine calls
        // into it.
        levelViewModel = ViewModelProvider(this)[LevelViewModel::class.java]
        initData()
    }

    private fun initData() {
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            XLog.d(TAG, "editUserInfo error $e")
        }
        // Runs on IO. The handler only logs, so any failure here means initView is never reached
        // and the screen stays empty.
        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            val userRightInfo = UserConstants.userRightInfo
            val userInfo = UserConstants.userInfo
            currentLevel = UserConstants.userLevel
            //如果已经切换过年级且已经注册ctable则不再重复调用接口
            if (!(userRightInfo.isHasCtable && currentLevel != -1 || userRightInfo.pageStyleType == 1)) {
                // The async is awaited right away, so the age-stage check and editUserInfo finish
                // before the level is read.
                val response = async {
                    val ageStage = levelViewModel.checkAgeToAgeStage()
                    XLog.d(TAG, "ageStage $ageStage")
                    return@async ExceptionUtil.catchBusinessException(
                        levelViewModel.editUserInfo(
                            userInfo.uid,
                            userInfo.nickName,
                            0,
                            0,
                            userInfo.year,
                            userInfo.month,
                            null,
                            0,
                            ageStage
                        ),
                        WeakReference<Activity>(this@LevelActivity)
                    )
                }.await()

                // A missing level in the response becomes 0. It is cached with isHasCtable=true so
                // the condition above skips this call next time.
                currentLevel = response.data?.userInfo?.courseLevel ?: 0
                UserConstants.userLevel = currentLevel
                UserConstants.userRightInfo = UserConstants.userRightInfo.apply {
                    //标记已assignctable
                    this.isHasCtable = true
                }
            }
            XLog.d(TAG, "currentLevel $currentLevel")

            // The level list is fetched on every path, whether or not editUserInfo ran.
            val levelInfo = ExceptionUtil.catchBusinessException(
                levelViewModel.getLevelInfo(),
                WeakReference<Activity>(this@LevelActivity)
            )
            // A null payload yields an empty list, which leaves the pager with no pages.
            levelList = levelInfo.data?.levelList ?: mutableListOf()
            // initView touches views, so it must run on the main thread.
            withContext(Dispatchers.Main) {
                initView()
            }
        }
    }

    /**
     * Builds the pager adapter from levelList, links the tabs to it, and wires the selection
     * styling and the next button.
     */
    internal fun initView() {
        val levelAdapter = LevelVPAdapter(levelList, this)
        levelBinding.levelViewPager.adapter = levelAdapter

        ///ViewPager页改变回调
        levelBinding.levelViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                XLog.d(TAG, "onPageSelected $position")
                // Records the swiped-to page so that the next button submits it.
                selectLevel = position
            }
        })


        // Creates one tab per adapter page. Custom views are attached afterwards in the loop
        // below.
        levelBinding.levelTabLayout.setupWithViewPager(
            levelBinding.levelViewPager
        )
        levelBinding.levelTabLayout.setSelectedTabIndicator(0)
        for (i in 0 until levelAdapter.count) {
            val tab = levelBinding.levelTabLayout.getTabAt(i)
            val levelTabItemBinding = LevelTabItemBinding.inflate(layoutInflater)
            tab?.customView = levelTabItemBinding.root
            // The pager is still on page 0 at this point, so tab 0 gets the selected image, height
            // and white text by hand.
            if (i == 0) {
                levelTabItemBinding.levelTabImg.layoutParams.height =
                    resources.getDimensionPixelSize(R.dimen.dp_86)
                levelTabItemBinding.levelTabImg.setImageResource(R.drawable.level_info_bg_icon)
                levelTabItemBinding.levelTabTv.setTextColor(resources.getColor(R.color.white))
            }
            // Tabs follow adapter order, so a tab's position indexes levelList directly.
            levelTabItemBinding.levelTabTv.text = levelList[tab?.position ?: 0].courseLevelName

            // On pad, the image is 42 high and 28 wide, and the text size is 12.
            if (RouterPath.ISPAD == 1) {
                //pad时tab项下方的图片大小
                var params: ViewGroup.LayoutParams? = levelTabItemBinding.levelTabImg.layoutParams
                params?.height = resources.getDimensionPixelSize(R.dimen.dp_42)
                levelTabItemBinding.levelTabTv.textSize = 12f
                params = levelTabItemBinding.levelTabImg.layoutParams
                params.width = resources.getDimensionPixelSize(CommonR.dimen.dp_28)
                params.height = resources.getDimensionPixelSize(R.dimen.dp_42)
            }
        }
        levelBinding.levelTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Clears the image and restores the unselected height and text colour. Pad uses a
            // smaller height.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val img = tab?.customView?.findViewById<ImageView>(R.id.levelTabImg)
                img?.setImageResource(0)
                val params = img?.layoutParams
                params?.height = resources.getDimensionPixelSize(R.dimen.dp_114)
                val textView = tab?.customView?.findViewById<FontTextView>(R.id.levelTabTv)
                textView?.setTextColor(resources.getColor(CommonR.color.theme_color_text_black_6A))

                if (RouterPath.ISPAD == 1) {
                    //pad时tab项下方的图片大小
                    params?.height = resources.getDimensionPixelSize(CommonR.dimen.dp_26)
                    textView?.textSize = 12f
                }
            }

            // Applies the selected look, moves the pager to this tab, and puts the level name into
            // the next button's text.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val img = tab?.customView?.findViewById<ImageView>(R.id.levelTabImg)
                img?.setImageResource(R.drawable.level_info_bg_icon)
                val params = img?.layoutParams
                params?.height = resources.getDimensionPixelSize(R.dimen.dp_86)
                val textView = tab?.customView?.findViewById<FontTextView>(R.id.levelTabTv)
                textView?.text = levelList[tab?.position ?: 0].courseLevelName
                textView?.setTextColor(resources.getColor(R.color.white))
                levelBinding.levelViewPager.currentItem = tab?.position ?: 0
                levelBinding.nextBtn.text = resources.getString(
                    CommonR.string.level_next_btn,
                    levelList[tab?.position ?: 0].courseLevelName
                )
                if (RouterPath.ISPAD == 1) {
                    //pad时tab项下方的图片大小
                    params?.height = resources.getDimensionPixelSize(R.dimen.dp_42)
                    textView?.textSize = 12f
                }
            }
        })
        // The launch runs switchLevel, then gotoHome, then finish, in that order. If switchLevel
        // throws, the handler only logs, and the screen stays open.
        levelBinding.nextBtn.setOnClickListenerWithoutEffect {
            val exceptionHandler = CoroutineExceptionHandler { _, e ->
                XLog.d(TAG, "error -> message = ${e.message}")
            }
            lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
                //切换年级后跳转首页
                levelViewModel.switchLevel(
                    UserConstants.userInfo.uid ?: "",
                    selectLevel
                )
                levelViewModel.gotoHome()
                finish()
            }
        }
        // 获取当前年级
        var selectLevelName = ""
        // Matches by courseLevel, not by index. The last match wins, and the name stays empty when
        // nothing matches.
        levelList.forEach {
            if (it.courseLevel == currentLevel) {
                selectLevelName = it.courseLevelName
            }
        }
        levelBinding.levelSubTitle.text = resources.getString(R.string.level_subtitle, selectLevelName)
        levelBinding.nextBtn.text = resources.getString(CommonR.string.level_next_btn, selectLevelName)
        // Start from the current level so that pressing next without swiping submits the level the
        // user already has, or the first page when no level is known.
        selectLevel = currentLevel.coerceAtLeast(0)
        // Uses currentLevel as a page index, so levels are assumed to line up with list positions.
        // If the page changes, onPageSelected overwrites selectLevel with the new position.
        levelBinding.levelViewPager.currentItem = currentLevel
        // Keeps every level page alive, so none are destroyed and recreated while swiping.
        levelBinding.levelViewPager.offscreenPageLimit = levelList.size
    }


}
