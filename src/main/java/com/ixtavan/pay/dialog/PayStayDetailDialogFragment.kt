/*
 * Shows a full-screen payment retention dialog driven by the JSON config stored in MMKV under
 * "payRetainPop", using the same layout binding as PayCancelDialogFragment. onViewCreated attaches
 * the click handlers. Then initView parses the config into a CommonDialogModel, loads its image
 * with Glide sized to the screen width, starts its audio and copies its entrance mode, and it
 * dismisses at once if no config is stored. Each onResume forces the close icon to a fixed 41 dp
 * square, and onDestroy releases MediaUtil's player. The host receives cancel or buyAtNow through
 * the registered OnSelectListener.
 */
package com.ixtavan.pay.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.ixtavan.common_library.CommonDialogModel
import com.ixtavan.common_library.activity.BaseDialogFragment
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.pay.databinding.FragmentPayCancelDialogBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

class PayStayDetailDialogFragment: BaseDialogFragment() {

    lateinit var fragmentPayStayDialogBinding: FragmentPayCancelDialogBinding
    /**
     * Null until setOnSelectListener is called, and until then the ?. calls make both clicks do
     * nothing.
     */
    private var onSelectListener: OnSelectListener? = null
    private var time:Long = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fragmentPayStayDialogBinding = FragmentPayCancelDialogBinding.inflate(layoutInflater)
        return fragmentPayStayDialogBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping outside closes the dialog without calling the listener.
        dialog?.setCanceledOnTouchOutside(true)
        initListener()
        initView()
        time = System.currentTimeMillis()
    }



    override fun onDestroy() {
        super.onDestroy()
        // Releases the player that initView started through MediaUtil.playMp3, tying it to this
        // fragment's lifetime.
        MediaUtil.releasePlayer()
    }

    private fun initView() {
        // A missing or empty value for this key sends the dialog down the dismiss branch instead
        // of showing content.
        val jsonStr = MMKVManager.configMMKV.decodeString("payRetainPop")
        if (jsonStr?.isNotEmpty() == true) {
            val bean = Gson().fromJson(jsonStr, CommonDialogModel::class.java)
            XLog.d(TAG, "bean:" + bean)
            if (!TextUtils.isEmpty(bean?.imageUrl)) {
                // The image is loaded as a Bitmap so onResourceReady knows its pixel size. The
                // failure and clear handlers are empty, so on failure the view stays as laid out.
                Glide.with(this@PayStayDetailDialogFragment).asBitmap().load(bean?.imageUrl)
                    .into(object : CustomViewTarget<ImageView?, Bitmap?>(fragmentPayStayDialogBinding.bgImageView) {

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            val w = resource.width
                            val h = resource.height
                            XLog.d(PayCancelDialogFragment.TAG, "w : $w  h $h")
                            fragmentPayStayDialogBinding.bgImageView.setImageBitmap(resource)
                            val params = fragmentPayStayDialogBinding.bgImageView.layoutParams
                            // The height keeps the bitmap's aspect ratio at full screen width. For
                            // example, a 600×900 bitmap on a 1080 px screen gets 1080*900/600 =
                            // 1620 px. Multiplying first keeps integer division from losing the
                            // fraction of the ratio.
                            params.height = (ScreenUtils.getScreenWidth() * h) / w
                            fragmentPayStayDialogBinding.bgImageView.layoutParams = params
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                        }
                    })
            } else {
                XLog.d(TAG, "bean?.imageUrl 为空")
            }

            if (!TextUtils.isEmpty(bean?.audio)) {
               // Audio starts right away, without waiting for the image.
               MediaUtil.playMp3(bean?.audio!!, 2)
            } else {
                XLog.d(TAG, "bean?.audio 为空")
            }
            entranceMode = bean.entrancemode
        } else {
            XLog.d(TAG, "ConfigManager payPopMap 不包含 payBack ")
            // This runs during onViewCreated, so the dialog closes before any content appears.
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, after onViewCreated, so the 41 dp square set here overrides
        // whatever size the shared layout declares for the close icon. SizeUtils converts the dp
        // value to pixels for the current screen density.
        val params = fragmentPayStayDialogBinding.payCloseImageView.layoutParams
        params.width = SizeUtils.dp2px(41f)
        params.height = SizeUtils.dp2px(41f)
        fragmentPayStayDialogBinding.payCloseImageView.layoutParams = params
    }

    fun initListener() {
        // The click goes on the icon's surrounding layout rather than the icon itself, so the
        // whole container area acts as the close target.
        val constraintLayout = fragmentPayStayDialogBinding.payCloseImageViewLayout
        constraintLayout.setOnClickListenerWithoutEffect {
            onSelectListener?.cancel(this@PayStayDetailDialogFragment)
        }
        fragmentPayStayDialogBinding.bgImageView.setOnClickListenerWithoutEffect {
            onSelectListener?.buyAtNow(this@PayStayDetailDialogFragment)
        }
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener) {
        this.onSelectListener = onSelectListener
    }

    /**
     * Full-screen display matches the screen-width image sizing in initView.
     */
    override fun needFullScreen(): Boolean {
        return true
    }

    /**
     * Both callbacks pass the dialog back, and dismissing it is left to the host.
     */
    interface OnSelectListener {
        fun cancel(dialog: DialogFragment)
        fun buyAtNow(dialog: DialogFragment)
    }



    companion object {
        const val TAG = "PayStayDetailDialogFragment"
        const val payBack = "payBack"
        const val PARAM_IS_XIWO = "isXiwo"
    }
}
