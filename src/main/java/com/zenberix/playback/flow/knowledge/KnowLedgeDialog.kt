/*
 * Shows a menu dialog listing knowledge points. Its layout is built in code: a bold header above a
 * vertical RecyclerView. onViewCreated connects that list to a KnowLedgeViewModel scoped to the
 * activity. Data from one LiveData fills the adapter and scrolls toward the current point, a
 * second LiveData makes the adapter rebind its rows, and item clicks go back through
 * selectKnowledge. getDisplayView must run before onViewCreated, because the list field it sets is
 * what gets wired.
 */
package com.zenberix.playback.flow.knowledge

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix_basesdk.base.BaseViewHolder
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog
import com.zenberix.playback.ui.R

class KnowLedgeDialog : BaseMenuDialog() {

    companion object {
         val TAG:String = KnowLedgeDialog::class.java.getSimpleName()
        const val EXTRA_SESSION_ID = "EXTRA_SESSION_ID"
        const val EXTRA_ROOM_NUMBER = "EXTRA_ROOM_NUMBER"
    }
    /**
     * Set only in getDisplayView; while it is null, onViewCreated sets no adapter and registers no
     * observers.
     */
    private var mRecycleView:RecyclerView?=null
    override fun getContentBackgroundColor(): ColorDrawable {
        val colorDrawable = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_black))
        // Alpha runs 0 to 255, so 127 leaves the background about half transparent.
        colorDrawable.alpha = 127
        return colorDrawable
    }

    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = LinearLayoutCompat(requireContext())
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.orientation = LinearLayoutCompat.VERTICAL
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.live_dialog_bg_color))
        val header = TextView(requireContext())
        header.text = "知识点清单"
        header.textSize = 16f
        header.setTextColor(ContextCompat.getColor(header.context, R.color.white))
        header.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // Only left and top get padding; both values are converted from dp with getDp.
        header.setPadding(20.getDp(),24.getDp(), 0,0)
        view.addView(header, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // This local shadows the field and is copied into it after it has been added to the
        // layout.
        val mRecycleView = RecyclerView(requireContext())
        mRecycleView.layoutManager = LinearLayoutManager(requireContext())
        mRecycleView.addItemDecoration(KnowLedgeDecoration())
        view.addView(mRecycleView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        this.mRecycleView = mRecycleView
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment that asks the activity for it gets the same
        // instance.
        val viewModel =
            ViewModelProviders.of(requireActivity()).get(KnowLedgeViewModel::class.java)
        mRecycleView?.let {
            val knowLedgeAdapter = KnowLedgeAdapter()
            viewModel.mDataGetLiveData.observe(this,
                Observer { knowLedgeModel ->  knowLedgeAdapter.notifyDataChange(knowLedgeModel?.pointInfoDTOList)
                 // Subtracts one from the view model's position. For example, 3 gives index 2. A
                 // result of 1 gives 0, and the check below rejects 0, so the list does not
                 // scroll.
                 val findCurrentPosition=   viewModel.findCurrentPosition()-1
                    knowLedgeModel?.pointInfoDTOList?.run {
                        if(findCurrentPosition > 0 && findCurrentPosition<this.size){
                            mRecycleView?.scrollToPosition(findCurrentPosition)

                        }
                    }


                })
            // Rebinds every row with the adapter's current data; the item list is not replaced.
            viewModel.mItemChangeLiveData.observe(this, Observer { knowLedgeAdapter.notifyDataSetChanged() })

            knowLedgeAdapter.setOnItemClickListener { data: PointInfoDTO?, _position: Int, _holder: BaseViewHolder<PointInfoDTO?> ->
                   viewModel.selectKnowledge(data!!)
            }
            // The adapter is attached after both observers and the click listener are registered.
            it.adapter = knowLedgeAdapter
        }
    }
}
