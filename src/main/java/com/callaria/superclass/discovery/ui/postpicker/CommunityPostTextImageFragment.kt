/*
 * Turns the community main view into a PNG and hands it to the hosting activity to publish.
 * onAttach requires the host to implement both OnTabSelectedListener and
 * OnSubmitButtonClickListener, and onViewCreated then wires the back press, tab click, close and
 * apply-button callbacks. An apply click renders the view to a bitmap at least TARGET_WIDTH wide,
 * writes it to internal storage and passes it to the submit listener. The loading flag blocks
 * resubmission until the listener runs its finish callback. setPageSource must run before
 * onViewCreated for the source to reach tracking and the main view.
 */
package com.callaria.superclass.discovery.ui.postpicker

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.callaria.superclass.base.extensions.fragmentViewBinding
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.FontDownloadManager
import com.callaria.superclass.common.util.loadBitmapFromViewWithCustomSize
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.FragmentCommunityPostTextImageBinding
import com.callaria.superclass.discovery.statistic.trackApplyBtnClick
import com.callaria.superclass.discovery.statistic.trackTabShow
import com.callaria.superclass.gtui.logic.GTFontEnum
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.base.fragment.BaseFragment
import java.io.File
import java.io.IOException

class CommunityPostTextImageFragment : BaseFragment(R.layout.fragment_community_post_text_image) {
    private val binding by fragmentViewBinding(FragmentCommunityPostTextImageBinding::bind)
    private var mSubmitButtonClickListener: OnSubmitButtonClickListener? = null
    internal var mTabSelectedListener: OnTabSelectedListener? = null
    //发送过来的页面埋点来源
    private var source: String = ""

    companion object {
        const val TARGET_WIDTH = 720
        const val FILE_CHILD_DIR = "communityPicker"
        const val FILE_NAME = "view_image.png"
    }

    /**
     * Set in convertViewToFile and cleared only by the submit listener's finish callback.
     */
    private var loading = false

    private fun convertViewToFile(view: View) {
        // 防止重复提交
        if (loading) {
            return
        }
        loading = true
        var viewHeight: Int = view.measuredHeight
        var viewWidth: Int = view.measuredWidth
        // Narrow views are scaled up while keeping their aspect ratio, e.g. 360x540 becomes
        // 720x1080 (540 / 360 * 720). Views at least 720 wide keep their size, and zero sizes skip
        // the scaling.
        if (viewWidth > 0 && viewHeight > 0 && viewWidth < TARGET_WIDTH) {
            // 设定图片宽度，等比例缩放到指定宽度
            viewHeight = (viewHeight.toFloat() / viewWidth * TARGET_WIDTH).toInt()
            viewWidth = TARGET_WIDTH
        }
        // Without a submit listener nothing is rendered or saved.
        mSubmitButtonClickListener?.let { listener ->
            val bitmap = view.loadBitmapFromViewWithCustomSize(viewWidth, viewHeight)
            // The file is null if the bitmap can't be made, the fragment has no context or the
            // write fails; listOfNotNull then sends an empty list.
            val file = bitmap?.let { bmp -> context?.let { saveBitmapToInternalStorage(it, bmp, FILE_NAME) } }
            // The finish callback clears loading so that a later apply click can submit again.
            listener.onSubmitButtonClick(listOfNotNull(file), "wordmap") {
                loading = false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both interfaces must be implemented by the host, or attaching throws ClassCastException.
        if (context is OnTabSelectedListener) {
            mTabSelectedListener = context
        } else {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }

        if (context is OnSubmitButtonClickListener) {
            mSubmitButtonClickListener = context
        } else {
            throw ClassCastException("$context must implement OnSubmitButtonClickListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mTabSelectedListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        trackTabShow("wordmap1-contentedit", source)
        binding?.communityMainView?.setPageSource(source)
    }

    private fun initListener() {
        // Back presses go to the main view's own handler, and the callback is removed along with
        // the view lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                binding?.communityMainView?.onCustomBack()
            }
        })
        binding?.pickerTab?.setOnClickListener { view ->
            if (SystemClock.elapsedRealtime() - ((view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long) > 600) {
                // The host learns of the tab through this fragment's simple class name.
                mTabSelectedListener?.onTabSelected(this@CommunityPostTextImageFragment.javaClass.simpleName)
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        // Closing from the main view finishes the whole host activity.
        binding?.communityMainView?.closePage = {
            activity?.finish()
        }
        //设置点击发送按钮的回调
        binding?.communityMainView?.applyButtonAction = { view ->
            run {
                GTUIToastManager.showToast("图片上传中，请稍后")
                MyLogger.d("applyButtonAction it.height = " + view.height + " it.width = " + view.width + " it.measureHeight = " + view.measuredHeight + " it.measureWidth = " + view.measuredWidth)
                trackApplyBtnClick("wordmap3-contentedit")
                // The view passed to applyButtonAction is the one that gets rendered.
                convertViewToFile(view)
            }
        }
    }

    //将Bitmap保存为内部存储中的File
    fun saveBitmapToInternalStorage(context: Context, bitmap: Bitmap, fileName: String): File? {
        // The file sits directly in filesDir with a fixed name, so each save overwrites the last.
        val directory = context.filesDir
        val file = File(directory, fileName)

        return try {
            file.outputStream().use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
            }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun setPageSource(source: String) {
        this.source = source
    }

    private fun showFontDownloadDialog() {
        // Requests a download of the MiSansBold font through a dialog that uses this module's
        // title, content and button strings.
        FontDownloadManager.showFontDownloadDialog(
            parentFragmentManager,
            context?.javaClass?.simpleName ?: "community_post",
            resources.getString(R.string.post_picker_font_download_dialog_title),
            resources.getString(R.string.post_picker_font_download_dialog_content),
            resources.getString(R.string.post_picker_font_download_dialog_btn_left),
            resources.getString(R.string.post_picker_font_download_dialog_btn_right),
            GTFontEnum.MiSansBold
        )
    }

}
