/*
 * Shows a list of hot courses: the module's JSON is parsed into a HotCourseCardModel, and its
 * hotCourseList is handed to a HotCourseAdapter with an optional footer tip below. The host calls
 * bind, which hands off to bindData. bindData records the module and the list, and
 * onAttachedToWindow then reports a show event carrying the courses' clazzIds. A null or empty
 * list, or any exception, hides the card.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.aisearch.adapter.HotCourseAdapter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.HotCourseCardModel
import com.valdenix.course.aisearch.api.model.HotCourseItemModel
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.databinding.CardAiSearchHotCourseLayoutBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.rx.impl.GsonFactory

/**
 * description : 热门课程卡片
 */
class HotCourseCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    val binding: CardAiSearchHotCourseLayoutBinding = CardAiSearchHotCourseLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This list holds only courses that were actually shown, and the show event reads their
     * clazzIds from it.
     */
    private var currentList: List<HotCourseItemModel>? = null
    private var currentModuleInfo: AISearchModuleInfo? = null

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        bindData(moduleInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        currentModuleInfo?.run {
            // The ids are joined with commas, so courses "101" and "205" give "101,205"; when no
            // list is stored, null is sent.
            eventAISearchCardShow(cardType, ishistorical, currentList?.joinToString(",") { it.clazzId })
        }
    }

    private fun bindData(moduleInfo: AISearchModuleInfo) {
        try {
            binding.root.visible()
            // The list is cleared before parsing so that a reused card never reports the ids of
            // its previous content.
            currentModuleInfo = moduleInfo
            currentList = null
            val gson = GsonFactory.getGson()
            val model = gson.fromJson(moduleInfo.moduleData, HotCourseCardModel::class.java)
            // Gson returns null for empty input, so the model is accessed with a safe call.
            val hotCourseList = model?.hotCourseList
            if (hotCourseList.isNullOrEmpty()) {
                Tracker.d("命中了热门课程卡片，但是返回的数据hotCourseList是空的,questionId:${moduleInfo.questionId}").track()
                binding.root.gone()
                return
            } else {
                binding.tvTitle.fakeBold(500)
                currentList = hotCourseList
                // The historical flag is passed on so the adapter can forward it per item.
                binding.hotCourse.adapter = HotCourseAdapter(context, hotCourseList, moduleInfo.ishistorical).also {
                    it.notifyDataSetChanged()
                }
                // Only empty text hides the tip; whitespace-only text is still shown.
                if (moduleInfo.endText.isNotEmpty()) {
                    binding.aiGenerateTip.visible()
                    binding.aiGenerateTip.text = moduleInfo.endText
                } else {
                    binding.aiGenerateTip.gone()
                }
            }
        } catch (e: Exception) {
            // Any exception hides the card, but the module set above stays stored.
            Tracker.d("命中了热门课程卡片，但是返回的数据不是json字符串，解析失败,questionId:${moduleInfo.questionId}").track()
            binding.root.gone()
            e.printStackTrace()
        }
    }
}
