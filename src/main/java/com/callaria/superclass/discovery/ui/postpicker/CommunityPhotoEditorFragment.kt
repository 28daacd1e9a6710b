/*
 * Lets the user edit the photos picked for a community post and then submit them. Paths come from
 * the hosting CommunityPostBaseActivity and feed two parallel lists kept index-aligned: a
 * ViewPager2 of editors and a thumbnail preview strip. Tapping the strip moves the pager, and each
 * page change mirrors the selection back to the strip. Before the pager leaves a photo, its editor
 * is saved to a cache PNG whose path is recorded on the item. On apply, each photo resolves to a
 * file (saving again where needed), the set is compressed and handed to the host activity. Photos
 * added through the picker come back as a PhotoEditorCloseEvent on EventBus.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.dorrelin.photoediting.tools.ToolType
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.extensions.maxOfStatusBarAndDisplayCutout
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.FilePathManager
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.CommunityPostItemPhotoPreviewMoreBinding
import com.callaria.superclass.discovery.databinding.FragmentCommunityPhotoEditorBinding
import com.callaria.superclass.discovery.ui.adapter.EditingContentAdapter
import com.callaria.superclass.discovery.ui.adapter.EditingPreviewAdapter
import com.callaria.superclass.discovery.ui.adapter.PhotoItem
import com.callaria.superclass.discovery.ui.adapter.tools.EditingToolsAdapter
import com.callaria.superclass.discovery.ui.postpicker.photoediting.TextColorPickerDialog
import com.callaria.superclass.discovery.ui.postpicker.photoediting.basic.PhotoEditor
import com.callaria.superclass.discovery.ui.postpicker.photoediting.basic.SaveFileResult
import com.callaria.superclass.discovery.ui.postpicker.photoediting.basic.SaveSettings
import com.callaria.superclass.discovery.ui.postpicker.photoediting.basic.TextStyleBuilder
import com.callaria.superclass.discovery.ui.postpicker.photoediting.data.TextStyleInfo
import com.callaria.superclass.discovery.ui.postpicker.utils.EditingConfig
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.discovery.ui.postpicker.utils.CommunityStorageHelper
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine
import com.callaria.superclass.gtpicker.utils.Matisse
import com.callaria.superclass.gtpicker.utils.MimeType
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.router.event.PhotoEditorCloseEvent
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.utils.UploadPhotoUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers with EventBus in onViewCreated and unregisters in onDetach. onAttach throws
 * ClassCastException unless the host context implements OnSubmitButtonClickListener.
 */
class CommunityPhotoEditorFragment : BaseFragment(R.layout.fragment_community_photo_editor) {
    private val binding by fragmentViewBinding(FragmentCommunityPhotoEditorBinding::bind)
    /**
     * Set from the context in onAttach and cleared in onDetach; while it is null, apply only
     * dismisses the loading dialog.
     */
    private var mSubmitButtonClickListener: OnSubmitButtonClickListener? = null
    /**
     * Shared by checkClickEnable, so a page-change save and the apply loop throttle each other:
     * whichever runs first within 500 ms makes the other skip its save.
     */
    private var lastClickTime = 0L

    /**
     * TEXT类型时打开文本编辑弹框
     */
    private val toolAdapter = EditingToolsAdapter(object : EditingToolsAdapter.OnItemSelected {
        // Only TEXT opens a dialog; every other tool type is ignored here. The typed text goes to
        // whichever editor is current when the dialog finishes.
        override fun onToolSelected(toolType: ToolType) {
            MyLogger.d(TAG, "onToolSelected $toolType")
            when (toolType) {
                ToolType.TEXT -> {
                    TextColorPickerDialog.show(requireActivity())
                        .setOnTextEditorListener(ToolTextEditorListener(this@CommunityPhotoEditorFragment))
                }

                else -> {}
            }
        }
    })

    /**
     * 预览适配器
     */
    private val preAdapter by lazy {
        EditingPreviewAdapter().apply {
            setOnItemClickListener(PreviewItemClickListener(this@CommunityPhotoEditorFragment))
        }
    }

