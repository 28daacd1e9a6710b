/*
 * Shows a list of study items either as a vertical scrolling list (PPT mode) or as a vertical
 * ViewPager2 grid of four or nine cells. load() creates the presenter and builds both adapters
 * from presenter.getStudyList(), sets up the scroller, then subscribes the presenter. The
 * presenter reports changes through the notify methods, which pass each call to the adapter for
 * the current mode. changeMode detaches every item view from its parent, sets the grid size,
 * informs the presenter and swaps which widget is visible. load() must run before changeMode,
 * refresh, setOnItemClickListener or release, because these depend on the presenter and adapters
 * it creates.
 */
package com.baijiahulian.live.ui.study.videopager.pager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.study.base.BaseView
import com.valravia.android.zenberix_basesdk.util.LinearLayoutWrapManager

class VideoPagerView : BaseView, VideoPagerContract.View {

    private lateinit var presenter: VideoPagerPresenter
    private var videoPagerAdapter: VideoPagerAdapter? = null
    private var videoScrollAdapter: VideoScrollAdapter? = null
    /**
     * Starts as PPT, so notifications go to the scroll adapter until changeMode selects a grid
     * mode.
     */
    private var mode: VideoPagerMode = VideoPagerMode.PPT
    private lateinit var videoPager: ViewPager2
    private lateinit var videoScroller: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager

    enum class VideoPagerMode {
        PPT,
        STUDY_FOUR_GRID,
        STUDY_NINE_GRID
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun getLayoutId(): Int {
        return R.layout.layout_study_video_pager
    }

    /**
     * This and the next two getters return 0 until load() creates the pager adapter.
     */
    override fun getCol(): Int {
        return videoPagerAdapter?.itemColumns ?: 0
    }

    override fun getRow(): Int {
        return videoPagerAdapter?.itemRow ?: 0
    }

    override fun getPagerCount(): Int {
        return videoPagerAdapter?.itemCount ?: 0
    }

    override fun initViews() {
        videoPager = findViewById(R.id.study_video_pager)
        videoScroller = findViewById(R.id.study_recycler_scroller)
    }

    override fun onLiveRoomInit() {

    }

    override fun setPresenter(presenter: VideoPagerContract.Presenter?) {

    }

    /**
     * Both grid modes use the pager adapter and PPT uses the scroll adapter. Before load() the
     * adapter is null, so the call does nothing.
     */
    override fun notifyItemInserted(position: Int) {
        if (mode != VideoPagerMode.PPT)
            videoPagerAdapter?.notifyItemInserted(position)
        else
            videoScrollAdapter?.notifyItemInserted(position)
    }

    override fun notifyItemRemoved(position: Int) {
        if (mode != VideoPagerMode.PPT)
            videoPagerAdapter?.notifyItemRemoved(position)
        else
            videoScrollAdapter?.notifyItemRemoved(position)
    }

    override fun notifyItemChanged(position: Int) {
        if (mode != VideoPagerMode.PPT)
            videoPagerAdapter?.notifyItemChanged(position)
        else
            videoScrollAdapter?.notifyItemChanged(position)
    }

