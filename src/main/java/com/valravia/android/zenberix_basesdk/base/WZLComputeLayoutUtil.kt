/*
 * Computes pixel positions and sizes for a classroom video view that holds a slide area, camera
 * tiles and a chat strip, and returns them in a WZLVideoFrameParamsModel. Each function picks a
 * case by comparing the view's aspect with a reference ratio through cross-multiplication, which
 * avoids floating point. It then sizes the slide and camera and centres them by splitting the
 * leftover space into topBlank and leftBlank. A blank stays at the model's default of 0 when the
 * content overflows. All arithmetic is integer, so the order of multiplying and dividing changes
 * the results.
 */
package com.valravia.android.zenberix_basesdk.base

import android.content.Context
import android.content.res.Configuration

import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager

/**
 * Places a 4:3 slide with a camera column beside it, judged against 16:9. At 1920x1080 the slide
 * is 1440x1080, the camera 480x360, both blanks 0 and chatHeight 720. At 2048x1536 the taller
 * branch gives a 1536x1152 slide, a 512x384 camera, topBlank 192 and chatHeight 768.
 */
fun baseComputeLayoutParams(viewWidth: Int, viewHeight: Int): WZLVideoFrameParamsModel {
    val frame = WZLVideoFrameParamsModel()
    var pptHeight: Int
    var pptWidth: Int
    var cameraHeight: Int
    var cameraWidth: Int
    when {
        viewWidth * 9 == viewHeight * 16 -> {                           //等比
            pptHeight = viewHeight
            pptWidth = viewHeight / 3 * 4
            cameraHeight = viewHeight / 3
            cameraWidth = viewWidth / 4
        }
        // The view is wider than 16:9, so height drives the size. At 2340x1080 the slide stays
        // 1440x1080 and leftBlank is (2340-1440-480)/2 = 210.
        viewWidth * 9 > viewHeight * 16 -> {  //宽瘦
            pptHeight = viewHeight
            pptWidth = viewHeight * 4 / 3
            cameraHeight = viewHeight / 3
            cameraWidth = pptWidth / 3
        }
        else -> {  //宽胖
            pptWidth = viewWidth * 3 / 4
            pptHeight = pptWidth * 3 / 4
            cameraWidth = viewWidth / 4
            cameraHeight = cameraWidth * 3 / 4
        }
    }
    //top
    var space = (viewHeight - pptHeight) / 2
    if (space >= 0) {
        frame.topBlank = space
    }
    //left
    space = (viewWidth - pptWidth - cameraWidth) / 2
    if (space >= 0) {
        frame.leftBlank = space
    }

    frame.cameraHeight = cameraHeight
    frame.cameraWidth = cameraWidth

    frame.pptHeight = pptHeight
    frame.pptWidth = pptWidth

    frame.chatHeight = viewHeight - cameraHeight - frame.topBlank * 2
    frame.cameraTopBlank = frame.topBlank


    frame.leftToChat = frame.leftBlank + pptWidth
    frame.rightToChat = frame.leftBlank + cameraWidth

    return frame
}