    /**
     * 内容适配器
     */
    private val contentAdapter by lazy {
        // Lazy because requireContext() throws before the fragment is attached, and this field
        // would otherwise be built at construction.
        EditingContentAdapter(requireContext())
    }

    /**
     * Index i here, in contentAdapter and in preAdapter always refers to the same photo; deletes
     * and appends touch all three at once to keep that true.
     */
    private val originalList = mutableListOf<String>()
    private val contentList = mutableListOf<PhotoItem>()
    /**
     * True from the apply tap until SubmitResultCallback runs; while set, further apply taps
     * return at once.
     */
    private var uploading = false

    private fun initContentVP() {
        binding?.vpContainer?.apply {
            // Keeps up to 8 pages on each side attached, so with at most nine photos every page
            // stays alive.
            this.offscreenPageLimit = 8
            // Swiping is off; pages change only through setCurrentItem from the preview strip.
            this.isUserInputEnabled = false
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    MyLogger.d(TAG, "onPageSelected: $position")
                    // Mirrors the new page into the strip's selection, passing needCallback =
                    // false, whereas the first selection in initView uses the default.
                    preAdapter.onItemClick(position, needCallback = false)
                    // Guards against a position past the end of the adapter's items.
                    if (contentAdapter.items.size > position) {
                        // The adapter's current item is still the one being left here, so its
                        // edits are saved before setCurrentItemId switches. Swapping these steps
                        // would save the new photo instead.
                        val preItem = contentAdapter.getCurrentPhotoItem()
                        val preEditor = contentAdapter.getCurrentPhotoEditor()
                        preSaveAsFile(preItem, preEditor)
                        contentAdapter.setCurrentItemId(contentAdapter.items[position].id)

                    }
                }
            })
            // Set after the page callback is registered, so the first page selection already
            // reaches it.
            this.adapter = contentAdapter
        }
    }

    private fun initToolRV() {
        binding?.toolsRv?.apply {
            // Removes any existing decorations first, so spacing is not doubled if this runs again
            // on the same list.
            repeat(itemDecorationCount) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(ToolSpacingDecoration())
            adapter = toolAdapter
        }
    }

    private fun initPreRV() {
        binding?.rvPreview?.apply {
            repeat(itemDecorationCount) {
                removeItemDecorationAt(0)
            }
            // The adapter is attached later in initView, after its data has been set.
            addItemDecoration(PreviewSpacingDecoration())
        }
    }

    private fun initGuide() {
        val guideConfig = CommunityStorageHelper.getEditingConfig()
        val v = binding ?: return
        // The guide is shown only when the stored flag is on and there is a non-blank jump URL;
        // otherwise it is hidden.
        if (guideConfig.needShow && guideConfig.jumUrl.isNotBlank()) {
            v.llGuide.visible()
            v.ivCloseGuide.setOnClickListener(GuideCloseClickListener(600, guideConfig, v))
            // The icon and the text both open the same guide page.
            arrayOf(v.ivGuideJump, v.tvGuideJump).forEach {
                it.setOnClickListener(GuideJumpClickListener(600, this, guideConfig))
            }
        } else {
            v.llGuide.gone()
        }
    }

    private fun initView() {
        binding?.llHeader?.let {
            // The header's top margin is set to the larger of the status-bar and display-cutout
            // insets, so it sits clear of both.
            ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                val lp = it.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = insets.maxOfStatusBarAndDisplayCutout()
                it.layoutParams = lp
                // Returns the insets unconsumed, so other views still receive them.
                insets
            }
        }
        // The system back press shows the same discard-confirmation dialog as the close button,
        // rather than leaving at once.
        requireActivity().onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showCloseConfirmDialog()
            }
        })

        binding?.ivClose?.setOnClickListener(CloseSafeClickListener(600, this))

        binding?.buttonApply?.setOnClickListener(ApplySafeClickListener(600, this))
        initContentVP()
        initToolRV()
        initPreRV()
        initGuide()

        // A host that is not a CommunityPostBaseActivity gives an empty list, and the editor opens
        // with no photos.
        originalList.addAll((activity as? CommunityPostBaseActivity)?.photoPathList ?: emptyList())
        contentList.addAll(originalList.convertToPhotoItems())
        contentAdapter.setData(contentList)
        preAdapter.setData(originalList.convertToPreviewData())
        binding?.rvPreview?.apply {
            adapter = preAdapter
            // Posted so that it runs after the strip has its adapter and layout; this selects the
            // first photo.
            post {
                preAdapter.onItemClick(0)
            }
        }
        // Decided after the initial data is in, since it depends on the preview count.
        tryAddMoreFooter()
    }

    /**
     * Returns true at most once per CLICK_INTERVAL and records the time of each accepted call. For
     * example, calls at 1000, 1300 and 1600 ms return true, false, true, because 1600 − 1000 = 600
     * > 500.
     */
    private fun checkClickEnable(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = now
            return true
        }
        return false
    }

    private fun List<String>.convertToPhotoItems(): MutableList<PhotoItem> {
        return this.map { PhotoItem(imagePath = it) }.toMutableList()
    }

    private fun List<String>.convertToPreviewData(): MutableList<EditingPreviewAdapter.PreviewData> {
        // Every new preview entry starts with false as its first field.
        return this.map { EditingPreviewAdapter.PreviewData(false, it) }.toMutableList()
    }

    /**
     * 提交按钮
     */
    private fun btnApplyOnClick() {
        if (uploading) return
        // The dialog is shown on the main thread before the IO work starts; SubmitResultCallback
        // dismisses it later.
        GTUIToastManager.showLoadingDialog(requireContext(), "图片上传中…")
        uploading = true
        // Runs on IO within the view's lifecycle scope, so saving and compressing stay off the
        // main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (mSubmitButtonClickListener == null) {
                GTUIToastManager.dismissLoadingDialog()
                return@launch
            }
            val photoPathList = mutableListOf<File>()
            val copyStartTime = System.currentTimeMillis()
            // 逐张处理图片，当前选中或有未保存编辑的图片先保存为文件
            contentAdapter.items.forEach { photoItem ->
                val id = contentAdapter.getCurrentPhotoItem()?.id ?: ""
                // The current photo is saved fresh under a timestamp name. If checkClickEnable
                // refuses because a save happened within the last 500 ms, its composed path (or
                // else the original) is used instead.
                if (photoItem.id == id) {
                    // A photo without an editor is skipped and contributes no file to the upload.
                    val editor = contentAdapter.photoEditors[photoItem.id] ?: return@forEach
                    val fileName = System.currentTimeMillis().toString() + ".png"
                    if (!checkClickEnable()) {
                        MyLogger.d(TAG, "not need saveAsFile selected")
                        val path =
                            if (photoItem.compoundPath.isNullOrBlank()) photoItem.imagePath else photoItem.compoundPath!!
                        photoPathList.add(File(path))
                        return@forEach
                    }
                    MyLogger.d(TAG, "btnApplyOnClick saveAsFile selected - start")
                    // saveAsFile suspends until the write ends, so files are added in list order;
                    // on failure nothing is added for that photo.
                    saveAsFile(editor, fileName) { path ->
                        MyLogger.d(TAG, "btnApplyOnClick saveAsFile selected- end")
                        photoPathList.add(File(path))
                    }
                } else {
                    // Other photos flagged pending are re-saved under id.png, the same name
                    // preSaveAsFile uses.
                    if (photoItem.pending) {
                        MyLogger.d(TAG, "btnApplyOnClick reSaveAsFile ${photoItem.id} start")
                        val editor = contentAdapter.photoEditors[photoItem.id] ?: return@forEach
                        val fileName = photoItem.id + ".png"
                        saveAsFile(editor, fileName) { path ->
                            MyLogger.d(TAG, "btnApplyOnClick reSaveAsFile pending- end")
                            photoPathList.add(File(path))
                        }
                    } else {
                        // Otherwise the composed file from an earlier save is preferred over the
                        // untouched original.
                        val path =
                            if (photoItem.compoundPath.isNullOrBlank()) photoItem.imagePath else photoItem.compoundPath!!
                        photoPathList.add(File(path))
                    }
                }
            }
            // Marks the end of the saving phase; the compress phase is timed from here.
            val endTime = System.currentTimeMillis()
            // 压缩图片
            val compressedFiles = UploadPhotoUtils.compressPhotos(photoPathList.map { it.path })
            
            // 记录压缩效果
            photoPathList.zip(compressedFiles).forEach { (original, compressed) ->
                val originalSize = original.length() / (1024.0 * 1024.0)
                // zip pairs originals and compressed files by index and stops at the shorter list.
                // For example, 4.0 MB to 1.0 MB logs (4.0 − 1.0) / 4.0 × 100 = 75%.
                val compressedSize = compressed.length() / (1024.0 * 1024.0)
                MyLogger.d(
                    TAG,
                    "${original.name}: ${"%.1f".format(originalSize)}MB → ${"%.1f".format(compressedSize)}MB (压缩率: ${((originalSize - compressedSize) / originalSize * 100).toInt()}%)"
                )
            }
            val compressEndTime = System.currentTimeMillis()
            // Called from the IO coroutine with the compressed files and the type "pic"; the
            // callback later clears the upload state.
            mSubmitButtonClickListener?.onSubmitButtonClick(
                compressedFiles, "pic",
                SubmitResultCallback(this@CommunityPhotoEditorFragment, endTime, copyStartTime, compressEndTime)
            )
        }
    }

    /**
     * Writes a transparent PNG into the external cache directory without clearing the editor's
     * views. The callback runs only on Success; a failure or exception is logged through Tracker
     * and swallowed.
     */
    private suspend fun saveAsFile(editor: PhotoEditor, fileName: String, callback: (String) -> Unit) {
        try {
            val saveSettings = SaveSettings.Builder()
                .setClearViewsEnabled(false)
                .setTransparencyEnabled(true).build()
            val file = File(FilePathManager.getExternalCacheDir(), fileName)
            editor.saveAsFile(file.path, saveSettings).let {
                if (it is SaveFileResult.Success) {
                    callback.invoke(file.path)
                } else {
                    // Any result that is not Success is cast to Failure.
                    Tracker.w(TAG + " preSaveAsFile failed " + (it as SaveFileResult.Failure).exception)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Tracker.w(TAG + " preSaveAsFile failed " + e.message)
        }
    }

    /**
     * 切换图片前保存当前图片的编辑结果
     */
    private fun preSaveAsFile(photoItem: PhotoItem?, editor: PhotoEditor?) {
        // Uses the same 500 ms throttle as apply, so a page change within that time of the
        // previous one skips saving the photo being left.
        if (!checkClickEnable()) {
            MyLogger.d(TAG, "not need preSaveAsFile")
            return
        }
        MyLogger.d(TAG, "preSaveAsFile ${photoItem?.id}")
        // The write runs on IO; the resulting path is applied on Main.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            photoItem?.let { photoItem ->
                try {
                    val saveSettings = SaveSettings.Builder()
                        .setClearViewsEnabled(false)
                        .setTransparencyEnabled(true).build()
                    // Named by photo id, so repeated saves of the same photo overwrite one file.
                    val file = File(FilePathManager.getExternalCacheDir(), photoItem.id + ".png")
                    // With no editor nothing is saved and the item keeps its old path.
                    editor?.saveAsFile(file.path, saveSettings)?.let {
                        if (it is SaveFileResult.Success) {
                            withContext(Dispatchers.Main) {
                                // The composed path is recorded if this photo is still in the
                                // list when the save finishes on the main thread.
                                // Otherwise the file stays on disk unused.
                                val index = contentAdapter.items.indexOfFirst { item -> item.id == photoItem.id }
                                if (index >= 0) {
                                    MyLogger.d(TAG, "preSaveAsFile pending true ${photoItem.id}")
                                    photoItem.compoundPath = file.path
                                    contentAdapter.notifyItemChanged(index)
                                }
                            }
                        } else {
                            Tracker.w(TAG + " preSaveAsFile failed " + (it as SaveFileResult.Failure).exception)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Tracker.w(TAG + " preSaveAsFile failed " + e.message)
                }
            }
        }
    }

    /**
     * A getter, so each read returns the editor of the page current at that moment.
     */
    private val currentPhotoEditor get() = contentAdapter.getCurrentPhotoEditor()

    private fun scrollToTop(rv: RecyclerView?, index: Int) {
        val smoothScroller = ScrollToTopSmoothScroller(context)
        smoothScroller.targetPosition = index
        rv?.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * 关闭确认弹窗
     */
    private fun showCloseConfirmDialog() {
        // The left button does nothing further; the right one finishes the activity and drops all
        // edits.
        GTUIDialog.showDoubleAction(
            childFragmentManager,
            "返回后当前编辑将不保存，是否返回？",
            "",
            leftText = "再想想",
            rightText = "确认返回",
            onLeftClick = {  },
            onRightClick = {
                activity?.finish()
            },
        )
    }

    private fun openPhotoEditor(max: Int = 9, offset: Int = 0) {
        Matisse.from(activity)
            .choose(MimeType.ofImage(), false)
            .showSingleMediaType(true)
            .countable(true)
            .maxSelectable(max)
            .showPreview(true)
            .enableEdit(true)
            .spanCount(3)
            .thumbnailScale(0.80f)
            .imageEngine(GlideEngine())
            .autoHideToolbarOnSingleTap(true)
        // Opens the picker with source 2, the only source onEvent accepts back, and passes how
        // many photos are already used as the offset.
        ARouter.getInstance().build("/community/communityPostPickerActivity")
            .withInt("source", 2)
            .withString("fromPage", "发布页")
            .withInt("offset", offset)
            .navigation(activity)
    }

    private fun tryAddMoreFooter() {
        val offset = (activity as? CommunityPostBaseActivity)?.offset ?: 0
        // For example, with an offset of 2 the footer shows while there are fewer than 7 previews;
        // at 7 it is removed.
        if (preAdapter.dataList.size < 9 - offset) {
            val itemMoreViewBinding = CommunityPostItemPhotoPreviewMoreBinding.inflate(LayoutInflater.from(context))
            itemMoreViewBinding.root.layoutParams =
                ConstraintLayout.LayoutParams(74.dp, 74.dp)
            // The offset is captured now; the listener adds the live preview count when it is
            // tapped.
            itemMoreViewBinding.root.setOnClickListener(FooterClickListener(600, this, offset))
            preAdapter.setFooterView(itemMoreViewBinding.root)
        } else {
            preAdapter.setFooterView(null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnSubmitButtonClickListener) {
            mSubmitButtonClickListener = context
        } else {
            throw ClassCastException("$context must implement OnSubmitButtonClickListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mSubmitButtonClickListener = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PhotoEditorCloseEvent?) {
        // Ignores null events and those from other sources; only events with source 2 add photos
        // here.
        if (event == null || event.source != 2) return
        // New photos go to the end of all three lists in the same order, keeping their indices
        // aligned.
        originalList.addAll(event.pictureUrls)
        contentAdapter.addItems(event.pictureUrls.convertToPhotoItems())
        preAdapter.appendData(event.pictureUrls.convertToPreviewData())
        // The footer is rechecked, since new photos may reach the limit.
        tryAddMoreFooter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        initView()
    }

    /** A click listener that lets one click through per interval (ms) of each view. */
    private abstract class IntervalClickListener(private val interval: Long) : View.OnClickListener {
        private var lastClickTime = 0L

        /**
         * Final, so subclasses supply only onIntervalClick and cannot bypass the throttle.
         */
        final override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime > interval) {
                lastClickTime = now
                onIntervalClick(v)
            }
        }

        abstract fun onIntervalClick(v: View)
    }

    /** The text tool's input: a new text goes over the current photo in the chosen style. */
    private class ToolTextEditorListener(private val fragment: CommunityPhotoEditorFragment) :
        TextColorPickerDialog.TextEditorListener {
        override fun onDone(inputText: String, textStyleInfo: TextStyleInfo?) {
            // Blank input is dropped; the style stays default unless style info was chosen.
            if (inputText.isBlank()) return
            val style = TextStyleBuilder()
            textStyleInfo?.let { style.withTCustomInfoStyle(it) }
            // If no editor is current, the text is dropped.
            fragment.currentPhotoEditor?.addText(inputText, style)
        }
    }

    /** The preview strip: a tap shows that photo; delete takes the photo out of the post. */
    private class PreviewItemClickListener(private val fragment: CommunityPhotoEditorFragment) :
        EditingPreviewAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, previewData: EditingPreviewAdapter.PreviewData) {
            // Jumps to the page without animation.
            fragment.binding?.vpContainer?.setCurrentItem(position, false)
        }

        override fun onDeleteClick(position: Int, previewData: EditingPreviewAdapter.PreviewData) {
            // The position is checked against originalList before any list is changed, so an
            // out-of-range delete leaves all three lists untouched.
            if (position !in fragment.originalList.indices) return
            fragment.originalList.removeAt(position)
            fragment.contentAdapter.removeItem(position)
            fragment.preAdapter.removeItem(position)
            fragment.tryAddMoreFooter()
        }
    }

    /** 8dp between the tools. */
    private class ToolSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The first item gets no offset, so 8 dp appears only between items.
            if (parent.getChildAdapterPosition(view) > 0) outRect.left = 8.dp
        }
    }

    /** 8dp between the preview photos. */
    private class PreviewSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) > 0) outRect.left = 8.dp
        }
    }

    /** Closing the guide hides it and keeps it hidden from now on. */
    private class GuideCloseClickListener(
        interval: Long,
        private val config: EditingConfig,
        private val binding: FragmentCommunityPhotoEditorBinding
    ) : IntervalClickListener(interval) {
        override fun onIntervalClick(v: View) {
            binding.llGuide.gone()
            // Saves a copy with needShow off, so initGuide hides the guide on later openings.
            CommunityStorageHelper.saveEditingConfig(config.copy(needShow = false))
        }
    }

    /** The guide's link opens its page (the address the server gave) in the app's web page. */
    private class GuideJumpClickListener(
        interval: Long,
        private val fragment: CommunityPhotoEditorFragment,
        private val config: EditingConfig
    ) : IntervalClickListener(interval) {
        override fun onIntervalClick(v: View) {
            val activity = fragment.activity ?: return
            // Does nothing if the route does not give a WebService.
            val web = ARouter.getInstance().build("/web/provider").navigation(activity) as? WebService ?: return
            web.openWeb(activity, config.jumUrl, WebService.ControlParams(), null)
        }
    }

    private class CloseSafeClickListener(interval: Long, private val fragment: CommunityPhotoEditorFragment) :
        IntervalClickListener(interval) {
        override fun onIntervalClick(v: View) {
            fragment.showCloseConfirmDialog()
        }
    }

    private class ApplySafeClickListener(interval: Long, private val fragment: CommunityPhotoEditorFragment) :
        IntervalClickListener(interval) {
        override fun onIntervalClick(v: View) {
            fragment.btnApplyOnClick()
        }
    }

    /** The "more" cell: picks further photos (up to nine in all, after those already used). */
    private class FooterClickListener(
        interval: Long,
        private val fragment: CommunityPhotoEditorFragment,
        private val offset: Int
    ) : IntervalClickListener(interval) {
        override fun onIntervalClick(v: View) {
            // For example, an offset of 2 with 3 previews gives 5 used, so the picker opens with a
            // limit of 4 and an offset of 5.
            val used = offset + fragment.preAdapter.dataList.size
            fragment.openPhotoEditor(9 - used, used)
        }
    }

    /** Told when the post's upload is done: the loading dialog goes and the button works again. */
    private class SubmitResultCallback(
        private val fragment: CommunityPhotoEditorFragment,
        private val endTime: Long,
        private val copyStartTime: Long,
        private val compressEndTime: Long
    ) : () -> Unit {
        override fun invoke() {
            GTUIToastManager.dismissLoadingDialog()
            // Reset here so that apply can run again.
            fragment.uploading = false
            // Logs the save time (endTime − copyStartTime) and the compress time (compressEndTime
            // − endTime).
            MyLogger.d(TAG, "submit: save ${endTime - copyStartTime} ms, compress ${compressEndTime - endTime} ms")
        }
    }

    /** Scrolls the target to the top of the list. */
    private class ScrollToTopSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    }

    companion object {
        const val TAG = "CommunityPhotoEditorFragment"
        /**
         * In milliseconds, compared against wall-clock time in checkClickEnable.
         */
        const val CLICK_INTERVAL = 500
    }
}
