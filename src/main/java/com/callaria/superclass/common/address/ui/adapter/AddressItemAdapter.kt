/*
 * Shows a list of address entries built from AddressItemUiState, each with an optional index
 * label, a name and a confirmation icon. setData replaces the whole list and redraws every row. A
 * row tap, limited to one every 600 ms, reports the bound position and state through the
 * changeAddress callback and shows the confirmation icon at once. Later binds set that icon again
 * from isSelected.
 */
package com.callaria.superclass.common.address.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.common.address.ui.AddressItemUiState
import com.callaria.superclass.common.databinding.ViewAddressItemBinding
import com.callaria.superclass.ktx.R

/**
 * 地址列表项的适配器
 */
class AddressItemAdapter(private val changeAddress: (Int, AddressItemUiState) -> Unit) : RecyclerView.Adapter<AddressItemAdapter.ViewHolder>() {

    /**
     * This is a copy of the last list given to setData, so later changes to the caller's list are
     * not seen.
     */
    private var items = mutableListOf<AddressItemUiState>()

    class ViewHolder(private val binding: ViewAddressItemBinding, private val changeAddress: (Int, AddressItemUiState) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        // These are set by bind and read by the click listener. Before the first bind, a tap
        // reports nothing but still shows the icon.
        private var uiState: AddressItemUiState? = null
        private var position = 0

        init {
            binding.root.setOnClickListener {
                // The last accepted tap time is kept as a view tag, and is 0 when unset, so the
                // first tap always passes. Taps at 1000 ms and then 1400 ms let only the first
                // through, because 400 is not over 600.
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    uiState?.let { addressItem: AddressItemUiState ->
                        changeAddress.invoke(position, addressItem)
                    }
                    binding.ivAddressConfirm.visibility = View.VISIBLE
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        fun bind(list: List<AddressItemUiState>, position: Int) {
            // A position outside the list leaves the holder showing whatever it bound before.
            if (list.isEmpty() || position < 0 || position >= list.size) return
            uiState = list[position].also {
                this.position = position
                binding.ivAddressConfirm.visibility = if (it.isSelected) View.VISIBLE else View.GONE
                binding.tvAddressIndex.text = it.index
                // INVISIBLE keeps the label's space, so names stay aligned when the index is
                // hidden.
                binding.tvAddressIndex.visibility = if (it.displayIndex) View.VISIBLE else View.INVISIBLE
                binding.tvAddressName.text = it.name
                binding.ivAddressConfirm.visibility = if (!it.isSelected) View.GONE else View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The list is cleared and refilled, and every row is redrawn because no item-level change is
     * reported.
     */
    fun setData(list: List<AddressItemUiState>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            binding = ViewAddressItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            changeAddress = changeAddress
        )
    }
}
