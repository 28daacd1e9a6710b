/*
 * Places a MineNpsQuestionView inside a transparent card with no elevation, and passes each bound
 * module's data to it along with the my-page NPS request type.
 */
package com.valdenix.cmstemplate.ui.view.mine

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.MineNPSTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.nps.data.NpsRequestType
import com.valdenix.nps.view.MineNpsQuestionView
import com.callaria.superclass.base.extensions.dp

@SuppressLint("ViewConstructor")
class MineNpsTemplateView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<MineNPSTemplateData>(context, pageInfo) {

    /**
     * Created on first access with fixed padding and a white background, and added as the card's
     * only child in init.
     */
    private val npsView by lazy {
        MineNpsQuestionView(context).apply {
            setPadding(16.dp, 20.dp, 16.dp, 20.dp)
            background =
                ContextCompat.getDrawable(context, R.drawable.bg_cornor_white_10)
        }
    }

    init {
        setCardBackgroundColor(Color.TRANSPARENT)
        setCardElevation(0F)
        addView(npsView)
    }

    override fun bind(data: MineNPSTemplateData) {
        super.bind(data)
        // Every bind call forwards the new module data. The request type marks the data as coming
        // from the my page.
        npsView.updateView(data.moduleData, NpsRequestType.MyPage.type)
    }
}
