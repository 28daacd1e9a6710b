/*
 * Renders a CMS module made of a list of books, a title bar with an optional "more" link, and up
 * to two action buttons. bind keeps the data, sends the book list to a lazily built adapter, and
 * sets up the title bar and buttons. Each button background stores its config type in its tag, and
 * click handling later matches that tag against the stored data. Tapping a frozen book shows a
 * dialog, tracks the chosen button, calls a confirm API and then triggers the data's silent
 * refresh, while any other book opens its jump scheme. onTemplateShow reports the ids of the bound
 * books.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.BookConfigButton
import com.valdenix.cmstemplate.api.model.BookEquityCodeStatus
import com.valdenix.cmstemplate.api.model.BookListTemplateData
import com.valdenix.cmstemplate.api.model.BookScanType
import com.valdenix.cmstemplate.data.CMSItemTitleUiState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.databinding.CmsLayoutBookBinding
import com.valdenix.cmstemplate.statistic.trackBookClick
import com.valdenix.cmstemplate.statistic.trackBookEquityErrorClick
import com.valdenix.cmstemplate.statistic.trackBookEquityErrorShow
import com.valdenix.cmstemplate.statistic.trackBookMoreClick
import com.valdenix.cmstemplate.statistic.trackBookScanCorrectClick
import com.valdenix.cmstemplate.statistic.trackBookScanVideoClick
import com.valdenix.cmstemplate.statistic.trackBookShow
import com.valdenix.cmstemplate.ui.adapter.BookAdapter
import com.valdenix.cmstemplate.util.openWebOrScheme
import com.valdenix.ui.itemdecoration.MiddleOffsetItemDecoration
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import com.callaria.superclass.ui.utils.ImageRender
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

/*
    书籍滑动模块
 */
