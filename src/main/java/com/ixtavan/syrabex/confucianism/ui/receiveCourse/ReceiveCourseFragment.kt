/*
 * Fragment that turns a list of image strings into image cards and renders them. In onViewCreated
 * it builds an empty card wrapper, fills its card list from imgData, then renders it. imgData must
 * therefore be set before the view is created, and an empty list renders no cards.
 */
package com.ixtavan.syrabex.confucianism.ui.receiveCourse

import android.os.Bundle
import android.view.View
import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.card.dto.ReceiveCourseImgCardDto
import com.ixtavan.network.http.respone.JoinClassInfo

class ReceiveCourseFragment : CardFragment<JoinClassInfo>() {

    override fun initLoadingView(): ILoadingView? = null

    var imgData: MutableList<String> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wrapper = CardDataWrapper<JoinClassInfo>()
        handleResponse(imgData, wrapper)

        renderView(wrapper)
    }

    /**
     * Makes one ReceiveCourseImgCardDto per string, in order, so two strings give two cards; a
     * null list gives an empty card list, which is stored on the wrapper and also returned.
     */
    private fun handleResponse(
        joinDetailImgs: List<String>?,
        cardDataWrapper: CardDataWrapper<JoinClassInfo>
    ): MutableList<CardDto> {
        val cardList: MutableList<CardDto> = mutableListOf()

        joinDetailImgs?.forEach {
            cardList.add(
                ReceiveCourseImgCardDto().apply {
                    img = it
                }
            )
        }


        XLog.d("cardList.toString()")
        XLog.d(cardList.toString())
        cardDataWrapper.cardList = cardList
        return cardList
    }
}
