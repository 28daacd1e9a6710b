/*
 * Shows a horizontal row of equal-width menu items built from the mine-menu config, with a
 * cart-count badge on the shopping item. bind passes the config list to bindCards, which rebuilds
 * the row only when the list changes and notes whether a shopping item is present. createItemView
 * inflates each item, logs its show event and ad show, and debounces its clicks. The cart count is
 * fetched through the user service on every page resume and set to zero on sign-out, and both
 * paths redraw the badge through refreshAmountText.
 */
package com.valdenix.cmstemplate.ui.view.mine

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.api.model.MineCard
import com.valdenix.cmstemplate.api.model.MineMenuID
import com.valdenix.cmstemplate.api.model.MineMenuTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.CmsLayoutMenuCoreItemBinding
import com.valdenix.cmstemplate.event.CMSVisibleEvent
import com.valdenix.cmstemplate.statistic.mineMenuItemClick
import com.valdenix.cmstemplate.statistic.mineMenuItemShow
import com.valdenix.cmstemplate.statistic.trackAdShowForMine
import com.valdenix.cmstemplate.ui.helper.clickMineView
import com.valdenix.cmstemplate.ui.view.CMSBaseTemplateView
import com.valdenix.cmstemplate.util.prefetchSSRForNoah
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.callback.LogicCallback
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.service.IUserService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ViewConstructor")
class MineMenuTemplateView(
    context: Context,
    pageInfo: CMSPageInfo
) : CMSBaseTemplateView<MineMenuTemplateData>(context, pageInfo) {
    /**
     * Single horizontal container for the items; bindCards removes and re-adds all of its
     * children.
     */
    private val linearLayout: LinearLayoutCompat by lazy {
        LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.HORIZONTAL
        }
    }

    /**
     * Looked up by router path on first use; if the result is not an IUserService it is null, and
     * requestCartCount then does nothing.
     */
    private val userService: IUserService? by lazy {
        ARouter.getInstance().build("/user/user_service").navigation() as? IUserService
    }
    private val maxDisplayCount = 99
    private val maxDisplayText = "99+"
    private var cartCount = 0
    private var cards = listOf<MineCard>()
    /**
     * Badge of the most recently created shopping item, null until one is built; the count
     * callbacks refresh only this view.
     */
    private var amountText: AppCompatTextView? = null
    /**
     * Starts true and is reset by bindCards to whether the current cards contain a shopping item.
     */
    private var shouldRequestCount = true

    init {
        setCardBackgroundColor(Color.TRANSPARENT)
        setCardElevation(0F)
        addView(linearLayout)
        // doOnPreDraw fires once, before the next draw, so the visibility event is posted a single
        // time.
        doOnPreDraw {
            EventBus.getDefault().post(
                CMSVisibleEvent(
                    System.currentTimeMillis(),
                    pageInfo.pageType
                )
            )
        }
    }

    /**
     * The badge is shown only when a user is signed in and the count is positive; counts above 99
     * display as "99+".
     */
    private fun refreshAmountText(view: TextView) {
        if (SignInUser.getInstance().isSignIn && cartCount > 0) {
            view.visible()
            // Returning early when the badge already shows this exact count skips the text update
            // and the re-layout.
            if (view.text == cartCount.toString()) {
                return
            }
            view.text = if (cartCount <= maxDisplayCount) cartCount.toString() else maxDisplayText
            // Posting lets the view measure its new text before makeSquare reads its width and
            // height.
            view.post {
                makeSquare(view)
            }
        } else {
            view.gone()
        }
    }

    /**
     * Sets both sides to the larger dimension, e.g. 30x18 becomes 30x30.
     */
    private fun makeSquare(view: TextView) {
        val maxSize = view.width.coerceAtLeast(view.height)
        view.updateLayoutParams {
            width = maxSize
            height = maxSize
        }
    }

    /**
     * index is zero-based; the show and click events report index + 1.
     */
    private fun createItemView(data: MineCard, index: Int): View {
        val viewBinding =
            CmsLayoutMenuCoreItemBinding.inflate(LayoutInflater.from(context), linearLayout, false)
        loadImageDrawable(context, data.moreJumpModuleBO.icon) {
            // A null drawable leaves the item's image unchanged.
            it ?: return@loadImageDrawable
            viewBinding.menuImage.setImageDrawable(it)
        }
        viewBinding.menuText.text = data.moreJumpModuleBO.mainTitle
        // With several shopping items, amountText ends up pointing at the last one.
        if (isShoppingItem(data)) {
            refreshAmountText(viewBinding.menuAmountText)
            amountText = viewBinding.menuAmountText
        }
        viewBinding.root.let { itemView ->
            data.adData?.let {
                val dotId = data.moreJumpModuleBO.adsenseId.toString()
                trackAdShowForMine(
                    trackCommonParam, dotId, it, index
                )
            }
            mineMenuItemShow("", index + 1, data.moreJumpModuleBO.mainTitle, data.moreJumpModuleBO.menuId)
            itemView.setOnClickListener {
                // ignore clicks within 600 ms of the last handled one
                val lastTime = it.getTag(R.id.fastClickKey) as Long? ?: 0L
                // The last handled time is kept in the view's tag; with no tag it reads 0, so the
                // first click is handled.
                if (SystemClock.elapsedRealtime() - lastTime > 600) {
                    data.clickMineView(itemView.context, trackCommonParam, index) {
                        mineMenuItemClick("", index + 1, data.moreJumpModuleBO.mainTitle, data.moreJumpModuleBO.menuId)
                    }
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
        return viewBinding.root
    }

    private fun isShoppingItem(data: MineCard): Boolean {
        return data.moreJumpModuleBO.menuId == MineMenuID.SHOPPING.value
    }

    /**
     * On success a null count becomes 0 before the badge is redrawn.
     */
    private fun requestCartCount() {
        if (shouldRequestCount) {
            userService?.requestShoppingCartCount(context, object : LogicCallback<Int?>() {
                override fun onLoadDataSuccess(data: Int?) {
                    super.onLoadDataSuccess(data)
                    cartCount = data ?: 0
                    amountText?.let {
                        refreshAmountText(it)
                    }
                }
            })
        }
    }

    private fun bindCards(cards: List<MineCard>) {
        // List equality means that an equal config keeps the existing views and does not log the
        // show events again.
        if (this.cards == cards) {
            return
        }
        this.cards = cards
        shouldRequestCount = cards.any { isShoppingItem(it) }
        linearLayout.removeAllViews()
        cards.forEachIndexed { index, mineCard ->
            linearLayout.addView(createItemView(mineCard, index).apply {
                // Every item gets weight 1 and the same width spec, so the items share the row
                // width equally.
                layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        // The subscription lasts only while attached, so detached views ignore sign-out events.
        EventBus.getDefault().register(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        // Sign-out clears the count, which hides the badge on refresh.
        cartCount = 0
        amountText?.let {
            refreshAmountText(it)
        }
    }

    /**
     * Each resume requests the cart count again, so the badge follows cart changes made elsewhere.
     */
    override fun onPageResume() {
        super.onPageResume()
        requestCartCount()
    }

    override fun bind(data: MineMenuTemplateData) {
        super.bind(data)
        data.moduleConfig.mineMenuConfig.let {
            // An empty config hides the whole view and returns before padding, binding or
            // prefetch.
            if (it.isEmpty()) {
                gone()
                return@let
            }
            linearLayout.setPadding(0, 0, 0, 4.dp)
            bindCards(it)
            prefetchSSRForNoah(data.moduleConfig.mineMenuConfig)
            visible()
        }
    }
}