//多流计算布局使用
fun baseComputeMultiStreamLayoutParams(viewWidth: Int, viewHeight: Int, context: Context): WZLVideoFrameParamsModel {
    val frame = WZLVideoFrameParamsModel()
    var pptHeight: Int
    var pptWidth: Int
    var cameraHeight: Int
    var cameraWidth: Int

    // Masks the size bits of screenLayout and treats LARGE or bigger as a tablet. In that case
    // every size comes from the width alone: a width of 2048 gives a 1536x1152 slide and a 512x384
    // camera.
    if (context.resources
            .configuration
            .screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    ) {//平板
        pptWidth = viewWidth * 3 / 4
        pptHeight = viewWidth * 9 / 16
        cameraWidth = viewWidth / 4
        cameraHeight = viewWidth * 3 / 16
    } else {//手机
        when {
            viewWidth * 9 == viewHeight * 16 -> { //等比
                pptHeight = viewHeight
                pptWidth = viewHeight / 3 * 4
                cameraHeight = viewHeight / 3
                cameraWidth = viewWidth / 4
            }
            viewWidth * 9 > viewHeight * 16 -> {  //宽瘦
                pptHeight = viewHeight
                pptWidth = viewHeight / 3 * 4
                // The camera aims for 43% of the view height at 4:3, and takes the remaining width
                // instead when that would not fit. At 2340x1080 the 464-high, 618-wide camera
                // fits, so leftBlank is 141.
                if (viewHeight * 0.43 / 3 * 4 + pptWidth > viewWidth) {
                    cameraWidth = viewWidth - pptWidth
                    cameraHeight = cameraWidth * 3 / 4
                } else {
                    cameraHeight = (viewHeight * 0.43).toInt()
                    cameraWidth = cameraHeight * 4 / 3
                }
            }
            else -> {                       //宽胖
                // The camera is 167 dp scaled by display density and rounded by adding 0.5, and
                // the slide takes the rest of the width. Dividing by 4 before multiplying by 3
                // truncates the height to a multiple of 3.
                cameraWidth = (167 * context.resources.displayMetrics.density + 0.5f).toInt()
                cameraHeight = cameraWidth / 4 * 3
                pptWidth = viewWidth - cameraWidth
                pptHeight = pptWidth / 4 * 3
            }
        }
    }
    //top
    var space = (viewHeight - pptHeight) / 2
    if (space >= 0) {
        frame.topBlank = space
    }
    //left
    space = (viewWidth - pptWidth - cameraWidth) / 2
    if (space >= 0) {
        frame.leftBlank = space
    }

    frame.cameraHeight = cameraHeight
    frame.cameraWidth = cameraWidth

    frame.pptHeight = pptHeight
    frame.pptWidth = pptWidth

    frame.chatHeight = viewHeight - cameraHeight - frame.topBlank * 2
    frame.cameraTopBlank = 0

    frame.leftToChat = frame.leftBlank + pptWidth
    frame.rightToChat = frame.leftBlank + cameraWidth

    return frame
}


//单流计算布局使用
fun baseComputeOneStreamLayoutParams(viewWidth: Int, viewHeight: Int, widthScale: Int, heightScale: Int, paddingSize: Int): WZLVideoFrameParamsModel {
    val frame = WZLVideoFrameParamsModel()
    var pptHeight: Int
    var pptWidth: Int
    // 求出按比例缩放后的实际大小
    if (viewWidth * heightScale == viewHeight * widthScale) {  //等比
        pptWidth = viewWidth
        pptHeight = viewHeight
    } else if (viewWidth * heightScale > viewHeight * widthScale) {  //宽瘦，以高为基准
        pptHeight = viewHeight
        pptWidth = viewHeight * widthScale / heightScale
    } else {    //宽胖，以宽为基准
        pptWidth = viewWidth
        pptHeight = viewWidth * heightScale / widthScale
    }
    // 摄像头区域使用去除内边距前的大小
    val cameraHeight = pptHeight
    val cameraWidth = pptWidth
    pptHeight -= paddingSize * 2
    pptWidth -= paddingSize * 2

    //top&bottom
    var space = (viewHeight - pptHeight) / 2
    if (space >= 0) {
        frame.topBlank = space
    }
    //left&right
    space = (viewWidth - pptWidth) / 2
    if (space >= 0) {
        frame.leftBlank = space
    }


    frame.cameraHeight = cameraHeight
    frame.cameraWidth = cameraWidth

    frame.pptHeight = pptHeight
    frame.pptWidth = pptWidth

    frame.chatHeight = 0
    frame.cameraTopBlank = frame.topBlank

    frame.leftToChat = 0
    frame.rightToChat = 0

    return frame
}

/**
 *  参数：viewWidth,视图总宽度
 *       viewHeight,视图总高度
 * 返回：内部PPT、摄像机的 leftBlank、topBlank、height、width。（横向内部包含PPT摄像机视图，这里的 leftBlank、topBlank 是相对 width = viewWidth、height = viewHeight 的视图来说的）
 *         视图宽度  leftBlank   pptBar  pptWidth  导航栏 cameraWidth  leftToChat：聊天区离左导航栏距离  rightToChat：聊天区离右导航栏距离    leftBlank
 *                                          视图高度
 *                                   topBlank
 *                                          cameraHeight
 *                                   topBlank
 *                      chatHeight
 *                                   topBlank
 *                                          cameraHeight
 *                                   topBlank
 *                      chatHeight
 *                                   topBlank
 */
