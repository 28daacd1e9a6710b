/*
 * Shows a seven-day sign-in reward strip. The constructor builds the seven item views once and
 * lays them out through the Flow helper, and onBindData later fills them from a SignRewardData.
 * onBindData also keeps that data and the zone config for the click handler, so a tap on the root
 * routes to the data's skipUrl and reports a click statistic with the config's common params.
 */
package com.valdenix.course.ui.view.newpeople.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.api.model.NewPeopleZoneConfig
import com.valdenix.course.api.model.SignRewardData
import com.valdenix.course.databinding.ItemNewPeopleSignRewardBinding
import com.valdenix.course.databinding.ViewNewPeopleSignRewardBinding
import com.valdenix.course.statistic.signRewardContentClick
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

class SignRewardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), INewPeopleView<SignRewardData> {
    private val binding = ViewNewPeopleSignRewardBinding.inflate(LayoutInflater.from(context), this)
    private var signRewardData: SignRewardData? = null
    private var config = NewPeopleZoneConfig()
    private val itemBindings = mutableListOf<ItemNewPeopleSignRewardBinding>()

    init {
        // Seven slots, one per day; this size and the repeat count below must match, since
        // referencedIds is filled by index.
        val referenceIds = IntArray(7)
        repeat(7) { index ->
            val itemBinding = ItemNewPeopleSignRewardBinding.inflate(LayoutInflater.from(context), this, false)
            // Flow references its members by view id, so each inflated root needs a unique id
            // before it is referenced.
            itemBinding.root.id = View.generateViewId()
            itemBindings.add(itemBinding)
            // Each item becomes a child of this layout so it is measured and drawn, and is also
            // given to the Flow, whose order sets its position.
            addView(itemBinding.root)
            binding.flowContainer.addView(itemBinding.root)
            referenceIds[index] = itemBinding.root.id
        }
        binding.flowContainer.referencedIds = referenceIds
        binding.root.setOnClickListener { view ->
            // Ignores clicks within 600 ms of the previous handled one
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // signRewardData stays null until onBindData runs, so an earlier tap navigates
                // with an empty URL.
                val url = signRewardData?.skipUrl.orEmpty()
                Router.navigation(context, url, 5)
                signRewardContentClick(config.commonParams)
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: SignRewardData, config: NewPeopleZoneConfig) {
        signRewardData = data
        this.config = config
        val moduleDetail = data.moduleDetail
        binding.btnGet.text = moduleDetail.btnName
        binding.tvTitle.text = Html.fromHtml(moduleDetail.title)
        // With progress 3, slots 0–2 get activated values and only slot 3's day label is enabled;
        // coinList entries beyond its size leave blank values.
        for ((index, binding) in itemBindings.withIndex()) {
            binding.tvValue.text = moduleDetail.coinList.getOrNull(index)?.toString() ?: ""
            binding.tvValue.isActivated = moduleDetail.progress > index
            binding.tvDay.text = "${index + 1}天"
            binding.tvDay.isEnabled = moduleDetail.progress == index
        }
    }
}
