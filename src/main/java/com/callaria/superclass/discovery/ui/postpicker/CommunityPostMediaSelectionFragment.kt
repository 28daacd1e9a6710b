/*
 * Shows the media of one album as a grid and relays the grid's events to listeners the host
 * installs. The host sets the selection provider and listeners through the setters, and should do
 * so before the view is created, because the provider is read only once when the adapter is built.
 * onViewCreated works out the grid width, builds the adapter, attaches it to the RecyclerView and
 * starts AlbumMediaCollection with this fragment as its callbacks. It then posts the album load to
 * the main thread. The loaded cursor arrives in onAlbumMediaLoad and is swapped into the adapter,
 * and onDestroyView stops the collection.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.FragmentCommunityPostMediaSelectionBinding
import com.callaria.superclass.gtpicker.internal.entity.Album
import com.callaria.superclass.gtpicker.internal.entity.Item
import com.callaria.superclass.gtpicker.internal.entity.SelectionSpec
import com.callaria.superclass.gtpicker.internal.model.AlbumMediaCollection
import com.callaria.superclass.gtpicker.internal.ui.MediaSelectionFragment
import com.callaria.superclass.gtpicker.internal.ui.adapter.AlbumMediaAdapter
import com.callaria.superclass.gtpicker.internal.ui.widget.MediaGridInset
import com.callaria.superclass.gtpicker.internal.utils.UIUtils
import com.callaria.superclass.ui.base.fragment.BaseFragment

class CommunityPostMediaSelectionFragment :
    BaseFragment(R.layout.fragment_community_post_media_selection),
    AlbumMediaCollection.AlbumMediaCallbacks,
    AlbumMediaAdapter.CheckStateListener,
    AlbumMediaAdapter.OnMediaClickListener {

    companion object {
        const val EXTRA_ALBUM = "extra_album"
        const val EXTRA_OFFSET = "extra_offset"

        /**
         * Album and offset travel in the arguments bundle; onViewCreated reads both back, and
         * onMediaClick reads the album back.
         */
        fun newInstance(album: Album, offset: Int) =
            CommunityPostMediaSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_ALBUM, album)
                    putInt(EXTRA_OFFSET, offset)
                }
            }
    }

    private val binding by fragmentViewBinding(FragmentCommunityPostMediaSelectionBinding::bind)

    private var mAdapter: CommunityPostAlbumMediaAdapter? = null
    /**
     * Read only when the adapter is built in onViewCreated, so a provider set afterwards never
     * reaches the current adapter.
     */
    private var mSelectionProvider: MediaSelectionFragment.SelectionProvider? = null
    private var mCheckStateListener: AlbumMediaAdapter.CheckStateListener? = null
    private var mOnMediaClickListener: AlbumMediaAdapter.OnMediaClickListener? = null
    private val mAlbumMediaCollection = AlbumMediaCollection()
    private var mAlbumMediaListener: AlbumMediaCollection.AlbumMediaCallbacks? = null

    // 分页的offset
    private var offset = 0

    /**
     * 点击event
     */
    override fun onMediaClick(album: Album, item: Item, adapterPosition: Int) {
        // Forwards the album stored in the arguments, not the one the adapter passed in, so the
        // listener always sees this fragment's album.
        mOnMediaClickListener?.onMediaClick(
            arguments?.getParcelable(EXTRA_ALBUM),
            item,
            adapterPosition
        )
    }

    override fun onUpdate() {
        mCheckStateListener?.onUpdate()
    }

    /**
     * View 创建完成后初始化列表并加载相册数据
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectionSpec = SelectionSpec.getInstance()

        // 计算spanCount
        var spanCount: Int = if (selectionSpec.gridExpectedSize > 0) {
            UIUtils.spanCount(context, selectionSpec.gridExpectedSize)
        } else {
            selectionSpec.spanCount
        }
        // GridLayoutManager rejects a span count below 1, so a bad value such as 0 or -2 is logged
        // and replaced with 3.
        if (spanCount <= 0) {
            Tracker.w("CommunityPostMediaSelectionFragment.onViewCreated(): spanCount 值异常, spanCount = $spanCount")
            spanCount = 3
        }

        // 分页的offset
        offset = arguments?.getInt(EXTRA_OFFSET, 0) ?: 0

        // The adapter receives the shared selected-item collection (possibly null), the
        // RecyclerView and the paging offset read just above.
        mAdapter = CommunityPostAlbumMediaAdapter(
            context,
            mSelectionProvider?.provideSelectedItemCollection(),
            binding?.recyclerview,
            offset
        ).also {
            // The adapter reports back to this fragment, which then forwards to the host's
            // listeners through onUpdate and onMediaClick.
            it.registerCheckStateListener(this)
            it.registerOnMediaClickListener(this)
        }

        binding?.recyclerview?.let {
            val spacing = it.resources.getDimensionPixelSize(R.dimen.community_post_media_grid_spacing)
            it.setHasFixedSize(true)
            val layoutManager = GridLayoutManager(it.context, spanCount)
            it.layoutManager = layoutManager
            // Uses the same span count as the layout manager so the insets line up with the
            // columns.
            val itemDecoration = MediaGridInset(spanCount, spacing, false)
            it.addItemDecoration(itemDecoration)
            it.adapter = mAdapter
        }

        (activity as? FragmentActivity)?.run {
            // In a Fragment, activity is already a FragmentActivity, so this branch is skipped
            // only when activity is null; then the collection is not started and only a warning is
            // logged.
            mAlbumMediaCollection.onCreate(this, this@CommunityPostMediaSelectionFragment)
        } ?: Tracker.w("CommunityPostMediaSelectionFragment.onViewCreated(): mAlbumMediaCollection.onCreate() failed, context is not FragmentActivity")

        val album: Album? = arguments?.getParcelable(EXTRA_ALBUM)
        // Posting defers the load to a later main-thread message, so it runs after onViewCreated
        // and the adapter wiring have finished.
        Handler(Looper.getMainLooper()).post {
            mAlbumMediaCollection.load(
                album,
                selectionSpec.capture
            )
        }
    }

    /**
     * View 解除绑定时的回调
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the onCreate call in onViewCreated, so each recreated view starts the
        // collection again and each destroyed view stops it.
        mAlbumMediaCollection.onDestroy()
    }

    /**
     * AlbumMediaCollection 加载完成的回调，更新列表并转发给 mAlbumMediaListener
     */
    override fun onAlbumMediaLoad(cursor: Cursor) {
        mAdapter?.swapCursor(cursor)
        mAlbumMediaListener?.onAlbumMediaLoad(cursor)
    }

    override fun onAlbumMediaReset() {
        mAdapter?.swapCursor(null)
        // A reset clears the grid by swapping in a null cursor and passes null on to the forwarded
        // listener.
        mAlbumMediaListener?.onAlbumMediaLoad(null)
    }
    fun setSelectionProvider(selectionProvider: MediaSelectionFragment.SelectionProvider) {
        mSelectionProvider = selectionProvider
    }

    fun setCheckStateListener(listener: AlbumMediaAdapter.CheckStateListener) {
        mCheckStateListener = listener
    }

    fun setOnMediaClickListener(listener: AlbumMediaAdapter.OnMediaClickListener) {
        mOnMediaClickListener = listener
    }

    fun refreshMediaGrid() {
        // Rebinds every visible cell.
        mAdapter?.notifyDataSetChanged()
    }

    fun refreshSelection() {
        mAdapter?.refreshSelection()
    }
}
