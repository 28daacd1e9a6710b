/*
 * Hosts one hot-list card, for public courses or teachers as picked by hotType, with a title, an
 * icon, a type-specific background and a vertical RecyclerView of rows. The constructor wires up
 * the adapter and background. bindData then loads the icon, logs the module show, and passes
 * fromNet to the adapter before handing it the list. The parent calls updateCardStyle separately
 * to size the card and fix the list height from the row count.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdenix.course.R
import com.valdenix.course.api.model.HotConfig
import com.valdenix.course.api.model.HotConfigDataState
import com.valdenix.course.databinding.ViewSearchConfigLayoutBinding
import com.valdenix.course.statistic.eventHotPublicModuleShow
import com.valdenix.course.statistic.eventHotTeacherModuleShow
import com.valdenix.course.ui.adapter.SearchHotConfigAdapter
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.ui.utils.ImageRender

class SearchHotConfigView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, val hotType :HotConfig = HotConfig.HotPublicCourse
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSearchConfigLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Built with hotType, and created during init because init assigns it to the RecyclerView.
     */
    private val searchHotConfigAdapter: SearchHotConfigAdapter by lazy {
        SearchHotConfigAdapter(hotType)
    }

    init {
        setPadding(8.getDp(), 0, 8.getDp(), 8.getDp())
        binding.recyclerView.apply {
            adapter = searchHotConfigAdapter
            layoutManager = LinearLayoutManager(context)
        }
        applyBackground()
    }


    private fun loadBackgroundIcon(imageIconUrl :String){
        // A blank URL sets the type's local drawable directly; otherwise the URL goes to
        // ImageRender together with that same local drawable.
        val imageIcon = if (HotConfig.HotPublicCourse == hotType) R.drawable.search_icon_public_hot_course else R.drawable.search_icon_hot_teacher
        if (imageIconUrl.isNotBlank()) ImageRender.getInstance().setImage(
            binding.ivIcon, imageIconUrl, imageIcon
        ) else {
            binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(context, imageIcon))
        }
    }

    private fun applyBackground(){
        val backIcon = if (HotConfig.HotPublicCourse == hotType) R.drawable.search_hot_public_course_bg else R.drawable.search_hot_teacher_bg
        background = ContextCompat.getDrawable(context, backIcon)
    }

    fun bindData(hotConfigDataState: HotConfigDataState){
        val fromNet  = hotConfigDataState.fromApi
        loadBackgroundIcon(hotConfigDataState.backgroundIcon)
        if (hotType  ==  HotConfig.HotPublicCourse){
            eventHotPublicModuleShow(fromNet)
        }else{
            eventHotTeacherModuleShow(fromNet)
        }
        // Set before updateData, so the adapter already holds the current fromNet when it receives
        // the list.
        searchHotConfigAdapter.fromNet = fromNet
        binding.tvTitle.text = hotConfigDataState.title
        searchHotConfigAdapter.updateData(hotConfigDataState.list)
    }

    /**
     * Needs layoutParams to be set already, because the casts below fail on null. A single card
     * spans the screen minus 16 dp on each side. Otherwise the first card has no right margin and
     * the second has a 12 dp left margin, and each is 57.6% of the screen wide, for example 622 px
     * on a 1080 px screen.
     */
    fun updateCardStyle(onlyOne :Boolean,isSecond :Boolean,size :Int){
        if (onlyOne){
            updateMargin(left = 16.getDp(), right = 16.getDp())
            val params = layoutParams as ViewGroup.LayoutParams
            params.width = getScreenWidth() - 32.getDp()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
        }else{
            if (isSecond){
                updateMargin(left = 12.getDp(), right = 16.getDp())
            }else{
                updateMargin(left = 16.getDp(), right = 0.getDp())
            }
            val params = layoutParams as ViewGroup.LayoutParams
            params.width = (getScreenWidth() * 0.576).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams = params
        }

        // A fixed 8 dp plus 60 dp per row, so size 3 gives 188 dp and size 0 leaves 8 dp.
        val height = 8.getDp() + 60.getDp()*size
        binding.recyclerView.apply {
            val params = layoutParams as ViewGroup.LayoutParams
            params.height = height
            layoutParams = params
        }
    }
}
