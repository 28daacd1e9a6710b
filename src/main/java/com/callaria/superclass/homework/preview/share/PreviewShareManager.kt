/*
 * Builds a picture of the user's preview result and shares it as an image to WeChat. The
 * constructor creates a PreviewShareView that is never attached to a window and fills in the QR
 * code, avatar and exercise result. sharePreviewImage then adds the class counts and user name,
 * forces a fixed 376×751 dp layout, draws the view into a bitmap and passes it to the WeChat
 * platform from Sharer. Because of this order, any value set after the capture does not appear in
 * the shared image.
 */
package com.callaria.superclass.homework.preview.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.callaria.superclass.common.account.UserProfileManager
import com.callaria.superclass.common.share.manager.Sharer
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory
import com.callaria.superclass.ui.utils.DisplayUtils

class PreviewShareManager(context: Context, QRUrl: String, pCorrectNum: Int, pAccuracy: String) {

    var mContext: Context = context

    var mCorrectNum: Int = pCorrectNum

    var mAccuracy: String = pAccuracy

    lateinit var previewResultView: PreviewShareView

    init {
        setupPreviewView(QRUrl)
    }

    /**
     * The view is off-screen, so the explicit measure and layout steps are what give it a size;
     * without them width and height stay 0, and Bitmap.createBitmap rejects zero dimensions.
     */
    private fun captureView(v: View): Bitmap {
        val w: Int = DisplayUtils.dp2px(mContext, 376f)
        val h: Int = DisplayUtils.dp2px(mContext, 751f)
        val widthMeasuredSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
        val heightMeasuredSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        //测量使得view指定大小
        v.measure(widthMeasuredSpec, heightMeasuredSpec)
        //调用layout方法布局后，可以得到view的尺寸大小
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        // Glide loads images asynchronously, so the bitmap holds whatever has been drawn by now,
        // which may still be the placeholder.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        v.draw(c)
        return bitmap
    }

    private fun getUserIconUrl(): String {
        return UserProfileManager.getInstance()?.userProfile?.user_icon?.url ?: ""
    }

    /**
     * The display name is chosen in this order: real_name, then the profile name, then the last
     * four characters of the mobile number (for example "12345678" gives "5678"); a mobile number
     * of four characters or fewer gives "".
     */
    private fun getUserDisplayName(): String {
        var userName = UserProfileManager.getInstance()?.extraProfileData?.real_name
        if (userName == null) {
            userName = UserProfileManager.getInstance()?.userProfile?.name
        }

        if (userName == null) {
            val mobile = UserProfileManager.getInstance()?.userProfile?.mobile ?: ""
            userName = if (mobile.length > 4) {
                mobile.substring(mobile.length - 4, mobile.length)
            } else {
                ""
            }
        }
        return userName
    }

    private fun setupPreviewView(qrUrl: String) {
        previewResultView = PreviewShareView(mContext)
        // These are the same dp sizes that captureView forces, so the layout params and the
        // measured size agree.
        val params = ConstraintLayout.LayoutParams(DisplayUtils.dp2px(mContext, 376f), DisplayUtils.dp2px(mContext, 751f))
        previewResultView.layoutParams = params
        previewResultView.setQRCode(qrUrl)
        previewResultView.setUserHeader(getUserIconUrl())
        previewResultView.setExerciseResult(mCorrectNum, mAccuracy)

    }

    /**
     * totalNum fills both the large badge number and the accumulated-total line.
     */
    fun sharePreviewImage(curClassNum: String, totalNum: String) {
        previewResultView.setBadgeBigNum(totalNum)
        previewResultView.setCurrentClassNum(curClassNum)
        previewResultView.setTotalNum(totalNum)
        previewResultView.setUserName(getUserDisplayName())
        val bitmap = captureView(previewResultView)
        val imageShareMessage = ShareMessageFactory().create(bitmap, null)
        val platform = Sharer.getWeChatPlatform()
        platform.share(imageShareMessage)
    }


}
