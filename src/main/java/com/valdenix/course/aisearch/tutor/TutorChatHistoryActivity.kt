/*
 * Shows the chat history of one room: the room id arrives as a route parameter, and the chat
 * fragment embedded in the layout loads the records. onCreate injects the route fields, sets the
 * layout, then configures the fragment and asks it for history. This order matters because the
 * room id and the fragment exist only after the earlier steps.
 */
package com.valdenix.course.aisearch.tutor

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.course.R
import com.valdenix.course.aisearch.statistic.eventTutorChatHistoryShow
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.databinding.ActivityTutorChatHistoryBinding
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/course/ui/activity/TutorChatHistoryActivity")
class TutorChatHistoryActivity : BaseActivity(), IFunction {
    @JvmField
    @Autowired(name = "roomId")
    var roomId = ""

    private lateinit var binding: ActivityTutorChatHistoryBinding
    /**
     * The lazy lookup by layout id succeeds only after setContentView has added the fragment, and
     * the cast fails if a different fragment type is there.
     */
    private val tutorChatFragment: TutorChatFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.message_fragment) as TutorChatFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills roomId from the route extras; it stays empty if the caller passed none.
        ARouter.getInstance().inject(this)
        ImmersionBar.with(this)
            .statusBarColor("#00000000")
            .statusBarDarkFont(true)
            .transparentNavigationBar()
            .init()
        binding = ActivityTutorChatHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Timestamp cards are turned on and the room id is set before the history request, so the
        // request uses both.
        tutorChatFragment.apply {
            enableAddTimeStampCard(true)
            setRoomId(roomId)
            requestHistoryData()
        }
        initView()
    }

    override fun supportFading() = false

    override fun supportPinTop() = false

    override fun useSmallWidth() = false

    override fun getAISearchBarBottomY(): Int = 0

    override fun getQASentenceTip(): String = "解析完毕，历史记录仅保留图片"

    private fun initView() {
        eventTutorChatHistoryShow()

        //Layout延伸到状态栏的处理
        ViewCompat.setOnApplyWindowInsetsListener(binding.tutorHeaderBar) { _, windowInsets ->
            binding.tutorHeaderBar.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    getDp(10) + windowInsets.maxOfStatusBarAndDisplayCutout()
                // Reassigning the same params object makes the bar lay out again with its new top
                // margin: 10 dp plus the larger of the status bar and cutout insets, for example
                // 34 dp with a 24 dp status bar.
                layoutParams = layoutParams
            }
            // The insets are returned unconsumed, so later listeners still receive them.
            windowInsets
        }

        // The header's left button closes the screen.
        binding.tutorHeaderBar.leftViewClickAction = { finish() }
    }

    override fun onNormalModeShow() {
        super.onNormalModeShow()
    }

    override fun onTutorModeSHow() {
        super.onTutorModeSHow()
    }
}
