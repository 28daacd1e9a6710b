/*
 * Finds home skin resources inside a downloaded package bundle and exposes them as extensions on
 * HomeSkinEnum. file() resolves the bundle named by the app context's home skin name and scans its
 * directory for the file matching the enum's fileName. drawable() decodes that file as a bitmap,
 * and skinJsonData() parses it as JSON. All three share the bundle cached in top-level state.
 */
package com.valdenix.tab.logic

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.valdenix.tab.data.HomeSkinEnum
import com.valdenix.tab.data.SkinJsonData
import com.callaria.pkgmanager.GTPkgManager
import com.callaria.pkgmanager.bundle.GTBundle
import com.callaria.superclass.JsonUtils
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.FileUtil
import com.callaria.superclass.util.ImageUtils
import com.callaria.superclass.pkgmanager.PackageManager
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.io.File

private const val LOG_TAG = "HomeSkinDownload"

/**
 * Bundle cache shared by every HomeSkinEnum lookup; it is fetched again while
 * PackageManager.alreadyInit is false.
 */
private var homeSkinBundle: GTBundle? = null

private var bundleLoaded: Boolean = false

private fun loadHomeSkinBundle(): GTBundle? {
    if (!bundleLoaded || !PackageManager.alreadyInit) {
        homeSkinBundle = GTPkgManager.getPkg(IAppContext.get().getHomeSkinName())
        bundleLoaded = true
    }
    return homeSkinBundle
}


/**
 * 当前皮肤是否已经下载完成的标记位
 */
private var isSkinReady: Boolean = true

private fun prepare() {
    // Nothing to prepare yet
}

/**
 * Returns null when no file matches, its path is blank, or ImageUtils.readBitMap yields null.
 */
fun HomeSkinEnum.drawable(): Drawable? {
    val bitmap = this.file()?.path?.takeIf {
        it.isNotBlank()
    }?.let {
        ImageUtils.readBitMap(it)
    }?.apply {
        MyLogger.d(LOG_TAG, "$fileName bitmap load success")
    }

    if (bitmap == null) {
        MyLogger.e(LOG_TAG, "$fileName bitmap load fail")
        return null
    }

    return BitmapDrawable(bitmap)
}

/**
 * Only the name up to the first dot is compared, so bg.home.png matches fileName bg, and names
 * without a dot are skipped. The first match in listFiles order is returned, and File does not
 * define that order.
 */
fun HomeSkinEnum.file(): File? {
    prepare()
    val homeSkinBundle = loadHomeSkinBundle()
    if (homeSkinBundle != null && !homeSkinBundle.filePath.isNullOrBlank()&&!homeSkinBundle.isDisable) {
        val homeSkinDir = File(homeSkinBundle.filePath!!)
        if (homeSkinDir.isDirectory) {
            homeSkinDir.listFiles()?.forEach { file ->
                if (file.name.contains(".")) {
                    val fileName = file.name.substring(0, file.name.indexOf("."))
                    if (file.isFile && fileName == this.fileName) {
                        MyLogger.d(LOG_TAG, " file load success json = ${file.name}")
                        return file
                    }
                }
            }
        }
    }

    MyLogger.e(LOG_TAG, "$fileName file load fail ")
    return null
}

/**
 * Never returns null: a missing file or content that does not parse to SkinJsonData yields a
 * default-constructed SkinJsonData.
 */
fun HomeSkinEnum.skinJsonData(): SkinJsonData {
    val file = this.file()
    return JsonUtils.getObjectByJsonString(
        FileUtil.readFile(file?.path),
        SkinJsonData::class.java
    ) as? SkinJsonData ?: SkinJsonData()
}

/**
 * 格式化Json
 */
private fun prettyPrintJson(reqJson: String?): String? {
    if (!TextUtils.isEmpty(reqJson)) {
        try {
            val jsonParser = JsonParser()
            val gson = GsonBuilder().setPrettyPrinting().create()
            val je = jsonParser.parse(reqJson)
            return gson.toJson(je)
        } catch (e: Exception) {
            e.printStackTrace()
            return reqJson
        }
    }
    return ""
}