@SuppressLint("ViewConstructor")
class BookView(
    context: Context,
    override val pageInfo: CMSPageInfo,
) : CMSBaseTemplateView<BookListTemplateData>(context, pageInfo) {

    /**
     * With attachToParent set to true, the layout is added straight into this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val binding = CmsLayoutBookBinding.inflate(LayoutInflater.from(context), this, true)

    // 权限配置
    private var permissionManager: RuntimePermissionManager? = null

    /**
     * Built on first access, which is in bind; building it also attaches it to the recycler view,
     * so the list has no adapter until the first bind.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        BookAdapter { model ->
            trackBookClick(trackCommonParam, model.bookId)
            // A frozen book shows a dialog instead of opening its scheme.
            if (model.equityCodeStatus == BookEquityCodeStatus.Freeze) {
                val paramsMap = mutableMapOf<String, String>()
                paramsMap["book_id"] = model.bookId
                // Grade names are joined with commas, so a book with grades "A" and "B" sends
                // "A,B".
                paramsMap["grade"] = model.gradeList.joinToString(",") { it.gradeName }
                paramsMap["subject"] = model.subjectInfo.subjectName
                trackBookEquityErrorShow(paramsMap)
                var freezeInfo = model.freezeInfo
                DialogUtils.dialogMessage(
                    context,
                    freezeInfo.popupTitle,
                    freezeInfo.popupContent,
                    freezeInfo.primaryBtnText,
                    freezeInfo.secondBtnText,
                    { type ->
                        if (type == CommonDialog.CommonDialogClickType.Cancel) {
                            // Cancel is the secondary button and is reported as "2"; Ok is the
                            // primary button and is reported as "1". An empty jump URL skips the
                            // navigation but the click is still tracked.
                            if (model.freezeInfo.secondJumpUrl.isNotEmpty()) {
                                context.openWebOrScheme(model.freezeInfo.secondJumpUrl)
                            }
                            paramsMap["book_button_type"] = "2"
                        } else if (type == CommonDialog.CommonDialogClickType.Ok) {
                            if (model.freezeInfo.primaryJumpUrl.isNotEmpty()) {
                                context.openWebOrScheme(model.freezeInfo.primaryJumpUrl)
                            }
                            paramsMap["book_button_type"] = "1"
                        }
                        // The map is the one used for the show event, so the click event carries
                        // the same book fields plus the button type. For any other dialog click
                        // type, book_button_type is left out.
                        trackBookEquityErrorClick(paramsMap)
                        // Without a lifecycle owner, neither the confirm call nor the refresh
                        // runs. data is read when the coroutine runs, so the refresh uses the most
                        // recently bound data.
                        cmsLifecycleOwner?.lifecycleScope?.launch {
                            apiCall(false) {
                                CMSApi.bookService.confirmBookFrozen(
                                    mapOf(
                                        "equityNumber" to model.equityNumber
                                    )
                                )
                            }
                            data?.silenceRefreshCallback?.invoke()
                        }
                    },
                )
            } else {
                // Books that are not frozen open their scheme directly.
                context.openWebOrScheme(model.jumpScheme, true)
            }
        }
            .also {
                binding.recycleView.adapter = it
            }
    }

    /**
     * Set by bind. While it is null, button clicks and show tracking return early.
     */
    private var data: BookListTemplateData? = null


    init {
        // Puts 16dp of spacing between book items.
        binding.recycleView.addItemDecoration(
            MiddleOffsetItemDecoration(
                16.dp
            )
        )
        // Both buttons go through one handler, which finds the config from the tag set in
        // bindButton.
        binding.leftButtonBg.setOnClickListener {
            handleButtonClick(binding.leftButtonBg)
        }
        binding.rightButtonBg.setOnClickListener {
            handleButtonClick(binding.rightButtonBg)
        }
        binding.titleBar.run {
            setCMSPageInfo(pageInfo)
        }

        // Full width and content height, with the card corners and background cleared so it shows
        // no card styling.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        radius = 0f
        setCardBackgroundColor(0)

    }

    override fun bind(data: BookListTemplateData) {
        super.bind(data)
        this.data = data
        adapter.submitList(data.moduleData.bookDetailList)
        val config = data.moduleConfig
        binding.titleBar.run {
            // More is shown only when the pager has more items and the jump URL is not blank. The
            // listener and the more title below use the same condition.
            setData(
                CMSItemTitleUiState(
                    title = config.title,
                    iconUrl = config.icon,
                    hasMore = data.moduleData.pager.hasMore && config.moreJumpModuleBO.realJumpUrl.isNotBlank(),
                )
            )
            if (data.moduleData.pager.hasMore && config.moreJumpModuleBO.realJumpUrl.isNotBlank()) {
                setMoreOnClickListener {
                    trackBookMoreClick(trackCommonParam)
                    context.openWebOrScheme(
                        config.moreJumpModuleBO.realJumpUrl,
                        true,
                    )
                }
                updateMoreTitle(config.moreJumpModuleBO.moreTitle)
            }

        }

        when {
            // With no configs the button row is hidden, one config hides the right button, and two
            // or more show both buttons using the first two configs only.
            config.buttonConfigList.isEmpty() -> {
                binding.llBtnContainer.gone()
            }

            config.buttonConfigList.size == 1 -> {
                binding.rightGroup.gone()
                binding.llBtnContainer.visible()
                bindButton(
                    binding.leftButtonBg,binding.leftTvTitle, binding.leftTvSubTitle,binding.leftButtonIcon,config.buttonConfigList[0]
                )
            }

            else -> {
                binding.rightGroup.visible()
                binding.llBtnContainer.visible()
                bindButton(
                    binding.leftButtonBg,binding.leftTvTitle, binding.leftTvSubTitle,binding.leftButtonIcon,config.buttonConfigList[0]
                )
                bindButton(
                    binding.rightButtonBg,binding.rightTvTitle, binding.rightTvSubTitle,binding.rightButtonIcon,config.buttonConfigList[1]
                )
            }
        }
    }

    override fun onTemplateShow() {
        super.onTemplateShow()
        // Nothing is tracked before the first bind.
        val bookDetailList = data?.moduleData?.bookDetailList ?: return
        val ids = mutableListOf<String>()
        val gradeIds = mutableListOf<String>()
        val subjectIds = mutableListOf<String>()
        bookDetailList.forEach {
            ids.add(it.bookId)
            subjectIds.add(it.subjectInfo.subjectId)
            // Grade ids are flattened across all books, so their count can differ from the book
            // count. For example, books with 2 grades and 1 grade give 3 grade ids but 2 book ids.
            it.gradeList.forEach { gradeId ->
                gradeIds.add(gradeId.gradeId)
            }
        }
        trackBookShow(
            trackCommonParam,
            ids.joinToString(","),
            gradeIds.joinToString(","),
            subjectIds.joinToString(","),
        )
    }


    private fun bindButton(
        bgView: View,
        tvTitle: TextView,
        tvSubTitle: TextView,
        icon: ImageView,
        buttonConfig: BookConfigButton,
    ) {
        buttonConfig.run {
            // Inside run, the unqualified icon is the ImageView parameter, which shadows the
            // config's icon field. The check uses the config field, but the image is loaded from
            // newIcon.
            if (this.icon.isNotBlank()) {
                ImageRender.getInstance().setImage(icon, newIcon, R.color.transparent)
            }
            tvTitle.fakeBold(600)
            // Color.parseColor throws on malformed strings. The exception is caught and logged,
            // and the text keeps its current color.
            try {
                if (textColor.isNotBlank()) {
                    tvTitle.setTextColor(Color.parseColor(textColor))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tvTitle.text = text
            try {
                if (subTextColor.isNotBlank()) {
                    tvSubTitle.setTextColor(Color.parseColor(subTextColor))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tvSubTitle.text = subText

            try {
                // When a color is blank, a fixed default is used. The two colors form a
                // top-to-bottom gradient with only the top corners rounded by 12dp. If either
                // parse fails, the whole background update is skipped.
                val bgColorLeft = if (bgColor1.isNotBlank()) {
                    Color.parseColor(bgColor1)
                } else {
                    Color.parseColor("#FFF0E9")
                }
                val bgColorRight = if (bgColor2.isNotBlank()) {
                    Color.parseColor(bgColor2)
                } else {
                    Color.parseColor("#FFFCFA")
                }
                bgView.background = ColorDrawableUtils.ShapeDrawableBuilder()
                    .setCornerRadii(12.dp, 12.dp, 0f, 0f)
                    .build().also {
                        it.colors = intArrayOf(bgColorLeft, bgColorRight)
                        it.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Read back by handleButtonClick to find this config.
            bgView.tag = type
        }
    }

    private fun handleButtonClick(view: View) {
        val current = data ?: return
        // Types are compared as strings, and the first config whose type matches is used.
        val buttonCfg = current.moduleConfig.buttonConfigList.find { "${it.type}" == view.tag.toString() } ?: return
        // A blank URL makes the button do nothing, and no tracking is sent.
        if (buttonCfg.jumpUrl.isBlank()) return
        // Every type opens the URL, but only VIDEO and CORRECT are also tracked.
        when (buttonCfg.type) {
            BookScanType.VIDEO -> {
                context.openWebOrScheme(buttonCfg.jumpUrl, true)
                trackBookScanVideoClick(trackCommonParam)
            }

            BookScanType.CORRECT -> {
                context.openWebOrScheme(buttonCfg.jumpUrl, true)
                trackBookScanCorrectClick(trackCommonParam)
            }

            else -> {
                context.openWebOrScheme(buttonCfg.jumpUrl, true)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the permission manager when the view leaves the window, if one has been set.
        permissionManager?.recycle(context)
    }
}
