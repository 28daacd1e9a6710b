/*
 * Builds one horizontal RecyclerView grid per emoji page from the FlowEmojiViewModel it shares
 * with the fragment. Page 0 shows emojiList, and each later page n shows the list that emojiLists
 * maps under emojiListsKey[n - 1]. Pages are cached in viewList, so each is built once, while
 * destroyItem only detaches it from the container. Clicks from every page's
 * FlowEmojiRecycleAdapter are forwarded to mOnEmojiClickCallback, and getCustomView supplies the
 * matching tab icons.
 */
package com.baijiahulian.live.ui.flow.module.discuss.emoji

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.valravia.android.zenberix_basesdk.R
import com.bumptech.glide.Glide
import com.zenberix.livecore.models.imodels.IExpressionModel

class FlowEmojiPagerAdapter(val fragment: Fragment) : PagerAdapter() {

    /**
     * requireContext throws when the fragment is not attached, so the adapter must be created
     * while it is.
     */
    private val mContext = fragment.requireContext()
    private val mFlowEmojiViewModel = ViewModelProviders.of(fragment).get(FlowEmojiViewModel::class.java)
    /**
     * One slot per page, sized from the page count at construction time.
     */
    private var viewList: Array<View?> = arrayOfNulls(count)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view; it stays in viewList and is reattached by instantiateItem.
        container.removeView(viewList[position])
    }

    override fun getCount(): Int {
        return mFlowEmojiViewModel.pageCount
    }

    /**
     * Inflated without a parent so the TabLayout sets its layout params; page 0 gets a fixed icon
     * and page n loads emojiListsUrl[n - 1] at 36dp, leaving the image empty when the url list is
     * null.
     */
    fun getCustomView(position: Int): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_flow_emoji_tab_item, null)
        val imageView = view.findViewById<AppCompatImageView>(R.id.flow_emoji_tab_iv)
        if (position == 0) {
            imageView.setImageResource(R.drawable.flow_icon_barrage_emoji)
        } else {
            mFlowEmojiViewModel.emojiListsUrl?.let {
                Glide.with(mContext).load(it[position - 1]).override(36.dp).into(imageView)
            }
        }
        return view
    }

    private var mOnEmojiClickCallback: ((IExpressionModel?, String, Int) -> Unit)? = null


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Builds the page only when its slot is still empty; otherwise the cached view is reused.
        if (viewList.size <= position || viewList[position] == null) {
            val recyclerView = RecyclerView(mContext)
            // With HORIZONTAL orientation, rouCount sets the number of rows and the grid scrolls
            // sideways.
            recyclerView.layoutManager = GridLayoutManager(mContext, mFlowEmojiViewModel.rouCount, GridLayoutManager.HORIZONTAL, false)
            val adapter = if (position == 0) {
                FlowEmojiRecycleAdapter(mContext, mFlowEmojiViewModel.emojiList, 0)
            } else {
                if (mFlowEmojiViewModel.emojiLists != null && mFlowEmojiViewModel.emojiListsKey != null) {
                    // The key index is offset by one because page 0 is taken by emojiList.
                    FlowEmojiRecycleAdapter(mContext, mFlowEmojiViewModel.emojiLists?.get(mFlowEmojiViewModel.emojiListsKey!![position - 1]), position)
                } else {
                    // A null list gives an adapter with zero items, so the page shows an empty
                    // grid.
                    FlowEmojiRecycleAdapter(mContext, null, position)
                }
            }.apply {
                // The position received here is the recycler adapter's mIndex, that is the page
                // index, not the cell position.
                setOnEmojiClickCallback { iExpressionModel: IExpressionModel?, s: String, position: Int ->
                    mOnEmojiClickCallback?.invoke(iExpressionModel, s, position)
                }
            }
            recyclerView.setPadding(0.dp, 0, 0.dp, 15.dp)
            recyclerView.addItemDecoration(EmojiMarginDecoration())
            recyclerView.adapter = adapter
            viewList[position] = recyclerView
        }
        container.addView(viewList[position])
        // The page view itself is the key object, which isViewFromObject matches by equality.
        return viewList[position]!!
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    fun setOnEmojiClickCallback(callback: ((IExpressionModel?, String, Int) -> Unit)?) {
        mOnEmojiClickCallback = callback
    }
}
