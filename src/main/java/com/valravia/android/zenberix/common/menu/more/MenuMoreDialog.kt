/*
 * Builds a "more" menu dialog with a three-column grid of toggles and actions above a vertical
 * list, both inside one scrolling container. getDisplayView only creates the two RecyclerViews and
 * their layout managers, so it must run before onViewCreated, which attaches the adapters and
 * reads rvGrid and rvList. Grid clicks are dispatched by menu id. Toggles flip the item's
 * isSelected, store or forward the new value, and may redraw that cell. Actions go to MenuListener
 * or PlayBackMenuListener providers found through ServiceLoader, or to callbacks set by the host.
 * Each handled id then closes the dialog, and the listener fields are cleared in onDestroy.
 */
package com.valravia.android.zenberix.common.menu.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.menu.MenuFeedBackListener
import com.valravia.android.zenberix.common.menu.MenuListener
import com.valravia.android.zenberix.common.menu.PlayBackMenuListener
import com.valravia.android.zenberix.common.menu.disturb.DisturbViewModel
import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix.common.menu.util.changePlayBackOpen
import com.valravia.android.zenberix.common.menu.util.setSnapShotVoiceOpen
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog
import java.util.ServiceLoader

/**
 * des： 更多菜单
 */
class MenuMoreDialog constructor(
    private val selectListener: ((MenuItem, Boolean) -> Unit)? = null
) : BaseMenuDialog() {
    companion object {
        val TAG: String = MenuMoreDialog::class.java.simpleName
        const val EXTRA_SHARE_INFO = "extra_share_info"
    }

    private lateinit var rvGrid: RecyclerView
    private lateinit var rvList: RecyclerView
    /**
     * Filled by initMenuSPI. It stays null when no provider is registered, and then the share and
     * airPlay items only close the dialog.
     */
    private var mMenuListener: MenuListener? = null //分享、airPlay

    //后台播放相关回调
    private var mPlayBackMenuListener: PlayBackMenuListener? = null

    //反馈回调
    var menuFeedBackListener: MenuFeedBackListener? = null

    //没有后台播放监听时，回调当前是否开启后台播放
    var playBackOpenWhenNoListener: ((Boolean) -> Unit)? = null

    //生成视图信息
    private fun generateLayoutParams(wapWidth: Boolean = false, wapHeight: Boolean = false): ViewGroup.MarginLayoutParams {
        // Each flag picks WRAP_CONTENT when true and MATCH_PARENT otherwise. For example,
        // wapHeight = true gives MATCH_PARENT width and WRAP_CONTENT height, and the default call
        // fills the parent both ways.
        return ViewGroup.MarginLayoutParams(if (wapWidth) LinearLayout.LayoutParams.WRAP_CONTENT else LinearLayout.LayoutParams.MATCH_PARENT,
            if (wapHeight) LinearLayout.LayoutParams.WRAP_CONTENT else LinearLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * Every provider the loader yields overwrites the field, so with several registered
     * implementations the last one found is kept. The lookup repeats on every onViewCreated.
     */
    private fun initMenuSPI() {
        //分享、airPlay等菜单回调方法
        ServiceLoader.load(MenuListener::class.java).mapNotNull { listener ->
            listener
        }.forEach { listener ->
            mMenuListener = listener
        }
        //后台播放菜单回调方法
        ServiceLoader.load(PlayBackMenuListener::class.java).mapNotNull { listener ->
            listener
        }.forEach { listener ->
            mPlayBackMenuListener = listener
        }
    }

    /**
     * Returns the scroll container as the dialog content. No adapters are set here, and the lists
     * stay empty until onViewCreated runs.
     */
    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View {
        //滚动布局
        return NestedScrollView(requireContext()).also {
            it.layoutParams = generateLayoutParams()
            it.setBackgroundColor(it.resources.getColor(R.color.live_dialog_bg_color))

            // NestedScrollView takes a single direct child, so both RecyclerViews go inside this
            // vertical LinearLayout.
            val scrollContent = LinearLayout(requireContext())
            scrollContent.orientation = LinearLayout.VERTICAL

            scrollContent.layoutParams = generateLayoutParams()
            it.addView(scrollContent)

            //更多
            rvGrid = RecyclerView(requireContext()).also { rvGrid ->
                rvGrid.layoutParams = generateLayoutParams(wapHeight = true)
                // Items wrap into rows of three, so seven items take three rows. Because the
                // grid's height is WRAP_CONTENT, the whole grid is laid out inside the scroll
                // view.
                rvGrid.layoutManager = GridLayoutManager(requireContext(), 3)
            }

            //列表菜单
            rvList = RecyclerView(requireContext()).also { rvList ->
                rvList.layoutParams = generateLayoutParams().apply {
                    // Gap between the grid and the list: the getDp result for 10, truncated to
                    // Int.
                    topMargin = 10.getDp().toInt()
                }
                rvList.layoutManager = LinearLayoutManager(requireContext())
            }

            // The order of addView sets the on-screen order, with the grid above the list.
            scrollContent.addView(rvGrid)
            scrollContent.addView(rvList)
        }

    }

    /**
     * clearData
     */
    override fun onDestroy() {
        // Dropping the listeners after super.onDestroy releases the references to host callbacks
        // and loaded providers. After that, the perform* helpers do nothing through their ?.
        // calls.
        super.onDestroy()
        menuFeedBackListener = null
        mMenuListener = null
        mPlayBackMenuListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //初始化菜单监听菜单
        initMenuSPI()

        // The list adapter only receives selectListener, so clicks on list rows are handled inside
        // ListMoreAdapter rather than in the when block below.
        ListMoreAdapter(selectListener).also { adapter ->
            adapter.notifyDataChange(MenuFactory.createLiveFlowMenuList(requireContext()))
            rvList.adapter = adapter
        }

        // The view model is scoped to the activity, so its disturb state is shared beyond this
        // dialog. Its isAllow() result is passed into the grid built by MenuFactory.
        val viewModel: DisturbViewModel = ViewModelProviders.of(requireActivity()).get(DisturbViewModel::class.java)
        MenuMoreAdapter().also { adapter ->
            adapter.notifyDataChange(MenuFactory.createLiveFlowMenuGrid(requireContext(), viewModel.isAllow()))
            // An id with no branch below does nothing and leaves the dialog open.
            adapter.setOnItemClickListener { menuItem, _, viewHolder ->
                when (menuItem.menuId) {
                    //护眼模式
                    MenuFactory.MENU_ITEM_EYE -> {
                        // The value is flipped first, then stored and redrawn at the holder's
                        // adapter position. The toast uses context?. rather than requireContext(),
                        // so a detached fragment skips the toast instead of throwing.
                        menuItem.isSelected = !menuItem.isSelected
                        FlowHelper.updateEyeCareState(requireContext(), menuItem.isSelected)
                        adapter.notifyItemChange(menuItem, viewHolder.adapterPosition)
                        Tracker4Flow.clickEyeCare()
                        dismiss()
                        context?.toastCenter(if (menuItem.isSelected) "护眼模式已开启" else "护眼模式已关闭")
                    }
                    //airPlay
                    MenuFactory.MENU_ITEM_SCREENCAST -> {
                        performAirPlay()
                        dismiss()
                    }
                    //分享
                    MenuFactory.MENU_ITEM_SHARE -> {
                        performShare()
                        dismiss()
                    }
                    //客服电话
                    MenuFactory.MENU_ITEM_CUSTOMER -> {
                        Tracker4Flow.clickCustomer()
                        // PhoneUtil either opens the dialer or shows its own tip dialog. Either
                        // way, this dialog is dismissed afterwards.
                        PhoneUtil.callServicePhone(requireContext())
                        dismiss()
                    }
                    //反馈
                    MenuFactory.MENU_ITEM_FEEDBACK -> {
                        // Uses the host-set menuFeedBackListener, not a ServiceLoader provider, so
                        // it does nothing unless the host assigned one.
                        performFeedBack()
                        dismiss()
                    }
                    //免打扰
                    MenuFactory.MENU_ITEM_DISTURB -> {
                        // The cell is redrawn before the view model is told, and the view model
                        // receives the already-flipped value.
                        menuItem.isSelected = !menuItem.isSelected
                        adapter.notifyItemChange(menuItem, viewHolder.adapterPosition)
                        viewModel.performChangeDisturbMode(requireContext(), menuItem.isSelected)
                        Tracker4Flow.clickDND()
                        dismiss()
                    }
                    //自动播放
                    MenuFactory.MENU_ITEM_AUTO_PLAY -> {
                        menuItem.isSelected = !menuItem.isSelected
                        FlowHelper.updateAutoPlayState(requireContext(), menuItem.isSelected)
                        // The tracker is given the source "menu" and the new state.
                        Tracker4Flow.reportAutoPlayStateChange("menu", menuItem.isSelected)
                        adapter.notifyItemChange(menuItem, viewHolder.adapterPosition)
                        dismiss()
                    }
                    //截图音效
                    MenuFactory.MENU_ITEM_SNAPSHOT_VOICE -> {
                        // This cell is not redrawn. The dialog closes at once, and the next
                        // onViewCreated builds fresh items from MenuFactory.
                        menuItem.isSelected = !menuItem.isSelected
                        setSnapShotVoiceOpen(requireContext(), menuItem.isSelected)
                        dismiss()
                        context?.toastCenter(if (menuItem.isSelected) "截图音效已开启" else "截图音效已关闭")
                    }
                    //后台播放
                    MenuFactory.MENU_ITEM_PLAY_BACKGROUND -> {
                        //支持后台播放的
                        if (mPlayBackMenuListener == null) {
                            //当这个选项被点击时，要改变当前选项，并要执行业务逻辑
                            val playBackOpen = changePlayBackOpen(requireContext())
                            //回调当前后台播放开关状态
                            playBackOpenWhenNoListener?.invoke(playBackOpen)
                        } else
                            if (mPlayBackMenuListener != null) {
                                //如果listener存在就由listener来实现内部逻辑
                                mPlayBackMenuListener!!.supportPlayBackGround(requireContext())
                            }
                        // Reached on both paths. With no provider, changePlayBackOpen toggles the
                        // stored state and its result goes to playBackOpenWhenNoListener. With a
                        // provider, the provider handles it alone and the host callback is never
                        // called.
                        dismiss()
                    }
                    //仅看自己
                    MenuFactory.MENU_ITEM_STAGE_PULL_NO -> {
                        // The only grid toggle that reports to selectListener. It passes the
                        // flipped value, so a false item sends (item, true).
                        menuItem.isSelected = !menuItem.isSelected
                        adapter.notifyItemChange(menuItem, viewHolder.adapterPosition)
                        selectListener?.invoke(menuItem, menuItem.isSelected)
                        dismiss()
                    }
                }
            }

            rvGrid.adapter = adapter
        }
    }

    private fun performAirPlay() {
        // Needs requireContext(), so it must run while the fragment is attached, which holds
        // because it is called from a click before dismiss.
        mMenuListener?.showAirPlay(requireContext())
    }

    private fun performFeedBack() {
        menuFeedBackListener?.showFeedback(requireContext())
    }

    private fun performShare() {
        mMenuListener?.showShare(requireContext())
    }
}
