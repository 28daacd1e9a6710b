/*
 * Runs a photo picker screen for community posts. It asks for image permission, loads device
 * albums through AlbumCollection into a popup spinner, and swaps a media grid fragment into the
 * container for the chosen album. Chosen items appear in a draggable preview bar above a submit
 * button. The host activity must implement three listener interfaces, and onActivityCreated
 * performs setup in a fixed order. The grid, the preview bar and this fragment all share one
 * SelectedItemCollection through provideSelectedItemCollection, and the onUpdate and delete
 * callbacks keep the toolbar count in step with it.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.AdapterView
import android.content.Context

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper

import com.valdenix.ui.extension.checkImagesPermission
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.common.image.utils.ImageUtil
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.FragmentCommunityPostPickerBinding
import com.callaria.superclass.discovery.statistic.trackApplyBtnClick
import com.callaria.superclass.discovery.statistic.trackTabShow
import com.callaria.superclass.discovery.statistic.trackTextImageClick
import com.callaria.superclass.discovery.ui.adapter.PreviewBarAdapter
import com.callaria.superclass.discovery.ui.postpicker.utils.CommunityStorageHelper
import com.callaria.superclass.gtpicker.internal.entity.Album
import com.callaria.superclass.gtpicker.internal.entity.Item
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec
import com.callaria.superclass.gtpicker.internal.model.AlbumCollection
import com.callaria.superclass.gtpicker.internal.model.SelectedItemCollection
import com.callaria.superclass.gtpicker.internal.ui.MediaSelectionFragment
import com.callaria.superclass.gtpicker.internal.ui.adapter.AlbumMediaAdapter
import com.callaria.superclass.gtpicker.internal.utils.MediaStoreCompat
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.gtui.utils.GTFontDownloadHelper
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.utils.UploadPhotoUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommunityPostPickerFragment : BaseFragment(R.layout.fragment_community_post_picker),
    AlbumCollection.AlbumCallbacks, AdapterView.OnItemSelectedListener, AlbumMediaAdapter.CheckStateListener,
    AlbumMediaAdapter.OnMediaClickListener, MediaSelectionFragment.SelectionProvider {


    /**
     * Set to true when a submit starts and set back to false only inside the completion callback
     * passed to the submit listener. While it is true, further apply clicks return at once.
     */
    internal var uploading: Boolean = false

    /**
     * The grid fragment currently in the container, replaced on every album selection. Preview bar
     * deletions use it to refresh the grid's check marks.
     */
    private var mediaSelectionFragment: CommunityPostMediaSelectionFragment? = null

    private val binding by fragmentViewBinding(FragmentCommunityPostPickerBinding::bind)
    internal var mTabSelectedListener: OnTabSelectedListener? = null
    internal var mTextImageSubmitButtonClickListener: OnTextImageEntranceButtonClickListener? = null
    private var mSubmitButtonClickListener: OnSubmitButtonClickListener? = null

    private var mPreviewBarAdapter: PreviewBarAdapter? = null

    private var mAlbumsSpinner: CommunityPostAlbumSpinner? = null

    private var mAlbumsAdapter: CommunityPostAlbumAdapter? = null

    /**
     * Shows a loading dialog, compresses the selected file paths off the main thread and hands the
     * results to the host with the type string "pic".
     */
    private fun btnApplyOnClick() {
        if (uploading) return
        val requireContext = requireContext()

        GTUIToastManager.showLoadingDialog(requireContext)
        uploading = true

        // The job is tied to the view lifecycle scope, so it is cancelled when the view is
        // destroyed. Compression and the listener call both run on the IO dispatcher, not the main
        // thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val thumbnailPathList =
                mSelectedCollection?.asListOfString()?.let { UploadPhotoUtils.compressPhotos(it) }

            // With no selection collection, an empty list is submitted. The trailing lambda is the
            // completion callback. When the listener is null, the elvis branch only dismisses the
            // dialog.
            mSubmitButtonClickListener?.onSubmitButtonClick(
                thumbnailPathList ?: emptyList(),
                "pic"
            ) {
                GTUIToastManager.dismissLoadingDialog()
                uploading = false
            } ?: GTUIToastManager.dismissLoadingDialog()
        }
    }

    private var mSelectedCollection: SelectedItemCollection? = null

    /**
     * A singleton shared with the picker library. Its listeners are cleared in onDestroyView so
     * they do not outlive this view.
     */
    private var mSpec: SelectionSpec = SelectionSpec.getInstance()

    private var mMediaStoreCompat: MediaStoreCompat? = null

    /**
     * Started in loadAlbums and released in onDestroyView. It also stores the selected album
     * position for state saving.
     */
    private val mAlbumCollection = AlbumCollection()

    /**
     * Read from the arguments in onActivityCreated. A non-zero value hides the text-to-image entry
     * in initView, and pageSource is passed to trackTabShow.
     */
    private var source = 0
    private var pageSource = ""

    /**
     * Runs on every loadAlbums call, so a permission retry builds a fresh adapter and spinner. The
     * adapter starts with a null cursor that onAlbumLoad fills later.
     */
    private fun initAlbumSpinner() {
        mAlbumsAdapter = CommunityPostAlbumAdapter(context, null, false)

        mAlbumsSpinner = context?.let { CommunityPostAlbumSpinner(it) }
        mAlbumsSpinner?.let { spinner ->
            spinner.setOnItemSelectedListener(this)
            // Flips the arrow next to the album title: it is rotated 180 degrees while the popup
            // is open and restored to the original icon when the popup closes.
            spinner.setPopWindowListener(object : CommunityPostAlbumSpinner.PopupWindowListener {
                override fun onPopupWindowDismissed() {
                    val drawableRight =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.community_picker_spinner_icon
                        )
                    binding?.topMenu?.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        drawableRight,
                        null
                    )
                }

                override fun onPopupWindowShown() {
                    val drawableRight =
                        ColorDrawableUtils.getBitmapFromDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.community_picker_spinner_icon
                            )
                        )
                    val rotateDrawableRight = ImageUtil.rotateImageView(drawableRight, 180)
                    binding?.topMenu?.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        BitmapDrawable(resources, rotateDrawableRight),
                        null
                    )
                }
            })
            spinner.setSelectedTextView(binding?.topMenu)
            spinner.setPopupAnchorView(binding?.dropAnchor)
            spinner.setAdapter(mAlbumsAdapter)
            // Posted so the views have been laid out and their bottom, top and height are
            // measured. The popup height is the gap between the top bar and the bottom tab bar.
            // For example, a top bar bottom of 200 px and a tab bar top of 1800 px give 1600 px.
            binding?.root?.let { it ->
                it.post {
                    val popupHeight = binding?.topBar?.run {
                        val topBarBottom = bottom
                        binding?.bottomTabBar?.run {
                            top - topBarBottom
                        }
                    }
                    var verticalOffset: Int? = null
                    binding?.topBar?.run {
                        val topBarHeight = height
                        // Centres the popup on the title vertically. For example, a 120 px top bar
                        // and a 40 px title give an offset of (120 - 40) / 2 = 40.
                        verticalOffset = (topBarHeight - binding?.topMenu?.height!!) / 2
                    }
                    spinner.setPopupHeight(popupHeight)
                    verticalOffset?.let { spinner.setVerticalOffset(it) }
                }
            }
        }
    }

    /**
     * Requests four font typefaces from GTFontDownloadHelper. Nothing in this class uses the
     * results.
     */
    private fun initFont() {
        GTFontDownloadHelper.loadFontTypeface(GTFontEnum.AlimamaShuHeiTiBold)
        GTFontDownloadHelper.loadFontTypeface(GTFontEnum.DingTalkJinBuTi)
        GTFontDownloadHelper.loadFontTypeface(GTFontEnum.HappyZcool)
        GTFontDownloadHelper.loadFontTypeface(GTFontEnum.ZiZhiQuXiMaiTi)
    }

    /**
     * Each listener debounces clicks with the time of the last accepted click, stored as a view
     * tag under fastClickKey. A missing tag counts as 0, so the first click passes. If a click was
     * accepted at 10000 ms, a click at 10400 ms gives a gap of 400, which is not above 600, so it
     * is dropped.
     */
    private fun initListener() {
        binding?.apply {
            topBack.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) as
                    Long? ?: 0L) > 600
                ) {
                    activity.finish()
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            buttonApply.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) as
                    Long? ?: 0L) > 600
                ) {
                    btnApplyOnClick()
                    trackApplyBtnClick("pic-contentedit")
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            textImageTab.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) as
                    Long? ?: 0L) > 600
                ) {
                    // Passes this class's simple name as the identifier of the selected tab.
                    mTabSelectedListener?.onTabSelected(this@CommunityPostPickerFragment.javaClass.simpleName)
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            textToImageLl.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey) as
                    Long? ?: 0L) > 600
                ) {
                    // Falls back to an empty page name when the host is not a
                    // CommunityPostBaseActivity.
                    val fromPage = (activity as? CommunityPostBaseActivity)?.fromPage ?: ""
                    trackTextImageClick(fromPage)
                    stopLottieAnimation()
                    mTextImageSubmitButtonClickListener?.onTextImageEntranceButtonClick()
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    /**
     * Public so the host can hide the guide animation. It is also called when the text-to-image
     * entry is tapped.
     */
    fun stopLottieAnimation() {
        binding?.apply {
            lottieView.pauseAnimation()
            lottieView.gone()
        }
    }

    /**
     * Shows and plays the guide animation from its asset, then saves false as the new-user guide
     * state. requestAlbumAuthAndLoadMediaFragment starts the animation only when
     * showNewUserGuide() is true.
     */
    private fun startLottieAnimation() {
        binding?.apply {
            lottieView.visible()
            lottieView.setAnimation("community_text_image_entry.json")
            lottieView.playAnimation()
        }
        CommunityStorageHelper.saveNewUserGuideState(false)
    }

    /**
     * Gives the text-to-image entry a translucent rounded background with an 8 dp corner.
     */
    private fun initView() {
        binding?.textToImageLl?.background =
            ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#26FFFFFF"))
                .setCorner(8.dp).build()

        binding?.apply {
            // invisible keeps the entry's layout space, unlike gone, so the surrounding layout
            // does not shift.
            if (source != 0) {
                textToImageFl.invisible()
            }
        }
    }

    /**
     * 加载无权限界面
     */
    private fun loadAlbumUnAuthFragment() {
        // Shown when image permission is denied. If that fragment later reports that permission
        // was granted, the real album loading runs.
        val albumUnAuthorizedFragment = AlbumUnAuthorizedFragment()
        albumUnAuthorizedFragment.setPermissionGainedSuccessCallback {
            loadAlbums(null)
        }
        // commitNow runs the replacement synchronously, before this method returns.
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                albumUnAuthorizedFragment,
                AlbumUnAuthorizedFragment::class.simpleName
            ).commitNowAllowingStateLoss()
    }

    /**
     * 加载共有权限界面
     */
    private fun loadAlbums(savedInstanceState: Bundle?) {
        // Needs a FragmentActivity host. Otherwise it only logs a warning and no albums load. Both
        // call sites pass null, so no saved album position is restored.
        initAlbumSpinner()
        mAlbumCollection.run {
            (activity as? FragmentActivity)?.let {
                onCreate(it, this@CommunityPostPickerFragment)
                onRestoreInstanceState(savedInstanceState)
                loadAlbums()
            } ?: Tracker.w("CommunityPostPickerFragment mAlbumCollection.onCreate() failed: activity is not FragmentActivity")

        }
    }

    /**
     * Puts the new album cursor into the spinner adapter. The posted block then moves the cursor
     * to the stored selection, highlights that row in the spinner and shows the album read from
     * that row.
     */
    override fun onAlbumLoad(cursor: Cursor) {
        mAlbumsAdapter?.swapCursor(cursor)
        Handler(Looper.getMainLooper()).post {
            cursor.moveToPosition(mAlbumCollection.currentSelection)
            context?.let {
                mAlbumsSpinner?.setSelection(context, mAlbumCollection.currentSelection)
            }
            val album = Album.valueOf(cursor)
            onAlbumSelected(album)
        }
    }

    /**
     * Drops the cursor so the adapter no longer reads from it after a loader reset.
     */
    override fun onAlbumReset() {
        mAlbumsAdapter?.swapCursor(null)
    }

    /**
     * The host must implement all three listener interfaces, or attaching throws
     * ClassCastException. Only the tab listener is cleared again, in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OnTabSelectedListener) {
            mTabSelectedListener = context
        } else {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
        if (context is OnSubmitButtonClickListener) {
            mSubmitButtonClickListener = context
        } else {
            throw ClassCastException("$context must implement OnSubmitButtonClickListener")
        }
        if (context is OnTextImageEntranceButtonClickListener) {
            mTextImageSubmitButtonClickListener = context
        } else {
            throw ClassCastException("$context must implement OnTextImageEntranceButtonClickListener")
        }
    }

    /**
     * Releases the album loader and detaches the selection listeners from the shared spec, so they
     * are not held after this view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mAlbumCollection.onDestroy()
        mSpec.onCheckedListener = null
        mSpec.onSelectedListener = null
    }

    override fun onDetach() {
        super.onDetach()
        mTabSelectedListener = null
    }

    /**
     * Setup order: read the arguments, pad for the status bar, check the spec, create the
     * selection collection, build the preview bar, request permission, then wire the listeners and
     * views.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.run {
            source = getInt(
                KEY_SOURCE,
                0
            )
            pageSource = getString(KEY_PAGE_SOURCE, "")
        }

        // Adds the status bar height to the top padding so content starts below the status bar.
        binding?.root?.run {
            setPadding(
                paddingLeft,
                paddingTop + DisplayUtils.getStatusBarHeight(context),
                paddingRight,
                paddingBottom
            )
        }

        activity.setTheme(mSpec.themeId)
        // An uninitialised spec cancels the result, finishes the activity and skips the remaining
        // setup.
        if (!mSpec.hasInited) {
            Tracker.w("CommunityPostPickerFragment: mSpec.hasInited = false, finish activity")
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
            return
        }
        if (mSpec.needOrientationRestriction()) {
            activity.requestedOrientation = mSpec.orientation
        }
        // Created here, so it replaces any collection passed to setSelectedCollection before this
        // point.
        mSelectedCollection = SelectedItemCollection(context)
        mSelectedCollection?.apply {
            onCreate(savedInstanceState)
        }
        updateViewState()
        // Deleting one preview item refreshes the grid's check marks and the toolbar. Deleting all
        // items refreshes only the toolbar. The ItemTouchHelper lets the user drag items to
        // reorder them.
        mPreviewBarAdapter = PreviewBarAdapter().apply {
            setSelectionProvider(this@CommunityPostPickerFragment)
            setItemDeleteCallback {
                mediaSelectionFragment?.refreshMediaGrid()
                updateViewState()
            }
            setAllItemsDeleteCallback {
                updateViewState()
            }

            val itemDragTouchHelperCallback = ItemDragTouchHelperCallback(this)
            val touchHelper = ItemTouchHelper(itemDragTouchHelperCallback)
            touchHelper.attachToRecyclerView(binding?.rvPreview)
        }

        binding?.rvPreview?.apply {
            adapter = mPreviewBarAdapter
            addItemDecoration(PreviewBarDecoration(context))
        }

        // Runs after the preview bar exists, because album loading can lead to grid updates that
        // use it.
        requestAlbumAuthAndLoadMediaFragment()
        initListener()
        initView()
        initFont()
        trackTabShow("pic-contentedit", pageSource)
    }

    /**
     * Requests image permission with request code 1. On denial it shows the unauthorised screen,
     * and on success it loads the albums. The optional callback b runs after either outcome.
     */
    private fun requestAlbumAuthAndLoadMediaFragment(b: (() -> Unit)? = null) {
        checkImagesPermission(
            1,
            null,
            this,
            object : IPermissionRequestCallBack {
                override fun onPermissionGainedFailed(requestCode: Int) {
                    loadAlbumUnAuthFragment()
                    b?.invoke()
                }

                override fun onPermissionGainedSuccess(requestCode: Int) {
                    loadAlbums(null)
                    b?.invoke()

                    // The guide animation can start only on the granted path.
                    if (CommunityStorageHelper.showNewUserGuide()) {
                        startLottieAnimation()
                    }
                }
            })
    }

    /**
     * An "all" album with no media shows the empty view. Any other album gets a new grid fragment,
     * using the host's offset or 0. The grid is wired back to this fragment as its selection
     * provider and listener.
     */
    private fun onAlbumSelected(album: Album) {
        if (album.isAll && album.isEmpty) {
            binding?.container?.visibility = View.GONE
            binding?.emptyView?.visibility = View.VISIBLE
        } else {
            binding?.container?.visibility = View.VISIBLE
            binding?.emptyView?.visibility = View.GONE
            val activity1 = activity as? CommunityPostBaseActivity
            val fragment = CommunityPostMediaSelectionFragment.newInstance(
                album,
                activity1?.offset ?: 0
            )
            fragment.setSelectionProvider(this)
            fragment.setCheckStateListener(this)
            fragment.setOnMediaClickListener(this)
            mediaSelectionFragment = fragment
            // commitAllowingStateLoss is asynchronous, unlike the commitNow used for the
            // unauthorised screen.
            parentFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    mediaSelectionFragment!!,
                    CommunityPostMediaSelectionFragment::class.simpleName
                ).commitAllowingStateLoss()
        }
    }

    /**
     * Intentionally empty. Taps on media are handled by the selection logic, not here.
     */
    override fun onMediaClick(album: Album, item: Item, adapterPosition: Int) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val album = Album.valueOf(mAlbumsAdapter?.cursor)
        // Records the spinner position so onSaveInstanceState and later onAlbumLoad calls reuse
        // it.
        mAlbumCollection.setStateCurrentSelection(position)
        mAlbumsAdapter?.cursor?.moveToPosition(position)
        onAlbumSelected(album)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Saves both the selected items and the album position so they survive recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mSelectedCollection?.onSaveInstanceState(outState)
        mAlbumCollection.onSaveInstanceState(outState)
    }

    /**
     * Called when the grid's check state changes. It updates the toolbar, reports the URIs and
     * paths to the spec's listener, redraws the preview bar and scrolls it toward the newest item.
     */
    override fun onUpdate() {
        updateViewState()
        mSelectedCollection?.let {
            val onSelectedListener = mSpec.onSelectedListener
            onSelectedListener?.onSelected(it.asListOfUri(), it.asListOfString())
        }

        binding?.rvPreview?.adapter?.notifyDataSetChanged()
        binding?.rvPreview?.adapter?.itemCount?.let {
            if (it > 0) {
                binding?.rvPreview?.smoothScrollToPosition(it)
            }
        }
    }

    /**
     * Hides the bottom toolbar when nothing is selected. Otherwise the button label includes the
     * count. For example, three selected items fill the apply string with 3.
     */
    private fun updateViewState() {
        val selectedItemCount = mSelectedCollection?.count() ?: 0
        binding?.let {
            if (selectedItemCount == 0) {
                it.bottomToolbar.visibility = View.GONE
            } else {
                it.bottomToolbar.visibility = View.VISIBLE
                it.buttonApply.setText(getString(R.string.post_picker_button_apply, selectedItemCount))
            }
        }
    }

    /**
     * Gives the grid and preview bar the same collection this fragment reads counts and paths
     * from.
     */
    override fun provideSelectedItemCollection(): SelectedItemCollection? {
        return mSelectedCollection
    }

    /**
     * Takes effect only if called after onActivityCreated, which otherwise overwrites the field.
     */
    fun setSelectedCollection(selectedCollection: SelectedItemCollection) {
        this.mSelectedCollection = selectedCollection
    }

    companion object {
        const val PAGE_IDENTIFIER_DEFAULT = "community_post"

        private const val KEY_SOURCE = "source"
        private const val KEY_PAGE_SOURCE = "pageSource"

        /**
         * Stores source and pageSource as arguments, which onActivityCreated reads back under the
         * same keys.
         */
        fun newInstance(
            source: Int = 0,
            pageSource: String
        ): CommunityPostPickerFragment {
            val fragment = CommunityPostPickerFragment()
            Bundle().apply {
                putInt(KEY_SOURCE, source)
                putString(KEY_PAGE_SOURCE, pageSource)
            }.let {
                fragment.arguments = it
            }
            return fragment
        }

        const val CHECK_STATE = "checkState"
    }
}
