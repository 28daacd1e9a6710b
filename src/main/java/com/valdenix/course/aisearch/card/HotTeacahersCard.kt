/*
 * Renders a card of hot teachers from a module's JSON data and reports a show event when it is
 * attached to a window. renderModule parses the data, stores the module and teacher list, and
 * gives the list to a HotTeachersAdapter. onAttachedToWindow reads those stored fields, so a show
 * event is sent only after bind has run at least once.
 */
package com.valdenix.course.aisearch.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.valdenix.course.aisearch.adapter.HotTeachersAdapter
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.HotTeacherItemModel
import com.valdenix.course.aisearch.api.model.HotTeachersCardModel
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.databinding.CardAiSearchHotTeachersLayoutBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.rx.impl.GsonFactory

class HotTeacahersCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this LinearLayout.
     */
    val binding = CardAiSearchHotTeachersLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var moduleInfo: AISearchModuleInfo? = null

    private var hotTeachers:List<HotTeacherItemModel>? = null

    private fun renderModule(moduleInfo: AISearchModuleInfo) {
        try {
            this.moduleInfo = moduleInfo
            // Cleared first so a rebind without a teacher list does not report the previous
            // module's teachers.
            this.hotTeachers = null
            binding.root.visible()
            // Dropping the old adapter keeps a stale list from showing when the new data has no
            // list.
            binding.hotTeacher.adapter = null
            val data: HotTeachersCardModel? =
                GsonFactory.getGson().fromJson(moduleInfo.moduleData, HotTeachersCardModel::class.java)
            // If the JSON parses to null or has no list, the card stays visible with an empty
            // list.
            data?.hotTeacherList?.let {
                binding.tvTitle.fakeBold(500)
                this.hotTeachers = it
                val adapter = HotTeachersAdapter(context, it,moduleInfo.cardType,moduleInfo.ishistorical)
                binding.hotTeacher.adapter = adapter
                adapter.notifyDataSetChanged()
            }

            if (moduleInfo.endText.isNotEmpty()){
                binding.aiGenerateTip.visible()
                binding.aiGenerateTip.text = moduleInfo.endText
            }else{
                binding.aiGenerateTip.gone()
            }
        } catch (e: Exception) {
            // On any exception the whole card is hidden, but moduleInfo was already stored, so
            // attaching still sends a show event.
            Tracker.d("命中了热门老师卡片，但是返回的数据不是json字符串，解析失败,questionId:${moduleInfo.questionId}").track()
            binding.root.gone()
            e.printStackTrace()
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        renderModule(moduleInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val info = moduleInfo ?: return
        eventAISearchCardShow(
            cardType =  info.cardType,
            ishistorical =  info.ishistorical,
            teacherNumber =  hotTeachers?.map { it.teacherNumber }?.joinToString(",")
        )
    }

}
