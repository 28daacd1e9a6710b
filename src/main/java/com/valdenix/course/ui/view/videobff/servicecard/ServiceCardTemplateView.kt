/*
 * Builds a card that lists up to three tappable rows (relevance, service, promotion) from one
 * ServiceCardTemplateData, and opens a matching bottom popup for each row. bind rebuilds the rows
 * only when the data changes. Every row click passes through the same 600 ms debounce and the same
 * show-or-dismiss toggle. The three show methods share the popupDialog field, so tapping any row
 * while a recorded popup is visible closes that popup instead of opening another. Popups open only
 * when the context is a FragmentActivity, and each opening first records a click event with the
 * row title.
 */
package com.valdenix.course.ui.view.videobff.servicecard

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import com.valdenix.course.R
import com.valdenix.course.data.PromotionInfo
import com.valdenix.course.data.ServiceCardTemplateData
import com.valdenix.course.data.ServicePromise
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.course.databinding.VideoDetailServiceCardLayoutBinding
import com.valdenix.course.ui.view.videobff.VideoDetailBaseTemplateView
import com.valdenix.course.util.enroll.EnrollManager
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog
import com.callaria.superclass.statistic.videoCourseGenericClick
import com.callaria.superclass.ktx.R as KtxR

@SuppressLint("ViewConstructor")
class ServiceCardTemplateView(
    context: Context,
    override val pageInfo: VideoPageInfo,
) : VideoDetailBaseTemplateView<ServiceCardTemplateData>(context, pageInfo) {

    /**
     * Last popup opened by any row, shared by all three rows. It is cleared only when a row tap
     * dismisses it, so after the popup closes itself this still holds a dialog that is no longer
     * showing.
     */
    private var popupDialog: GTUIPopupBottomDialog? = null
    /**
     * Last bound data, compared in bind so that an equal payload skips the rebuild.
     */
    private var data: ServiceCardTemplateData? = null
    /**
     * Attached to this view on inflation; its root is the container the rows are added to and
     * cleared from.
     */
    private val binding = VideoDetailServiceCardLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    init {
        background = AppCompatResources.getDrawable(context, R.drawable.bg_ffffff_12)
    }

    /**
     * super.bind runs on every call, even when the equality check below returns early.
     */
    override fun bind(data: ServiceCardTemplateData) {
        super.bind(data)

        if (this.data == data) {
            return
        }

        this.data = data
        // Clears the rows from the previous data so rows are never duplicated on rebind. Rows are
        // then added in fixed order (relevance, service, promotion), each only if its title is
        // non-empty.
        binding.root.removeAllViews()

        val footerInfo = data.moduleData

        // 关联字段
        if (footerInfo.relevanceInfo.title.isNotEmpty()) {
            binding.root.addView(ServiceCardItemView(context).also { serviceCardItemView ->
                serviceCardItemView.bind(
                    title = footerInfo.relevanceInfo.title,
                    tag = "",
                    content = footerInfo.relevanceInfo.content,
                )
                // The last accepted click time is stored in the row's own tag, so each row
                // debounces separately; with no tag it counts as 0. Example: after a tap is
                // accepted at 10,000 ms, a tap at 10,400 (gap 400) is ignored, and one at 10,700
                // (gap 700) opens the popup and stores 10,700.
                serviceCardItemView.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    // Ignore repeated clicks within 600 ms
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        // The elvis branch runs only when no popup was ever recorded, because both
                        // let branches yield Unit. A recorded dialog that is no longer showing
                        // falls to the else branch, so a new popup opens.
                        popupDialog?.let {
                            if (it.dialog?.isShowing == true) {
                                it.dismiss()
                                popupDialog = null
                            } else {
                                showRelevancePopup(footerInfo.relevanceInfo.title)
                            }
                        } ?: showRelevancePopup(footerInfo.relevanceInfo.title)
                        // The timestamp is updated only for accepted taps, so ignored taps do not
                        // extend the window.
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }

        // 服务字段
        if (footerInfo.serviceInfo.title.isNotEmpty()) {
            binding.root.addView(ServiceCardItemView(context).also { serviceCardItemView ->
                serviceCardItemView.bind(
                    title = footerInfo.serviceInfo.title,
                    tag = "",
                    content = footerInfo.serviceInfo.content,
                )
                // Same debounce and toggle as the relevance row, but it opens the service promise
                // list.
                serviceCardItemView.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    // Ignore repeated clicks within 600 ms
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        popupDialog?.let {
                            if (it.dialog?.isShowing == true) {
                                it.dismiss()
                                popupDialog = null
                            } else {
                                showServicePopup(
                                    footerInfo.serviceInfo.title,
                                    footerInfo.serviceInfo.servicePromise
                                )
                            }
                        } ?: showServicePopup(
                            footerInfo.serviceInfo.title,
                            footerInfo.serviceInfo.servicePromise
                        )
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }

        // 优惠内容
        if (footerInfo.promotionInfo.title.isNotEmpty()) {
            binding.root.addView(ServiceCardPromotionItemView(context).also { _promotionInfo ->
                _promotionInfo.bind(footerInfo.promotionInfo)
                // Same debounce and toggle, opening the promotion details.
                _promotionInfo.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    // Ignore repeated clicks within 600 ms
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        popupDialog?.let {
                            if (it.dialog?.isShowing == true) {
                                it.dismiss()
                                popupDialog = null
                            } else {
                                showPromotionPopup(
                                    footerInfo.promotionInfo.title,
                                    footerInfo.promotionInfo
                                )
                            }
                        } ?: showPromotionPopup(
                            footerInfo.promotionInfo.title,
                            footerInfo.promotionInfo
                        )
                        view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })
        }
    }

    /**
     * Does nothing, not even tracking, when the context is not a FragmentActivity; popupDialog
     * then keeps its old value.
     */
    private fun showServicePopup(title: String, data: List<ServicePromise>) {
        (context as? FragmentActivity)?.supportFragmentManager?.let {
            this.pageInfo.run {
                videoCourseGenericClick(
                    pageSource,
                    clazzId,
                    courseType,
                    title
                )
            }
            val popContentView = PopupServiceView(context)

            popContentView.bind(data, title)

            val popupDialog = GTUIPopupBottomDialog.showDialog(it, popContentView)
            // The close button dismisses this dialog but leaves this.popupDialog set; the toggle
            // in bind handles that by checking isShowing.
            popContentView.setCloseCallback {
                popupDialog.dismiss()
            }
            this.popupDialog = popupDialog
        }
    }

    /**
     * Same flow as showServicePopup, with the whole PromotionInfo bound to the content view.
     */
    private fun showPromotionPopup(title: String, data: PromotionInfo) {
        (context as? FragmentActivity)?.supportFragmentManager?.let {
            this.pageInfo.run {
                videoCourseGenericClick(
                    pageSource,
                    clazzId,
                    courseType,
                    title
                )
            }
            val popContentView = PopupPromotionView(context)

            popContentView.bind(data)

            val popupDialog = GTUIPopupBottomDialog.showDialog(it, popContentView)
            popContentView.setCloseCallback {
                popupDialog.dismiss()
            }
            this.popupDialog = popupDialog
        }
    }

    private fun showRelevancePopup(title: String) {
        (context as? FragmentActivity)?.supportFragmentManager?.let {
            this.pageInfo.run {
                videoCourseGenericClick(
                    pageSource,
                    clazzId,
                    courseType,
                    title
                )
            }
            // EnrollManager creates this popup from the page info rather than from a local content
            // view. It is stored in the same field, so the toggle in bind also closes it.
            popupDialog = EnrollManager.openRelevanceDialog(context, this.pageInfo)
        }
    }
}
