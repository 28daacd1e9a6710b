/*
 * Checks that the web question page's index.html exists under the web question root. When it is
 * missing, it records a stat event if the context implements ICourseStat, shows an upgrade dialog
 * and returns false.
 */
package com.ixtavan.syrabex.confucianism.utils

import android.content.Context
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.CommonDialog
import com.ixtavan.common_library.widget.dialog.Listener
import com.ixtavan.syrabex.course.data.ICourseStat
import java.io.File
import com.ixtavan.common_library.lifecycle.ActivityLifecycleManager

object IndexHtmlChecker {

    fun indexHtmlExist(context: Context): Boolean {
        // No separator is added after webQuestionRootPath, so that root is joined exactly as
        // given.
        val webQuestionPath =
            ResFilePathConstants.webQuestionRootPath + "gx_web_question" + File.separator + "spineTopic-pages/index.html";
        val exist = File(webQuestionPath).exists()
        XLog.d("IndexHtmlChecker", "startLoad -> webQuestionPath=${webQuestionPath},exist=${exist}")
        if (!exist) {
            val params = hashMapOf<String, String>()
            (context as? ICourseStat)?.let {
                //统计H5首页不存在
                it.commonSingleStat("yd_web_view_index_html_un_exist", params)
            }
            CommonDialog.Builder(context)
                .setTitle("提示")
                .setMessage("资源加载异常，需进行资源升级，请点击“升级”按钮关闭APP，再打开APP重新尝试。")
                .setPositiveButton("升级", object : Listener {
                    override fun onClick() {
                        // Closes every tracked activity, so the user has to reopen the app.
                        ActivityLifecycleManager.finishAllActivity()
                    }
                })
                .setNegativeButton("取消", null)
                .show()
            // The dialog is only shown here, so false is returned at once without waiting for the
            // user's choice.
            return false
        }
        return true
    }

}
