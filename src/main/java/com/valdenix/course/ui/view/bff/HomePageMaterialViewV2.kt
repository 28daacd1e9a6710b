/*
 * Shows a titled list of learning-material cards with a "more" link, rebuilt from the module data
 * on each bind(). bind() stores the module, fills the title and link text and inflates one row per
 * card into llContainer, each row with its own click handling and a divider except after the last.
 * Clicks on the link and on rows navigate through Router and are tracked, with repeat clicks
 * inside 600 ms ignored per clicked view. initView(subjectId, moduleCode) registers exposure
 * tracking that, when the card is shown, stores the first-screen flag and sends one exposure event
 * per bound card. moduleInfo is lateinit, so the link click and the exposure position lambda rely
 * on bind() having run first.
 */
package com.valdenix.course.ui.view.bff

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.HomepageMaterialCardNewLayoutBinding
import com.valdenix.course.databinding.ViewHomeMaterialLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.valdenix.course.logic.expose.HomePageExposeLogic
import com.valdenix.course.statistic.homeListCardMoreClick
import com.valdenix.course.statistic.homePageCommonParams
import com.valdenix.coursecard.extension.setClickScaleMask
import com.valdenix.coursedata.api.model.FolderMaterialCardGroupVO
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.ktx.R
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender

class HomePageMaterialViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), HomepageViewProxy {
    private val binding =
        ViewHomeMaterialLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reading this before the first bind() throws UninitializedPropertyAccessException.
     */
    internal lateinit var moduleInfo: HomeModuleInfo
    internal var isFirstScreen: Boolean = false

    init {
        // Calls the private no-argument initView(), not the interface method of the same name.
        initView()
    }

    private fun initView() {
        cardElevation = 0f
        // The shared radius dimension is resolved from this module's R, since the imported R is a
        // different package's.
        radius = context.resources.getDimension(com.valdenix.course.R.dimen.gtui_radius_s)
        binding.tvMore.setOnClickListener {
            // ignore clicks within 600 ms of the previous one
            if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) as Long? ?: 0L) > 600L) {
                // folderCardGroup and moduleInfo are read at click time, so the link uses the most
                // recently bound data.
                Router.navigation(context, folderCardGroup.moreJumpUrl)
                homeListCardMoreClick(
                    folderCardGroup.moreJumpTitle,
                    moduleInfo.realItemPosition,
                    isFirstScreen
                )
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        binding.root.setClickScaleMask()
    }

    /**
     * Declared after the init block, so it is initialized after initView() runs; the click
     * listener only reads it later.
     */
    internal var folderCardGroup: FolderMaterialCardGroupVO = FolderMaterialCardGroupVO()

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        folderCardGroup = moduleInfo.recommendCardData.cardData.folderMaterialCardGroupVO
        val data = folderCardGroup
        this.moduleInfo = moduleInfo

        binding.tvTitle.text = data.folderMaterialCardGroupTitle
        binding.tvMore.text = folderCardGroup.moreJumpTitle
        // Old rows are removed first so rebinding a recycled view does not stack rows from earlier
        // data.
        binding.llContainer.removeAllViews()
        data.folderMaterialCardVOList.forEachIndexed { idx, card ->
            val itemView = HomepageMaterialCardNewLayoutBinding.inflate(
                LayoutInflater.from(context),
                binding.llContainer,
                false
            )
            itemView.tvMaterialTitle.text = card.title
            itemView.tvMaterialDesc.text = card.introduction
            ImageRender.getInstance().setImage(
                itemView.ivMaterialIcon, card.coverUrl, com.callaria.superclass.ui.R.drawable.default_image_bg
            )
            // Visibility of the play icon depends only on whether folderType equals 1.
            itemView.ivMaterialPlay.visible(card.folderType == 1)
            itemView.root.setOnClickListener {
                // The timestamp tag lives on each row's root, so every row keeps its own 600 ms
                // window.
                if (SystemClock.elapsedRealtime() - (it.getTag(R.id.fastClickKey) as Long?
                        ?: 0L) > 600L
                ) {
                    // An empty jumpUrl skips navigation, but the click is still tracked.
                    if (card.jumpUrl.isNotEmpty()) {
                        Router.navigation(context, card.jumpUrl)
                    }
                    Tracker.d("为你推荐：资料卡片点击")
                        .withMap(
                            homePageCommonParams
                        )
                        .withString("book_number", card.cardId)
                        .withInt("list_order", moduleInfo.realItemPosition + 1)
                        .withBoolean("is_first_screen", isFirstScreen)
                        .track("11656752556369920")
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // For three cards, only idx 2 hides its divider; an empty list adds no rows while the
            // title and link remain.
            if (idx == data.folderMaterialCardVOList.size - 1)
                itemView.divider.gone()
            else
                itemView.divider.visible()
            binding.llContainer.addView(itemView.root)
        }
    }

    override fun initView(subjectId: Int, moduleCode: String) {
        // The exposure callback reads folderCardGroup when it fires, so it reports the cards of
        // the latest bind(); no business id is supplied here.
        HomePageExposeLogic(
            this,
            subjectId,
            { moduleInfo.realItemPosition },
            moduleCode,
            exposeCallback = { it ->
                isFirstScreen = it
                folderCardGroup.folderMaterialCardVOList.forEachIndexed { _, card ->
                    Tracker.d("为你推荐：资料卡片曝光")
                        .withMap(homePageCommonParams)
                        .withString("book_number", card.cardId)
                        .withInt("list_order", moduleInfo.realItemPosition + 1)
                        .withBoolean("is_first_screen", isFirstScreen)
                        .track("11656754837088256")
                }
            },
        )
    }
}
