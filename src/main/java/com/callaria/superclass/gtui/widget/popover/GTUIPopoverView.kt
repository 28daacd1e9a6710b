/*
 * Builds a vertical popover menu whose rows come from a list of PopoverData. On creation it reads
 * the text colour and corner radius from style attributes through a style controller, applies a
 * state-list background and adds fixed padding. setData rebuilds the rows, and createItem inflates
 * each row, picks its icon source and attaches a throttled click handler that reports the row
 * index.
 */
package com.callaria.superclass.gtui.widget.popover

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.ifHasValue
import com.callaria.superclass.gtui.attr.GTUIPopoverSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.databinding.GtuiPopupMenuItemLayoutBinding
import com.callaria.superclass.ui.utils.ImageRender

class GTUIPopoverView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = com.callaria.superclass.ui.R.attr.gtui_popover_style
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private var textEnableColor: Int = 0

    /**
     * Starts at 12 dp and is replaced in init by the radius read from the style attributes. Only
     * this class can change it.
     */
    var radius: Int = 12.getDp()
        private set

    private val controllerLazy by lazy { GTUIComponentStyleController(GTUIPopoverSelfAttrImpl(context, attrs, defStyleAttr), this) }

    private val controller: GTUIComponentStyleController
        get() = controllerLazy

    init {
        orientation = LinearLayoutCompat.VERTICAL

        // The attribute values are copied out before recycle is called, so they stay usable after
        // the attributes are released.
        controller.obtainSelfAttrValue {
            textEnableColor = it.textEnableColor
            radius = it.radius
        }.setStateListBackground().recycle()
        setPadding(20.getDp(), 12.getDp(), 20.getDp(), 12.getDp())
    }

    private fun createItem(data: PopoverData, position: Int): LinearLayoutCompat {
        val binding = GtuiPopupMenuItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        // A non-blank iconUrl takes priority. Otherwise resId 0 hides the image, and any other
        // resId is shown with its optional background colour.
        if (data.iconUrl.isBlank()) {
            if (data.resId == 0) {
                binding.image.gone()
            } else {
                data.resId.ifHasValue {
                    binding.image.setImageDrawable(ContextCompat.getDrawable(context, it))
                }
                data.backgroundColor.ifHasValue {
                    binding.image.setBackgroundColor(it)
                }
            }
        } else {
            ImageRender.getInstance().setImage(binding.image, data.iconUrl, com.callaria.superclass.ui.R.drawable.default_image_bg)
        }
        textEnableColor.ifHasValue {
            binding.title.setTextColor(textEnableColor)
        }
        binding.title.text = data.title
        binding.root.setOnClickListener { view ->
            // ignore clicks within 600 ms of the last handled one
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > 600L) {
                data.clickAction?.invoke(position)
                // The timestamp is taken after the action runs, so the 600 ms window starts when
                // the action finishes.
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        return binding.root
    }

    fun setData(list: List<PopoverData>) {
        // An empty list leaves the existing rows in place instead of clearing them.
        if (list.isNotEmpty()) {
            removeAllViews()
            list.forEachIndexed { index, item ->
                addView(createItem(item, index))
            }
        }
    }
}
