/*
 * Gathers device facts: whether update checks apply to the current channel, screen size and
 * resolution, and approximate RAM and storage in whole GB. Screen values come from the default
 * display's DisplayMetrics. RAM and storage byte counts both go through byteToGB for rounding.
 * Storage volumes are found by reflection on StorageManager and summed one by one.
 */
package com.ixtavan.common_library.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.StatFs
import android.os.storage.StorageManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ixtavan.common_library.app.AppConfig
import com.meituan.android.walle.WalleChannelReader
import java.io.File
import kotlin.math.roundToInt

class DeviceUtils {

    companion object{

        private const val STANDARD_PPI = 160

        /**
         * 是否需要检查更新
         */
        fun needDownAppUpdate(): Boolean {
            //是否要检查更新
            val channel = if (AppConfig.isDebug()) {
                // In debug builds the app id stands in for the channel.
                AppConfig.getAppId()
            } else {
                WalleChannelReader.getChannel(AppConfig.getApplication()) ?: "null"
            }
            // Update checks are off only for these three channels, and a null channel became
            // "null" above, so it still needs updates.
            return !(channel == "ydxiwo" || channel == "yddsl" || channel == "ydxes")
        }

        /**
         * 获取屏幕大小
         */
        fun getSize(context: Context): Pair<Float, Float>{

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            //获取当前设备的显示尺寸（宽 * 高）
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)

            //换算成标准密度（160ppi）下的尺寸
            val x = (metrics.widthPixels / metrics.xdpi) * STANDARD_PPI
            val y = (metrics.heightPixels / metrics.ydpi) * STANDARD_PPI

            return Pair(x,y)
        }

        fun getResolution(context: Context): Pair<Int,Int>{

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            //获取当前设备的显示尺寸（宽 * 高）
            val metrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(metrics)
            //像素分辨率
            val x = metrics.widthPixels
            val y = metrics.heightPixels

            return Pair(x,y)
        }

        // Android 7.0 及以下按 1024 换算，之后按 1000 换算
        private fun byteToGB(length: Long) : Int {
            // Example: 8,000,000,000 bytes gives 7 on the 1024 path and 8 on the 1000 path.
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                (1.0f * length / 1024 / 1024 / 1024).roundToInt()
            } else {
                (1.0f * length / 1000 / 1000 / 1000).roundToInt()
            }
        }

        /**
         * 获取RAM总内存（GB）近似值
         */
        fun getRAMSize(context: Context): Int{
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            val memoryInfo = ActivityManager.MemoryInfo()

            activityManager.getMemoryInfo(memoryInfo)

            // totalMem is the total memory accessible by the kernel, in bytes.
            return byteToGB(memoryInfo.totalMem)
        }


        private fun getStoragePaths(context: Context): Array<String>? {
            val sm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            return try {
                // getVolumePaths is called by reflection, and any failure, including a failed
                // cast, yields null, so getStorageSize then reports 0.
                sm.javaClass.getMethod("getVolumePaths").invoke(sm) as Array<String>
            } catch (t: Throwable) {
                null
            }
        }



        fun getStorageSize(context: Context): Int {
            val paths = getStoragePaths(context) ?: return 0
            var result = 0L
            for (storagePath in paths) {
                val statFs: StatFs
                val file: File
                val blockCount: Long
                val blockSize: Long
                try {
                    file = File(storagePath)
                    statFs = StatFs(file.path)
                    blockCount = statFs.blockCountLong
                    blockSize = statFs.blockSizeLong
                    // Adds each volume's total capacity, not its free space, and a path StatFs
                    // cannot read is skipped rather than failing the whole sum.
                    result += blockCount * blockSize
                } catch (e: Throwable) {
                    continue
                }
            }
            return byteToGB(result)
        }

        fun needRequestPermission(): Boolean {
            return true
        }
    }
}
