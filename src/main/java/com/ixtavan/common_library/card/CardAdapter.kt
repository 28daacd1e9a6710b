/*
 * Shows a list of CardDto in a RecyclerView, one card per row. Each item's cardCode is also its
 * view type. onCreateViewHolder asks CardManager for a card of that code and keeps it in the
 * holder, and onBindViewHolder hands that card the item, position, page info and listener.
 */
package com.ixtavan.common_library.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.app_resource.dto.CardDto

class CardAdapter(
    val context: Context,
    var cardPageInfo: CardPageInfo? = CardPageInfo(),
    private val cardClickListener: MultiFunctionCardListener?
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    private val cardList = mutableListOf<CardDto>()

    init {
        setHasStableIds(true)
    }

    fun setData(dataList: List<CardDto>) {
        cardList.clear()
        cardList.addAll(dataList)
        // Keeps the shared page info's size in step with the list before the redraw.
        cardPageInfo?.pageListSize = cardList.size
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        cardCode: Int
    ): CardViewHolder {
        val card = CardManager.getInstance().createCard(cardCode, context)
        // If the card has no view, a blank View is used so the holder still gets one.
        return CardViewHolder(card.cardView ?: View(context), card)
    }

    override fun onBindViewHolder(cardViewHolder: CardViewHolder, position: Int) {
        cardViewHolder.card.bindData(cardList[position], position, cardPageInfo, cardClickListener)
    }

    override fun getItemViewType(position: Int) =
        cardList[position].cardCode

    override fun getItemCount() =
        cardList.size

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class CardViewHolder(itemView: View, var card: Card) : RecyclerView.ViewHolder(itemView)

}
