/*
 * Shows a bottom dialog that cannot be cancelled. Its title, guide text and a four-item benefit
 * grid all depend on whether pageSource is 3. The OK button dismisses and runs the finish
 * callback, logging a click jump. The close button, shown only for group1, dismisses without that
 * callback. Timer ticks relabel the OK button with the seconds left, and expiry logs an automatic
 * jump.
 */
package com.callaria.superclass.common.ui

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.common.utils.jumpWechatEvent
import com.callaria.superclass.common.utils.jumpWechatV2DialogCloseClick
import com.callaria.superclass.common.utils.jumpWechatV2DialogOkClick
import com.callaria.superclass.common.utils.jumpWechatV2DialogShow
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.wechat.R
import com.callaria.superclass.wechat.databinding.DialogJumpWechatCountdownDetailItemBinding
import com.callaria.superclass.wechat.databinding.DialogJumpWechatCountdownV2Binding
import kotlin.LazyThreadSafetyMode

class JumpWechatCountdownDialogV2Fragment: JumpWechatBaseFragment() {

    /**
     * Built on first access in onCreateView; the same instance is then reused by all other view
     * code.
     */
    private val binding: DialogJumpWechatCountdownV2Binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogJumpWechatCountdownV2Binding.inflate(
            layoutInflater
        )
    }

    // data
    private var titleText: String = ""

    private var guideText: String = ""

    /**
     * Filled by initData; its order becomes the grid order.
     */
    private val details: ArrayList<DetailItem> = arrayListOf()

    private fun initData() {
        // Only 3 picks the report wording; every other value, including the default -1, picks
        // enrollment wording.
        if (pageSource == 3) {
            titleText = "领取成功"
            guideText = "添加老师微信解锁完整报告"
        } else {
            titleText = "课程报名成功"
            guideText = "添加老师微信解锁更多福利"
        }

        details.add(DetailItem("内部资料", "限时领取", R.drawable.ic_jump_wechat_zl))
        details.add(DetailItem("专属老师", "在线答疑", R.drawable.ic_jump_wechat_ls))
        // Either branch gives exactly four items, which fills one row of the 4-column grid.
        if (pageSource == 3) {
            details.add(DetailItem("规划报告", "深度解读", R.drawable.ic_jump_wechat_bg))
        } else {
            details.add(DetailItem("课前准备", "全面预习", R.drawable.ic_jump_wechat_zb))
        }
        details.add(DetailItem("更多权益", "立即解锁", R.drawable.ic_jump_wechat_qy))
    }

    private fun initInsets() {
        dialog?.window?.let { window ->
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
                val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // The decor no longer fits system windows, so this padding keeps content above the
                // navigation bar; insets are returned unconsumed.
                binding.root.updatePadding(bottom = navigationBarsInsets.bottom)
                insets
            }
        }
    }

    private fun initView() {
        binding.titleTv.text = titleText
        binding.guideTv.text = guideText

        binding.detailList.layoutManager = GridLayoutManager(context, 4)
        val adapter = DetailItemAdapter()
        adapter.setData(details)
        binding.detailList.adapter = adapter

        // 600ms 内的重复点击被忽略，上次点击时间记录在 view 的 tag 中
        binding.okLl.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // Example: taps at 1000 and 1400 ms mean the second is ignored, since 400 is not above
            // 600. The first tap passes because the tag defaults to 0.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // This ends the dialog the same way timer expiry does, but logs "点击跳转" rather than
                // "自动跳转".
                dismissAndFinishCountdown()

                jumpWechatV2DialogOkClick(pageSource, clazzNumber, setId)
                jumpWechatEvent(pageSource, clazzNumber, "点击跳转", setId)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }

        // Outside group1 the user can only tap OK or wait for the countdown.
        binding.closeIv.isVisible = rockGroup == "group1"
        binding.closeIv.setOnClickListener { view ->
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // The timer is cancelled in onDestroyView, so closing never leads to an automatic
                // jump later.
                dismissAndFinishCountdown(invokeCountDownFinish = false)

                jumpWechatV2DialogCloseClick(pageSource, clazzNumber, setId)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the dialog settings below, back presses and outside taps cannot dismiss
        // it.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.GTUIBottomDialog).also {
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)

            val window = it.window
            val params = window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.BOTTOM

            window?.attributes = params
            window?.let { w ->
                WindowCompat.setDecorFitsSystemWindows(w, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onTickCallback(millisUntilFinished: Long) {
        // A tick can arrive after the fragment is detached, so the binding is touched only while
        // the fragment is attached.
        if (isAdded && !isRemoving) {
            val second = millisUntilFinished / 1000
            // Under 1000 ms left the quotient is 0, so the label keeps its previous value, for
            // example "1s".
            if (second.toInt() != 0) {
                binding.okTv.text = "去添加(${second}s)"
            }
        }
    }

    override fun onTimeFinishCallback() {
        jumpWechatEvent(pageSource, clazzNumber, "自动跳转", setId)
    }

    /**
     * Runs after the base class has logged the show event and started the timer. initData must
     * precede initView so the texts and list are ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initInsets()
        initData()
        initView()

        jumpWechatV2DialogShow(pageSource, clazzNumber, setId)
    }

    class DetailItem(
        val title: String,
        val subTitle: String,
        val icon: Int
    )

    class DetailItemAdapter : RecyclerView.Adapter<DetailItemHolder>() {

        private var items: List<DetailItem> = listOf()

        /**
         * Swaps the reference without notifying; it is called before the adapter is attached.
         */
        fun setData(data: List<DetailItem>) {
            items = data
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailItemHolder {
            val binding = DialogJumpWechatCountdownDetailItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DetailItemHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: DetailItemHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    class DetailItemHolder(private val binding: DialogJumpWechatCountdownDetailItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DetailItem) {
            // The icon is applied as the view background, not as an image source.
            binding.iconIv.setBackgroundResource(item.icon)
            binding.titleTv.text = item.title
            binding.subTitleTv.text = item.subTitle
        }
    }

}
