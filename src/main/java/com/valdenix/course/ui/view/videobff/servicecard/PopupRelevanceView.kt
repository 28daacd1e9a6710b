/*
 * Shows a selection popup with one row of choices per specification group, resolves the full
 * selection to a single SKU, and shows that SKU's price, cover image and enroll button state. bind
 * stores the relevance and norm SKU lists and rebuilds the rows. Each row's item click asks
 * SpecificationSelectManager whether every group has a choice; once the intersection yields
 * exactly one norm number, skuNumber is set and the button status is fetched. An enroll tap posts
 * NotifyDetailApiAndEnroll with false and closes, while onPopupClose posts it with true only if no
 * enroll happened.
 */
package com.valdenix.course.ui.view.videobff.servicecard

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.valdenix.course.R
import com.valdenix.course.api.VideoCourseApi
import com.valdenix.course.api.model.SkuBtnDetail
import com.valdenix.course.data.NormSku
import com.valdenix.course.data.RelevanceInfo
import com.valdenix.course.data.RelevanceSku
import com.valdenix.course.databinding.CourseSpecificationPopupNewLayoutBinding
import com.valdenix.course.util.SpecificationSelectManager
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getCompatColor
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.widget.textview.GTUITextView
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.event.NotifyDetailApiAndEnroll
import com.callaria.superclass.statistic.videoCourseSignupClick
import com.callaria.superclass.ui.utils.ImageRender
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PopupRelevanceView @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(mContext, attrs, defStyleAttr) {
    /**
     * Maps the raw coreButton status code to a state; only 3 and 7 are mapped, so fromValue(7)
     * gives NOT_PURCHASABLE while fromValue(1) gives null, which updateBtnView treats as
     * purchasable.
     */
    enum class CourseStatus(val values: Set<Int>) {
        NOT_PURCHASABLE(setOf(3, 7));

        companion object {
            fun fromValue(value: Int): CourseStatus? =
                values().firstOrNull { value in it.values }
        }
    }

    private var relevance_skus: List<RelevanceSku>? = null
    private var norm_skus: List<NormSku>? = null
    private var enrolled: Boolean = false // 预约成功标志位
    /**
     * enrolled is set before posting so that a later onPopupClose sees it and skips its cancel
     * event, leaving exactly one NotifyDetailApiAndEnroll per popup.
     */
    private fun notifyEnrollAndClose() {
        enrolled = true  // 标记已预约
        EventBus.getDefault().post(
            NotifyDetailApiAndEnroll(
                false,
                skuNumber,
                productType,
                courseType
            )
        )
        closeCallback?.invoke()
    }
    private var buttonName: String = ""
    private var skuNumber: String = ""
    private var courseType: String = ""
    /**
     * Stays "-1" until bind supplies the real source used in the signup statistic.
     */
    private var pageSource: String = "-1"
    private var productType: String = ""
    private var closeCallback: (() -> Unit)? = null
    /**
     * Kept as a separate Lazy so the API service is only built when the first button status
     * request runs.
     */
    private val videoCourseApiLazy =
        lazy { APIFactory.getMoshiApiService(VideoCourseApi::class.java) }
    private val videoCourseApi: VideoCourseApi by videoCourseApiLazy
    private val binding: CourseSpecificationPopupNewLayoutBinding =
        CourseSpecificationPopupNewLayoutBinding.inflate(LayoutInflater.from(context), this)


    /**
     * Runs before bind, so norm_skus is still null and the rebuild only clears the container and
     * sets the empty button name.
     */
    init {
        orientation = VERTICAL
        SpecificationSelectManager.initDate()
        refreshSpecifications()
    }

    /**
     * Also installs the close icon listener, so the close icon does nothing until bind has been
     * called at least once.
     */
    fun bind(relevanceInfo: RelevanceInfo, productType: String, pageSource: String, buttonName: String) {
        this.relevance_skus = relevanceInfo.relevanceSkus
        this.norm_skus = relevanceInfo.normSkus
        this.pageSource = pageSource
        this.productType = productType
        this.buttonName = buttonName
        refreshSpecifications()
        updateCloseListener()

    }


    private fun setupTitleView(titleView: GTUITextView, title: String) {
        titleView.apply {
            text = title
            setStyle(GTUITextviewStyleEnum.Title2)
            setTextColor(context.getCompatColor(R.color.gtui_color_font_gy_1))
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 12.dp, 0, 12.dp)
            }
        }
    }

    /**
     * The request only starts when mContext is a LifecycleOwner, and it is tied to that lifecycle;
     * otherwise the button keeps its previous state.
     */
    private fun requestBtnStatus(skuNumber: String, updateBtnViewCallback: (SkuBtnDetail) -> Unit) {
        val param = mapOf(Pair("clazzId", skuNumber))
        (mContext as? LifecycleOwner)?.lifecycle?.coroutineScope?.launch {
            when (val result = apiCall(false) {
                videoCourseApi.getBtnStatus(param)
            }) {
                is Success -> {
                    // Drops stale replies: if SKU A was requested, then B was chosen, A's late
                    // reply no longer matches this.skuNumber and is ignored.
                    if (skuNumber != this@PopupRelevanceView.skuNumber) return@launch
                    // These values replace the ones from bind and are what later enroll or close
                    // events carry.
                    productType = result.data.bottomInfo.coreButton.productType.toString()
                    courseType = result.data.bottomInfo.coreButton.courseType.toString()
                    updateBtnViewCallback(result.data)
                }

                is Failure -> {
                    if (skuNumber != this@PopupRelevanceView.skuNumber) return@launch
                    binding.btnEnroll.setEnable(false)
                    binding.btnEnroll.setClickActionListener {}
                }
            }
        }
    }

    /**
     * Acts only when the selection narrows to exactly one norm number; with zero or several
     * matches the SKU, price and button stay as they were.
     */
    private fun updateBtnStatusBySkuNorm() {
        val skuNormNumbers = SpecificationSelectManager.getIntersectSkuNormNumber()
        if (skuNormNumbers.size == 1) {
            val skuNumber = relevance_skus?.find { it.skuNormNumber == skuNormNumbers[0] }?.skuNumber
            this.skuNumber = skuNumber.toString()
            requestBtnStatus(this.skuNumber) { data ->
                updateBtnView(data)
            }
            updateSkuInfo(skuNormNumbers[0])
        }
    }

    private fun updateBtnView(data: SkuBtnDetail) {
        // The server's button text replaces the buttonName set when the rows were built.
        binding.btnEnroll.setRightBtnText(data.buttonDesc)

        when (CourseStatus.fromValue(data.bottomInfo.coreButton.status)) {
            CourseStatus.NOT_PURCHASABLE -> {
                binding.btnEnroll.setEnable(false)
                binding.btnEnroll.setClickActionListener {}
            }

            else -> {
                binding.btnEnroll.setEnable(true)
                // skuNumber and productType are read when tapped, so the tap reports the latest
                // resolved SKU.
                binding.btnEnroll.setClickActionListener {
                    videoCourseSignupClick(pageSource, skuNumber, productType)
                    notifyEnrollAndClose()
                }
            }
        }
    }

    /**
     * A plain listener with a tag timestamp is used for the close icon, and the timestamp lives on
     * the view, so it survives rebinding.
     */
    private fun updateCloseListener() {
        binding.ivCloseIcon.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // 600ms 内的重复点击不处理
                val fastClickKey = com.callaria.superclass.ktx.R.id.fastClickKey
                // With no tag yet the last time counts as 0, so the first tap is accepted.
                val lastClickTime = (v.getTag(fastClickKey) ?: 0L) as Long
                val canClick = SystemClock.elapsedRealtime() - lastClickTime > 600L
                if (canClick) {
                    closeCallback?.invoke()
                    // Only accepted taps record a time, so the 600 ms window is counted from the
                    // last tap that actually closed.
                    v.setTag(fastClickKey, SystemClock.elapsedRealtime())
                }
            }


        })
    }

    private fun updateSkuInfo(skuNormNumber: String) {
        // 找到对应的 SKU 信息
        val sku = relevance_skus?.find { sku -> sku.skuNormNumber == skuNormNumber }
        sku?.let {
            // price is in hundredths: 1990 is shown as 19.90; zero or negative prices hide the
            // amount and symbol and show the description text instead.
            if (sku.price > 0) {
                binding.tvPriceDescription.gone()
                binding.tvPriceSymbol.visible()
                binding.tvPriceNumber.visible()
                binding.tvPriceNumber.text =
                    String.format("%.2f", sku.price.toFloat() / 100.0);
            }else{
                binding.tvPriceDescription.visible()
                binding.tvPriceNumber.gone()
                binding.tvPriceSymbol.gone()
            }
            ImageRender.getInstance().setImage(binding.ivCover,sku.headImage,R.drawable.specific_popup_default)
        }
    }


    private fun updateSpecificationViews() {
        // 清空现有的视图
        binding.llSpecificationContainer.removeAllViews()

        // 设置按钮名称
        binding.btnEnroll.setRightBtnText(buttonName)
        // Each group adds a title followed by its select view, so the container holds two children
        // per group in list order.
        norm_skus?.forEachIndexed { index, skuInfo ->
            addSpecificationTitle(skuInfo.normName)
            // 创建自定义视图并设置数据
            val customView = PopupRelevanceSpecificationSelectView(context).apply {
                setItemClickCallback {
                    // While any group lacks a choice, the enroll tap becomes a no-op, but the
                    // enabled look and text are left unchanged.
                    if (SpecificationSelectManager.allSpecificSelected()) {
                        updateBtnStatusBySkuNorm()
                    } else {
                        binding.btnEnroll.setClickActionListener {}
                    }
                }
                setData(index, skuInfo.normValueModels)
                layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, 0, 12.dp)
                }
            }
            binding.llSpecificationContainer.addView(customView)
        }
    }

    private fun addSpecificationTitle(normName: String) {
        GTUITextView(context).apply {
            setupTitleView(this, normName)
            binding.llSpecificationContainer.addView(this)
        }
    }

    private fun refreshSpecifications() {
        updateSpecificationViews()
    }

    /**
     * Clamps only the height: on a 2000 px screen, min is 1000 and max is 1600, so a measured 700
     * becomes 1000 and 1900 becomes 1600.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 获取屏幕总高度
        val screenHeight = context.resources.displayMetrics.heightPixels.toFloat()

        // 限制最大高度为屏幕高度的 80%，最小为屏幕高度的 50%
        val maxHeight = (screenHeight * 0.8f).toInt()
        val minHeight = (screenHeight * 0.5f).toInt()

        // 获取当前测量的高度
        val measuredHeight = measuredHeight

        // 确保高度不低于最小高度且不超过最大高度
        val finalHeight = measuredHeight.coerceIn(minHeight, maxHeight)

        // 重新设置测量后的尺寸
        setMeasuredDimension(measuredWidth, finalHeight)
    }

    /**
     * Meant for the host's dismiss path; if no SKU was resolved, the event carries the empty
     * skuNumber and the productType from bind.
     */
    fun onPopupClose() {
        // 检查是否已经预约成功
        if (!enrolled) {
            // 如果没有预约成功，发送关闭通知
            EventBus.getDefault().post(
                NotifyDetailApiAndEnroll(
                    true,
                    skuNumber,
                    productType,
                    courseType
                )
            )
        }
    }

    /**
     * Without a callback, both the close icon and a successful enroll leave the popup open.
     */
    fun setCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }
}