    /**
     * Requires initViews() to have run and liveRoom to be non-null, because the !! throws
     * otherwise.
     */
    fun load() {
        // viewpager
        presenter = VideoPagerPresenter(this, liveRoom!!)
        videoPagerAdapter = VideoPagerAdapter(context, presenter.getStudyList())
        videoPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // recyclerview
        mLayoutManager = LinearLayoutWrapManager(context)
        videoScrollAdapter = VideoScrollAdapter(presenter.getStudyList())
        mLayoutManager.orientation = RecyclerView.VERTICAL
        videoScroller.layoutManager = mLayoutManager
        (videoScroller.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        videoScroller.itemAnimator!!.changeDuration = 0
        videoScroller.itemAnimator!!.addDuration = 0
        videoScroller.itemAnimator!!.moveDuration = 0
        videoScroller.itemAnimator!!.removeDuration = 0
        videoScroller.setItemViewCacheSize(0)

        // Called last, so notifications sent during subscribe find both adapters already created.
        presenter.subscribe()
    }

    /**
     * Before load() the adapter is null, so the listener is dropped.
     */
    fun setOnItemClickListener(listener: VideoPagerAdapter.OnItemClickListener) {
        videoPagerAdapter?.setOnItemClickListener(listener)
    }

    /**
     * Attaches only the adapter for the current mode. In grid mode, each page selection is also
     * passed to the pager adapter.
     */
    override fun notifyPagerInit() {
        if (mode != VideoPagerMode.PPT) {
            videoPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    videoPagerAdapter?.onPageSelected(position)
                }
            })
            resetPagerConfig()
            videoPager.adapter = videoPagerAdapter
        } else {
            videoScroller.adapter = videoScrollAdapter
        }
    }

    override fun notifyDataSetChanged() {
        if (mode != VideoPagerMode.PPT)
            videoPagerAdapter?.notifyDataSetChanged()
        else
            videoScrollAdapter?.notifyDataSetChanged()
    }

    /**
     * 修改显示模式
     */
    fun changeMode(mode: VideoPagerMode) {
        // Only the first list item changes: its media-overlay flag is true in either grid mode and
        // false in PPT. An empty list skips this step.
        if (presenter.getStudyList().size > 0) {
            presenter.getStudyList()[0].isZOrderMediaOverlay = mode != VideoPagerMode.PPT
        }
        //在切换显示模式的时候，先将所有视频从父view中移除
        removeAllStudyViewFromParent()
        this.mode = mode
        if (mode == VideoPagerMode.PPT) {
            presenter.changeMode(mode)
            videoScroller.visibility = View.VISIBLE
            videoPager.visibility = View.GONE
            videoScroller.adapter = videoScrollAdapter
        } else {
            videoScroller.visibility = View.GONE
            videoPager.visibility = View.VISIBLE
            // Nine-grid sets 3 rows and 3 columns, and four-grid sets 2 by 2. This happens before
            // presenter.changeMode and before the adapter is attached or refreshed.
            if (mode == VideoPagerMode.STUDY_NINE_GRID) {
                changeRowAndCol(3, 3)
            } else if (mode == VideoPagerMode.STUDY_FOUR_GRID) {
                changeRowAndCol(2, 2)
            }
            presenter.changeMode(mode)
            resetPagerConfig()
            // The first time a grid mode is entered, the page callback is registered and the
            // adapter is attached. Later switches only refresh the adapter.
            if (videoPager.adapter == null) {
                videoPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        videoPagerAdapter?.onPageSelected(position)
                    }
                })
                videoPager.adapter = videoPagerAdapter
            } else {
                videoPagerAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Does nothing if load() has not created the pager adapter.
     */
    private fun changeRowAndCol(row: Int, col: Int) {
        videoPagerAdapter?.itemRow = row
        videoPagerAdapter?.itemColumns = col
    }

    fun closeSelfAV() {
        // The isInitialized check lets this run safely before load(). It also does nothing when
        // the list is empty.
        if (::presenter.isInitialized && presenter.getStudyList().size > 0) {
            var item: StudyItem = presenter.getStudyList()[0]
            item.isAudioOn = false
            item.isVideoOn = false
        }
    }

    /**
     * 刷新视图布局
     */
    fun refresh() {
        // Uses the same mode routing as notifyDataSetChanged.
        if (mode == VideoPagerMode.PPT)
            videoScrollAdapter?.notifyDataSetChanged()
        else
            videoPagerAdapter?.notifyDataSetChanged()
    }

    /**
     * 将所有视频从父view中移除
     */
    private fun removeAllStudyViewFromParent() {
        for (i in 0 until presenter.getStudyList().size) {
            presenter.getStudyList()[i].removeViewFromParent()
        }
    }

    private fun resetPagerConfig() {
        // The first child of ViewPager2 is its internal RecyclerView. Its cache and change
        // animations are set the same way as the scroller's.
        val recyclerView = videoPager.getChildAt(0) as RecyclerView
        recyclerView.setItemViewCacheSize(0)
        ((videoPager.getChildAt(0) as RecyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * Throws if load() never ran, because presenter is lateinit.
     */
    fun release() {
        presenter.destroy()
    }
}
