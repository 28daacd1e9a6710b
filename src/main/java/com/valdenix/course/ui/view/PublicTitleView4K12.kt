/*
 * Title row with a countdown and a province label, held at a fixed 44 dp height. The countdown is
 * started on attach, each time the window becomes visible and on every bind. The province label is
 * refreshed on attach, on bind and on each HomeCityNameChangeEvent while the view is attached.
 * updateProvinceName picks the user profile's province, then the locally saved name, and otherwise
 * a hard-coded default.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.ViewPublicRecyclerTitleLayoutK12Binding
import com.valdenix.course.event.HomeCityNameChangeEvent
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.account.localProvinceName
import com.callaria.superclass.common.account.UserProfileManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 带倒计时和省份名称的标题容器View
 * */
class PublicTitleView4K12 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomepageViewProxy {

    private val binding = ViewPublicRecyclerTitleLayoutK12Binding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered while attached, paired with the unregister in onDetachedFromWindow. City
        // changes sent while detached were missed, so the province is read again.
        EventBus.getDefault().register(this)
        updateProvinceName()
        binding.countdownView.startCountdownToMidnight()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only the change to VISIBLE restarts the countdown; INVISIBLE or GONE leave it untouched.
        if (visibility == VISIBLE) {
            binding.countdownView.startCountdownToMidnight()
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        // 启动倒计时
        binding.countdownView.startCountdownToMidnight()
        // 更新省份名称显示
        updateProvinceName()
    }

    
    override fun initView(subjectId: Int, moduleCode: String) {
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * Delivered on the main thread, so the TextView can be written directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityNameChanged(event: HomeCityNameChangeEvent) {
        updateProvinceName()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(44.getDp(), MeasureSpec.EXACTLY)
        )
    }

    
    /**
     * 更新省份名称显示
     */
    fun updateProvinceName() {
        // Resolution order: a non-blank profile province wins, otherwise a non-blank local name,
        // otherwise the default. For example, with a blank profile province and a local value of
        // "选择地区", the local value is chosen first and then replaced by "北京" below, since that
        // placeholder is treated like an empty name.
        try {
            val userProfileManager = UserProfileManager.getInstance()
            
            var provinceName: String? = null
            
            // 优先从UserProfile中获取选中的省份
            val userProfile = userProfileManager?.getUserProfile()
            val selectedProvince = userProfile?.province
            if (!selectedProvince.isNullOrBlank()) {
                provinceName = selectedProvince
            } else {
                // 如果UserProfile中没有，获取本地保存的省份名称
                val localProvinceName = localProvinceName
                if (!localProvinceName.isNullOrBlank()) {
                    provinceName = localProvinceName
                }
            }
            
            // 如果仍然为空，使用默认值（北京）
            if (provinceName.isNullOrBlank() || provinceName == "选择地区") {
                provinceName = "北京"
            }
            
            // Any exception in the lookup skips this line and the catch shows the same default
            // name instead.
            binding.sectionTitleValue.text = provinceName
        } catch (e: Exception) {
            // 发生异常时使用默认值
            binding.sectionTitleValue.text = "北京"
        }
    }
}
