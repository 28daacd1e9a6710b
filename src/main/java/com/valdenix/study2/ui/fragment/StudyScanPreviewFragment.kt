/*
 * Shows a full-screen photo preview over the activity content, with a pager of images and a strip
 * of thumbnail tabs kept in step by a TabLayoutMediator. The host calls showPreview and then
 * submitData to load the list and the starting page. Deleting asks for confirmation, reports the
 * selected photo through onDeletePhoto and then removes it from the local list. A back press, the
 * header back button and deleting the last photo all leave through finishFragment. The adapter's
 * current list is the single source that both the pages and the tab thumbnails read from.
 */
package com.valdenix.study2.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.R
import com.valdenix.study2.data.PhotoCorrectUIState
import com.valdenix.study2.databinding.FragmentStudyScanPreviewBinding
import com.valdenix.study2.databinding.ItemPhotoPreviewThumbnailBinding
import com.valdenix.study2.statistic.trackStudyCorrectPreviewShow
import com.valdenix.study2.statistic.trackStudyPreviewDeleteClick
import com.valdenix.study2.ui.adapter.PhotoCorrectDiff
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.header.HeadBar
import com.callaria.superclass.ui.utils.ImageRender
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class StudyScanPreviewFragment : BaseFragment(R.layout.fragment_study_scan_preview) {
    companion object {
        /**
         * Removes any instance already added under the class-name tag, so only one preview sits on
         * android.R.id.content at a time; both transactions commit synchronously, so the returned
         * fragment is already added when the caller receives it.
         */
        fun showPreview(activity: FragmentActivity): StudyScanPreviewFragment {
            val existFragment = activity.supportFragmentManager
                .findFragmentByTag(StudyScanPreviewFragment::class.java.name)

            if (existFragment != null) {
                activity.supportFragmentManager
                    .beginTransaction()
                    .remove(existFragment)
                    .commitNowAllowingStateLoss()
            }

            val fragment = StudyScanPreviewFragment()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, StudyScanPreviewFragment::class.java.name)
                .show(fragment)
                .commitNowAllowingStateLoss()

            return fragment
        }
    }

    private val binding by fragmentViewBinding<FragmentStudyScanPreviewBinding>(
        FragmentStudyScanPreviewBinding::bind
    )
    private val previewAdapter: PreviewAdapter by lazy { PreviewAdapter() }
    /**
     * Receives the photo about to be removed, before the local list changes; by default it does
     * nothing.
     */
    var onDeletePhoto: (photo: PhotoCorrectUIState) -> Unit = {}
    /**
     * Enabled from creation; initView registers it against the view lifecycle, so it is dropped
     * when the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishFragment()
        }
    }
    private var deleteDialog: CommonDialog? = null
    private var mediator: TabLayoutMediator? = null

    private fun finishFragment() {
        // Disabling the callback first lets a later back press reach other handlers while the
        // asynchronous removal is still pending.
        backPressedCallback.isEnabled = false
        requireActivity().supportFragmentManager.beginTransaction()
            .remove(this@StudyScanPreviewFragment)
            .commitAllowingStateLoss()
    }

    private fun initListener() {
        binding?.headerBar?.run {
            setRightBtnIcon(R.drawable.study2_photo_preview_delete)
            setOnHeadBarClickListener { type ->
                when (type) {
                    HeadBar.ClickType.Back -> {
                        finishFragment()
                    }
                    // The right header button carries the delete icon set above and reports itself
                    // as Download, so this case opens the delete confirmation.
                    HeadBar.ClickType.Download -> {
                        trackStudyPreviewDeleteClick()
                        showDeleteDialog()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun initView() {
        binding?.run {
            viewPager.adapter = previewAdapter
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.run {
                        updateTabStyle(tab, true)
                        // The title is 1-based: the third of five tabs shows "3/5".
                        headerBar.setTitle("${tab.position + 1}/${tabLayout.tabCount}")
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    updateTabStyle(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            // The mediator creates one tab per adapter item and reads each thumbnail path from
            // currentList at that position, so the tabs are rebuilt when submitList changes the
            // adapter's data.
            mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                val tabBinding = ItemPhotoPreviewThumbnailBinding.inflate(
                    LayoutInflater.from(context), tabLayout, false
                )
                ImageRender.getInstance().setImage(
                    tabBinding.ivCover,
                    previewAdapter.currentList[position].path,
                    0
                )
                tab.customView = tabBinding.root
                // New tabs start unselected; the selected style comes only from the tab listener
                // above.
                updateTabStyle(tab, false)
            }.apply { attach() }
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )
        }
    }

    private fun setWindowInsets(view: View) {
        // Pads the root view by the larger of the status bar and display cutout insets, and lifts
        // the thumbnail background above the navigation bar; the insets are returned unconsumed,
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets: WindowInsetsCompat ->
            val result = windowInsets.maxOfStatusBarAndDisplayCutout()
            view.setPadding(view.paddingLeft, result, view.paddingRight, view.paddingBottom)

            val windowBottom =
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            binding?.thumbnailBgView?.updateMargin(bottom = windowBottom)

            windowInsets
        }
    }

    private fun showDeleteDialog() {
        deleteDialog = DialogUtils.dialogMessage(
            requireContext(),
            getString(R.string.study2_dialog_title_alert),
            getString(R.string.study2_photo_preview_delete_tip),
            R.string.ok_text, R.string.cancel
        ) { type ->
            if (type == CommonDialog.CommonDialogClickType.Ok) {
                // selectedTabPosition is used both for the reported photo and for the removal. The
                // removal works on a copy because currentList is read-only. For example, with
                // three photos and the third one shown, the copy has size 2, so currentItem 2 is
                // greater than 1 and the pager moves to index 1 before the new list is submitted.
                binding?.let {
                    onDeletePhoto(previewAdapter.currentList[it.tabLayout.selectedTabPosition])
                    val data = previewAdapter.currentList.toMutableList()
                    data.removeAt(it.tabLayout.selectedTabPosition)
                    // When the last photo is deleted, the preview closes, and the empty list is
                    // still submitted afterwards.
                    if (data.isEmpty()) {
                        finishFragment()
                    } else {
                        if (it.viewPager.currentItem > data.size - 1) {
                            it.viewPager.setCurrentItem(it.viewPager.currentItem - 1, false)
                        }
                    }
                    previewAdapter.submitList(data)
                }
            }
        }
    }

    /**
     * Sets the thumbnail image's activated state, so its drawables can show the selection.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelect: Boolean) {
        tab?.customView?.run {
            val tabBinding = ItemPhotoPreviewThumbnailBinding.bind(this)
            tabBinding.ivCover.isActivated = isSelect
        }
    }

    /**
     * Detaches the mediator and dismisses any open delete dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediator?.detach()
        deleteDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWindowInsets(view)
        initView()
        initListener()

        trackStudyCorrectPreviewShow()
    }

    /**
     * Pages are set without animation and default to the first page; the pager is untouched while
     * the view binding is null.
     */
    fun submitData(list: List<PhotoCorrectUIState>, defaultPosition: Int = 0) {
        previewAdapter.submitList(list)
        binding?.viewPager?.setCurrentItem(defaultPosition, false)
    }

    /**
     * Each page is a plain match-parent ImageView scaled with FIT_START, and items are diffed with
     * PhotoCorrectDiff.
     */
    class PreviewAdapter :
        ListAdapter<PhotoCorrectUIState, PreviewAdapter.PreviewVH>(PhotoCorrectDiff()) {
        override fun onBindViewHolder(holder: PreviewVH, position: Int) {
            holder.onBind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewVH {
            return PreviewVH((ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                scaleType = ImageView.ScaleType.FIT_START
            }))
        }

        class PreviewVH(private val imageView: ImageView) :
            RecyclerView.ViewHolder(imageView) {
            private var boundItem: PhotoCorrectUIState? = null

            fun onBind(item: PhotoCorrectUIState) {
                // A rebind with the same path does not call ImageRender again; the bound item is
                // still updated to the newest state.
                if (item.path != boundItem?.path) {
                    ImageRender.getInstance().setImage(imageView, item.path, 0)
                }
                boundItem = item
            }
        }
    }
}
