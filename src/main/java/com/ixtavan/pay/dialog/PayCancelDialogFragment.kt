/*
 * Shows a full-screen payment retention dialog whose content comes from a JSON config stored in
 * MMKV under "payRetainAgainPop": an image URL, an audio clip and an entrance mode. onViewCreated
 * wires the clicks first, then initView parses the config, loads the image with Glide, sizes the
 * image view to the bitmap's aspect ratio at full screen width and starts the audio. With no
 * stored config the dialog dismisses itself right away. The host learns the user's choice only
 * through the OnSelectListener it registers with setOnSelectListener: the close icon maps to
 * cancel and the image maps to buyAtNow.
 */
package com.ixtavan.pay.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.blankj.utilcode.util.ScreenUtils

class PayCancelDialogFragment : BaseDialogFragment() {

    lateinit var fragmentPayCancelDialogBinding: FragmentPayCancelDialogBinding
    /**
     * Stays null until the host calls setOnSelectListener, and while it is null the ?. calls in
     * initListener make both clicks do nothing.
     */
    private var onSelectListener: OnSelectListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fragmentPayCancelDialogBinding = FragmentPayCancelDialogBinding.inflate(layoutInflater)
        return fragmentPayCancelDialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a transparent window background, only the layout's own content shows, not the
        // default dialog window background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Tapping outside closes the dialog without calling either OnSelectListener callback.
        dialog?.setCanceledOnTouchOutside(true)
        // Listeners are attached before initView, which may dismiss the dialog when no config is
        // stored.
        initListener()
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun initView() {
        // A missing or empty value for this key takes the dismiss branch below instead of showing
        // content.
        val jsonStr = MMKVManager.configMMKV.decodeString("payRetainAgainPop")
        if (jsonStr?.isNotEmpty() == true) {
            val bean = Gson().fromJson(jsonStr, CommonDialogModel::class.java)
            XLog.d(TAG, "bean:" + bean)
            if (!TextUtils.isEmpty(bean?.imageUrl)) {
                // The image is loaded as a Bitmap so onResourceReady can read its pixel size
                // before sizing the view. The failure and clear handlers are empty, so on failure
                // the view keeps the size the layout gives it.
                Glide.with(this@PayCancelDialogFragment).asBitmap().load(bean?.imageUrl)
                    .into(object : CustomViewTarget<ImageView?, Bitmap?>(fragmentPayCancelDialogBinding.bgImageView) {

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?,
                        ) {
                            val w = resource.width
                            val h = resource.height
                            XLog.d(TAG, "w : $w  h $h")
                            fragmentPayCancelDialogBinding.bgImageView.setImageBitmap(resource)
                            val params = fragmentPayCancelDialogBinding.bgImageView.layoutParams
                            // The height follows the screen width to keep the aspect ratio. For
                            // example, a 750×1000 bitmap on a 1080 px wide screen gives
                            // 1080*1000/750 = 1440 px. Multiplying before dividing keeps integer
                            // division from dropping the fraction of the ratio.
                            params.height = (ScreenUtils.getScreenWidth() * h) / w
                            fragmentPayCancelDialogBinding.bgImageView.layoutParams = params
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                        }
                    })
            } else {
                XLog.d(TAG, "bean?.imageUrl 为空")
            }
            if (!TextUtils.isEmpty(bean?.audio)) {
                // Audio starts as soon as the view is set up, without waiting for the image to
                // load.
                MediaUtil.playMp3(bean?.audio!!, 2)
            } else {
                XLog.d(TAG, "bean?.audio 为空")
            }
            // Copies the configured entrance mode into the entranceMode property inherited from
            // BaseDialogFragment.
            entranceMode = bean.entrancemode

        } else {
            XLog.d(TAG, "ConfigManager payPopMap 不包含 payBack ")
            // This runs from onViewCreated, so the dialog closes before any configured content
            // appears.
            dismiss()
        }
    }


    private fun initListener() {
        fragmentPayCancelDialogBinding.payCloseImageView.setOnClickListenerWithoutEffect {
            onSelectListener?.cancel(this@PayCancelDialogFragment)
        }
        fragmentPayCancelDialogBinding.bgImageView.setOnClickListenerWithoutEffect {
            onSelectListener?.buyAtNow(this@PayCancelDialogFragment)
        }
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener) {
        this.onSelectListener = onSelectListener
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Full-screen display matches the screen-width image sizing used in initView.
     */
    override fun needFullScreen(): Boolean {
        return true
    }

    /**
     * Both callbacks hand the dialog back to the host. The dialog never dismisses itself on these
     * clicks, so closing it is up to the listener.
     */
    interface OnSelectListener {
        fun cancel(dialog: DialogFragment)
        fun buyAtNow(dialog: DialogFragment)
    }

    companion object {
        const val TAG = "PayCancelDialogFragment"
        const val payBeg = "payBeg"
    }
}
