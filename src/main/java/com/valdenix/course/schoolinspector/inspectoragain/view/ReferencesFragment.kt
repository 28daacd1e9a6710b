/*
 * A bottom sheet that lists reference items, each with a title and site name, and opens the tapped
 * item's url through the router. The companion show stores the list through the argument delegate
 * before showing the sheet. Both the adapter and the item decoration read that list. Tapping an
 * item records a tracker event, navigates and dismisses the sheet. The close button also dismisses
 * it, with repeated taps ignored.
 */
package com.valdenix.course.schoolinspector.inspectoragain.view

import android.graphics.Rect
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.databinding.FragmentReferenceDiaogBinding
import com.valdenix.course.databinding.InspectorReferenceDialogItemBinding
import com.valdenix.course.schoolinspector.inspectoragain.model.ReferencesItem
import com.valdenix.course.schoolinspector.inspectoragain.utils.InspectorAgainTracker
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.gtui.widget.dialog.bottomsheet.BaseBottomSheetFragment
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router

class ReferencesFragment : BaseBottomSheetFragment<FragmentReferenceDiaogBinding>() {
    init {
        // Caps the sheet at 80% of the screen height; a 2000 px screen gives 1600 px.
        setMaxHeight((getScreenHeight() * 0.8f).toInt())
        setAutoHeight(true)
    }

    /**
     * Defaults to an empty list, which renders no rows.
     */
    private var referencesList: List<ReferencesItem> by argument(emptyList())

    override fun initView() {
        binding?.run {
            // Ignore clicks arriving within 600 ms of the last handled one
            ivClose.setOnClickListener { view ->
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                // An untagged view reads as 0, so its first tap is handled.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    dismiss()
                    // The time is stored on the clicked view itself after dismissing, so later
                    // taps are compared against it.
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            referenceRecyclerView.adapter = ReferencesAdapter()
            referenceRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    // Every row except the first gets 12 dp above it, giving 12 dp gaps between
                    // rows.
                    if (position != 0) {
                        outRect.top = 12.dp
                    }
                    // The last row gets 24 dp below it, so a one-item list gets only this bottom
                    // padding.
                    if (position == referencesList.size - 1) {
                        outRect.bottom = 24.dp
                    }
                }
            })
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReferenceDiaogBinding {
        return FragmentReferenceDiaogBinding.inflate(inflater, container, false)
    }

    inner class ReferencesAdapter : RecyclerView.Adapter<ReferencesAdapter.ReferencesViewHolder>() {

        override fun getItemCount(): Int {
            return referencesList.size
        }

        override fun onBindViewHolder(holder: ReferencesViewHolder, position: Int) {
            val item = referencesList[position]
            holder.binding.run {
                val siteName = item.site_name
                val title = item.title
                val url = item.url
                // Hides the divider under the last row only.
                bottomLine.visibility = if (position == referencesList.size - 1) View.GONE else View.VISIBLE
                tvTitle.text = title
                tvSiteName.text = siteName
                root.setOnClickListener {
                    // Passes the fragment explicitly, because navigation uses its context and then
                    // dismisses it.
                    navigateToReference(this@ReferencesFragment, url)
                }
            }
        }

        private fun navigateToReference(fragment: ReferencesFragment, url: String) {
            InspectorAgainTracker.eventRefItemClick()
            // Navigation runs before dismiss, so the fragment's context is used while the sheet is
            // still shown.
            Router.navigation(fragment.context, url)
            fragment.dismiss()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferencesViewHolder {
            return ReferencesViewHolder(
                InspectorReferenceDialogItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            )
        }

        inner class ReferencesViewHolder(val binding: InspectorReferenceDialogItemBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    companion object {
        const val TAG = "ReferencesFragment"

        fun show(activity: FragmentActivity, referencesList: List<ReferencesItem>) {
            val newFragment = ReferencesFragment()
            // The list is assigned before show, so initView and the adapter see it.
            newFragment.referencesList = referencesList
            newFragment.show(activity.supportFragmentManager, TAG)
        }
    }
}
