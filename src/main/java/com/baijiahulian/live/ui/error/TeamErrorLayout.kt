/*
 * Shows an error page with back and retry buttons inside a FrameLayout. bindData fills the title,
 * reason and an optional suggestion, and stores handleWay, which the retry click reads later. The
 * suggestion comes from routerListener's room info, so routerListener should be set before
 * bindData. On retry, when LiveInjectControl.checkPage is on, a timestamp in shared preferences
 * blocks repeated clicks. Otherwise handleWay 0 or 1 re-enters the room, and any other value calls
 * doHandleErrorNothing.
 */
package com.baijiahulian.live.ui.error

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.databinding.FragmentErrorBinding
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.trackFlow
import com.baijiahulian.live.ui.utils.ToastUtil
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil

class TeamErrorLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: FragmentErrorBinding = FragmentErrorBinding.inflate(LayoutInflater.from(context), this, true)

    var routerListener: LiveRoomRouterListener? = null

    /**
     * Stays -1 until bindData runs, so a retry before binding falls to the else branch.
     */
    private var handleWay = -1

    init {
        //返回按钮
        binding.fragmentErrorBack.setOnClickListener { (context as? Activity)?.finish() }
        //重试按钮
        binding.fragmentErrorRetry.setOnClickListener {
            //如果用户开启了防刷新校验，这里就需要弹框提示
            if (LiveInjectControl.checkPage) {
                //获取上一次点击重试的时间
                val lastRefreshTime = SharedPreferencesUtil.getInstance().getLong(context, "refreshInterval", 0L)
                //获取当前时间
                val currentTimeMillis = System.currentTimeMillis()
                //查看当前时间和记录的时间之差是否不超过2s
                val clickFrozen = lastRefreshTime != 0L && ((currentTimeMillis - lastRefreshTime) / 1000) <= 2
                //记录当前点击重试的时间
                SharedPreferencesUtil.getInstance().putData(context, "refreshInterval", currentTimeMillis)
                //弹提示
                if (clickFrozen) {
                    // The elapsed time uses integer seconds: 2999 ms after the last click gives 2
                    // and is blocked, while 3000 ms gives 3 and passes. The timestamp is written
                    // before this check, so every blocked click restarts the window.
                    ToastUtil.makeCustomToast(context, "请不要频繁点击~", Toast.LENGTH_LONG).show()
                    trackFlow("forbidClick")
                    return@setOnClickListener
                }
            }
            // Values 0 and 1 take the same route, and only the logged handleWay tells them apart.
            when (handleWay) {
                0 -> {//重试进房
                    trackFlow("doReEnterRoom source-handleWay = $handleWay")
                    routerListener?.doReEnterRoom()
                }
                1 -> {
                    trackFlow("doReEnterRoom source-handleWay = $handleWay")
                    routerListener?.doReEnterRoom()
                }
                else -> routerListener?.doHandleErrorNothing()//什么都不处理
            }
        }
    }

    /**
     * 初始化数据
     * @param title 错误标题
     * @param content 错误描述
     * @param handleWay 错误处理方式
     */
    fun bindData(title: String?, content: String?, handleWay: Int) {
        this.handleWay = handleWay
        binding.fragmentErrorTitle.text = title
        binding.fragmentErrorReason.text = content
        // The suggestion is read once, at bind time. If routerListener or any link in the chain is
        // null, it is null, and TextUtils.isEmpty hides the row.
        val suggestion=routerListener?.liveRoom?.roomInfoData?.customerSupportDefaultExceptionMessage
        if (TextUtils.isEmpty(suggestion)) {
            binding.fragmentErrorSuggestion.visibility=GONE
        }else{
            binding.fragmentErrorSuggestion.visibility=VISIBLE
            binding.fragmentErrorSuggestion.text = suggestion
        }
    }
}
