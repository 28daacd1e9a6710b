/*
 * Hosts a small game in the web question container, served through a local server rooted at the
 * course directory. Paths are expressed relative to courseRootPath. After the question parameters
 * arrive, each Zip entry in the question body is rewritten from a folder on disk to a local HTTP
 * address for the game folder inside it.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.app.ResFilePathConstants
import com.ixtavan.common_library.utils.XLog
import java.io.File

/**
 * webView 容器类
 * 适用于小游戏
 */
open class QSmallGameQuestionView : BaseWebQuestionView {
    companion object {
        const val TAG = "QSmallGameQuestionView"
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override val loadBaseUrl: String get() {
        return "file://" + indexUrl + "#/"
    }

    /**
     * Drops the first courseRootPath.length characters, which assumes smallGameMainPath begins
     * with courseRootPath; the result is the page path relative to the server root.
     */
    override val indexUrl: String get() {
        return (ResFilePathConstants.smallGameMainPath + "gx_small_game" + File.separator +
                "index.html").substring(ResFilePathConstants.courseRootPath.length)
    }

    /**
     * Together with needServer, makes the served root the course directory that indexUrl and the
     * rewritten game addresses are relative to.
     */
    override fun serverPath(): String {
        return ResFilePathConstants.courseRootPath
    }

    override fun doWhenTransferParamsFinished() {
        super.doWhenTransferParamsFinished()
        // For example, content /c/g1 with courseRootPath /c/ and a subfolder play gives the path
        // part g1/play. Folders whose names contain "__" are skipped and plain files are ignored.
        // If several folders qualify, the last one listed wins. Content that is missing or not a
        // directory is left unchanged.
        questionV3.qBody.forEach {
            if (it.property == "Zip") {
                XLog.d(TAG, "uuid:${it.content}")
                if (it.content.length > 0) {
                    var path = it.content
                    XLog.d(TAG, "uuid:${it.content}  path:$path")
                    if (path.length > 0) {
                        //遍历文件夹，并修改path
                        val file = File(path)

                        if (file.exists() && file.isDirectory) {
                            file.listFiles().forEach { child ->
                                if (child.isDirectory) {
                                    if (!child.name.contains("__")) {
                                        path = child.absolutePath
                                        val gameFileName = path.substring(ResFilePathConstants.courseRootPath.length)
                                        it.content = "http://localhost:8887/$gameFileName"
                                    }
                                }
                            }
                        }
                    } else {
                        XLog.d(TAG, "path is null")
                    }
                }
            }
        }
    }

    override fun getType(): Int {
        return 510
    }

    override val url: String get() {
        return ""
    }

    override fun loadIndexType(): Boolean {
        return false
    }

    override fun needServer() = true
}
