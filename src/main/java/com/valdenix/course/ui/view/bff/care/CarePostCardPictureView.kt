/*
 * Shows a community post card whose placeholder container holds an ImageAutoSizeScrollview 171 dp
 * high in place of its earlier content. bind fills previewPhotoInfos with original-file URLs for
 * the full-screen gallery and gives the strip the thumbnail URLs, and it hides the container when
 * the post has no pictures. The strip's click and show callbacks read position, the post fields
 * and previewPhotoInfos at the moment they fire, so they report the latest bind. The shared config
 * carries a long-press save listener only while the view is attached.
 */
package com.valdenix.course.ui.view.bff.care

import android.content.Context
import android.util.AttributeSet

import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.statistic.eventHomeCommunityCareImageClick
import com.valdenix.course.statistic.eventHomeCommunityCareImageShow
import com.valdenix.course.ui.view.ImageAutoSizeScrollview
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isActivityAvailable
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.widget.action_sheet.ActionSheetDialogHelper
import com.callaria.superclass.ui.expose.commonscrollview.CommonFirstExposeLogic
import com.dralania.photopicker.activity.BigImageGalleryViewActivity
import com.dralania.photopicker.model.ImageShowConfig
import com.dralania.photopicker.model.PhotoInfo

import androidx.fragment.app.FragmentActivity

class CarePostCardPictureView(
    context: Context,
    attrs: AttributeSet? = null
) : HomePagePostBaseCardView(context, attrs) {
    /**
     * This list is built from the same pictures list as the thumbnails, in the same order, so
     * index i from the strip opens the matching original in the gallery.
     */
    val previewPhotoInfos = mutableListOf<PhotoInfo>()
    val config = ImageShowConfig().setLongImageWidthAutoMatchParent(true)

    val imagesContainer = ImageAutoSizeScrollview(context,
        getDp(171),
        {
            position
        }, { i, url ->
            BigImageGalleryViewActivity.launch(context, previewPhotoInfos, i, config)
            // Positions are sent 1-based, so position 0 with image index 2 reports 1 and imgPos 3.
            // The first-screen flag is looked up by position, image index and URL.
            eventHomeCommunityCareImageClick(
                position + 1,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName,
                isFirstScreen = CommonFirstExposeLogic.isFirstExpose(
                    position.toString(),
                    i,
                    url
                ),
                algorithmSource = showSource,
                redis = redis,
                redisKey = redisKey,
                imgPos = i + 1,
                totalPic = previewPhotoInfos.size,
                blogPosition = blogPosition
            )
        }, { i, url, b ->
            eventHomeCommunityCareImageShow(
                position + 1,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName,
                isFirstScreen = b,
                algorithmSource = showSource,
                redis = redis,
                redisKey = redisKey,
                imgPos = i + 1,
                totalPic = previewPhotoInfos.size,
                blogPosition = blogPosition
            )
        })

    private fun attachLongClickSaveListener() {
        config.setLongClickToSaveListener(object :
            ImageShowConfig.OnPhotoViewLongClickSaveListener {
            override fun onLongClick(
                targetContext: Context?,
                callBack: ImageShowConfig.OnPhotoViewLongClickSaveListener.ActionCallback?
            ) {
                // The sheet needs a FragmentActivity's supportFragmentManager. For any other or
                // unavailable context, nothing is shown and neither callback runs.
                if (targetContext != null && targetContext.isActivityAvailable() && targetContext is FragmentActivity) {
                    ActionSheetDialogHelper()
                        .withDisplayListFooter(true)
                        .withList(listOf("保存"))
                        .withItemClickAction { callBack?.onConfirm() }
                        .withDismissAction { callBack?.onCancel() }
                        .showListActionSheet(
                            targetContext,
                            targetContext.supportFragmentManager
                        )
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachLongClickSaveListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the listener on detach stops config from holding it while the view is off
        // screen, and onAttachedToWindow sets it again.
        config.setLongClickToSaveListener(null)
    }

    init {
        // This block runs after imagesContainer is initialized, because imagesContainer is
        // declared above it. It replaces the container's earlier children and fixes the height to
        // match the strip's 171 dp.
        binding.placeContainer.apply {
            removeAllViews()
            layoutParams = layoutParams.apply {
                height = getDp(171)
            }
            addView(imagesContainer)
        }
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        super.bind(moduleInfo, isAppend, hasMore)
        position = moduleInfo.realItemPosition

        binding.placeContainer.apply {
            updateMargin(getDp(0), getDp(12), 0, 0)
            setRadius(0f)
        }
        // The list is cleared first so that a rebound view does not keep the previous post's
        // photos.
        previewPhotoInfos.clear()
        previewPhotoInfos.addAll(
            moduleInfo.careMoment.momentDetail.pictures.map { PhotoInfo(it.originFileUrl) }
        )

        val imageUrl = moduleInfo.careMoment.momentDetail.pictures.map { it.thumbnailUrl }
        // When the container is hidden, the strip is not rebound and keeps its old images.
        if (imageUrl.isEmpty()) binding.placeContainer.gone()
        else {
            binding.placeContainer.visible()
            imagesContainer.bind(imageUrl)
        }
    }
}
