/*
 * A top-right popup that lists grades and reports the tapped position to the caller's listener.
 * The constructor sizes and places the window, onCreate sets the layout, and setData then builds
 * the adapter and attaches it to the RecyclerView. setData must therefore come after show() has
 * run onCreate, or the list view is not there yet. Clicks pass through the adapter's listener and
 * are checked against the stored list before they reach OnItemClickListener.
 */
package com.callaria.superclass.homework.listenvoicecorner.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.adapter.RvGradeFilterAdapter
import com.callaria.superclass.homework.listenvoicecorner.bean.GradeData
import com.callaria.superclass.ui.dialog.BasePopDialog
import com.callaria.superclass.ui.utils.DisplayUtils
import java.util.ArrayList

/**
 * 年级筛选弹框.
 */
class GradeFilterDialog constructor(context: Context) : BasePopDialog(context) {

    private var dialogContext: Context

    private var gradeList: ArrayList<GradeData>? = null
    private var itemClickListener: OnItemClickListener? = null
    private var defaultGradeId: String? = null


    fun setData(listener: OnItemClickListener?, list: ArrayList<GradeData>, defaultGradeId: String?) {
        gradeList = list
        this.defaultGradeId = defaultGradeId
        itemClickListener = listener
        if (gradeList != null) {
            val gradeAdapter = RvGradeFilterAdapter(list)
            gradeAdapter.setOnItemClickListener(object : RvGradeFilterAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Only positions inside the stored list are forwarded; with an empty list,
                    // nothing is forwarded.
                    if (position >= 0 && position < (gradeList?.size ?: 0)) {
                        itemClickListener?.onClick(position)
                    }
                }

            })
            this.findViewById<RecyclerView>(R.id.dialog_grade_list_rv_grade).adapter = gradeAdapter
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_grade_view)
    }

    init {
        dialogContext = context
        attr.apply {
            // Anchors the popup to the top-right corner, 125dp wide and as tall as its content;
            // the attributes are written back to the window so they take effect.
            gravity = Gravity.TOP or Gravity.RIGHT
            width = DisplayUtils.dp2px(context, 125f)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            window?.attributes = this
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * 选项点击观察者.
     */
    interface OnItemClickListener {
        /**
         * 选项被点击.
         * @param index Int
         */
        fun onClick(index: Int)
    }
}