fun baseComputeFlowTeamworkLayoutParams(viewWidth: Int, viewHeight: Int, context: Context, isOneStream: Boolean): WZLVideoFrameParamsModel {
    // Every gap here is one spacing value from getDp applied to touchTeamPaddingDP(). A 16:9 area
    // is centred first. The slide is that area's height minus a gap above and below, at 4:3, and
    // the camera takes the remaining width minus three gaps.
    val density = getDp(touchTeamPaddingDP())
    val model = WZLVideoFrameParamsModel()
    var topBlank: Int = 0
    var leftBlank: Int = 0
    if (viewWidth * 9 == viewHeight * 16) { // 等比
        topBlank = 0
        leftBlank = 0
    } else if (viewWidth * 9 > viewHeight * 16) { // 宽瘦
        topBlank = 0
        leftBlank = ( viewWidth - (viewHeight / 9 * 16)) / 2
    }else{ //宽胖
        // ppt视图为高宽比为9 / 16
        topBlank = ( viewHeight - (viewWidth / 16 * 9)) / 2
        leftBlank = 0
    }
    // Example with a 1920x1080 view and a gap of 30: the slide is 1360x1020 and the camera 470
    // wide and 351 high, because 470/4 truncates to 117 before the multiply by 3.
    val pptHeight = viewHeight -  topBlank * 2 - density * 2 //因为 视频上边距，底边距离view边缘有一定距离,故上下*2
    val pptWidth = pptHeight * 4 / 3
    val cameraWidth = viewWidth - leftBlank * 2 - pptWidth - density * 3 //视频之间空余一个density,视频左边留一个,右边不留空.
    val cameraHeight = cameraWidth / 4 * 3
    var pptTopBlank = topBlank
    // Merges slide and camera into one frame. The slide widens by a gap to cover the space between
    // them and the camera narrows by one gap. When the area is letterboxed vertically, the slide
    // height regains both vertical gaps, and topBlank gains a gap only when there is no letterbox.
    if (isOneStream) { // 一主多配
        topBlank = if (topBlank > 0) topBlank else topBlank + density
         //讲视频外框合并为一个框，去除摄像头与PPT间距
        leftBlank += density //视频左边距view间距离
        model.leftBlank = leftBlank
        model.topBlank = topBlank
        model.cameraHeight = cameraHeight
        model.cameraWidth = cameraWidth - density
        model.pptHeight = if (pptTopBlank > 0) pptHeight +  density * 2 else pptHeight
        model.pptWidth = pptWidth + density
        model.chatHeight = viewHeight - cameraHeight - model.topBlank * 2 - density
        model.cameraTopBlank = model.topBlank //摄像头离视频区域top的距离与ppt视频区域一致

        model.leftToChat = model.leftBlank + pptWidth + density + density
        model.rightToChat = model.leftBlank + cameraWidth
    } else {// 平均
        model.leftBlank = leftBlank + density
        model.topBlank = topBlank + density
        model.cameraHeight = cameraHeight
        model.cameraWidth = cameraWidth
        model.pptHeight = pptHeight
        model.pptWidth = pptWidth
        model.chatHeight = viewHeight - cameraHeight - model.topBlank * 2 - density //聊天区离上导航栏距离与离下导航栏距离相等  = 导航栏与视频的距离 = density
        model.cameraTopBlank = model.topBlank //摄像头离视频区域top的距离与ppt视频区域一致
        model.leftToChat = model.leftBlank + pptWidth + density
        model.rightToChat = model.leftBlank + cameraWidth
    }

    return model
}
/**
 * 支持触摸的视频框间隔
 */
fun touchTeamPaddingDP():Int{
    return if (LiveInjectRockManager.adjustTeamSize){
        4
    }else{
        12
    }
}
