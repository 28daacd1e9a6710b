/*
 * Reads the size and free space of internal storage, RAM and external storage, grades how little
 * of each is free, and turns the result into a string map. collectDeviceInfo works in two steps.
 * It first builds a LowDeviceInfo from the raw figures converted to megabytes, then copies it with
 * the grades, a validity flag and the elapsed time added. Any throwable during collection gives a
 * default LowDeviceInfo. Its effectiveInfo is false, so generateLowDeviceMap then returns an empty
 * map.
 */
package com.callaria.superclass.devices.statistics

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.callaria.superclass.base.IAppContext

object LowDeviceEngine {
    /**
     * 将 bytes 计算为 Megabytes
     */
    private fun bytesToMegabytes(size: Long): Long {
        // API levels up to N divide by 1024 twice, and later levels divide by 1000 twice, so
        // 5,000,000 bytes gives 4 or 5 MB.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            size / 1024 / 1024
        } else {
            size / 1000 / 1000
        }
    }

    /**
     * 数据采集
     */
    private fun collectDeviceInfo(): LowDeviceInfo {
        try {
            val start = System.currentTimeMillis()
            // A missing application context returns the defaults, which are marked as not
            // effective.
            val ctx = IAppContext.application.applicationContext ?: return LowDeviceInfo()
            // rom
            val romStats = StatFs(Environment.getDataDirectory().path)
            val romTotalBytes = romStats.blockCountLong
            val romAvailableBytes = romStats.availableBlocksLong
            // The byte figures are formed later by multiplying these block counts by this block
            // size.
            val romBlockSize = romStats.blockSizeLong
            // ram
            val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            // If the service cannot be cast, memInfo keeps the values its constructor set.
            activityManager?.getMemoryInfo(memInfo)
            // sd
            var sdTotal = 0L
            var sdAvailable = 0L
            // This inner try means a failure reading external storage leaves both sd figures at
            // zero instead of dropping the ROM and RAM data. The zero total then makes the whole
            // result not effective.
            try {
                val sdState = Environment.getExternalStorageDirectory()
                sdTotal = sdState.totalSpace
                sdAvailable = sdState.freeSpace
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            val burstInfo = LowDeviceInfo(
                romTotal = bytesToMegabytes(romTotalBytes * romBlockSize),
                romAvl = bytesToMegabytes(romAvailableBytes * romBlockSize),
                ramTotal = bytesToMegabytes(memInfo.totalMem),
                ramAvl = bytesToMegabytes(memInfo.availMem),
                sdTotal = bytesToMegabytes(sdTotal),
                sdAvl = bytesToMegabytes(sdAvailable),
            )

            // The grades and the validity check read the megabyte values, so they need the first
            // object to exist.
            return burstInfo.copy(
                romLowPercent = classifyLowPercent(burstInfo.romTotal, burstInfo.romAvl),
                ramLowPercent = classifyLowPercent(burstInfo.ramTotal, burstInfo.ramAvl),
                sdLowPercent = classifyLowPercent(burstInfo.sdTotal, burstInfo.sdAvl),
                effectiveInfo = burstInfo.isEffectiveInfo(),
                takeTime = System.currentTimeMillis() - start
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            return LowDeviceInfo()
        }
    }

    /**
     * 可用百分比 status
     *      数据无效  InvalidPercent
     *      >= 5%   NonePercent
     *      < 5%    FirstPercent
     *      < 2%    SecondPercent
     *      < 1%    ThirdPercent
     */
    private fun classifyLowPercent(total: Long, available: Long): LowPercentStatus {
        // A zero total, or an available value outside 0..total, cannot be graded.
        if (total == ZERO || available > total || available < ZERO) {
            return LowPercentStatus.INVALID_PERCENT
        }
        when {
            // Checks run from the tightest limit outward using integer division. For total 1000
            // and available 15: 15 is not below 10 but is below 20, so the result is
            // SECOND_PERCENT. Below a total of 100, total/100 is 0, so THIRD_PERCENT is never
            // chosen.
            available < total / 100 -> return LowPercentStatus.THIRD_PERCENT
            available < total / 50 -> return LowPercentStatus.SECOND_PERCENT
            available < total / 20 -> return LowPercentStatus.FIRST_PERCENT
        }
        return LowPercentStatus.NONE_PERCENT
    }

    /**
     * 生成要数据
     */
    fun generateLowDeviceMap(): HashMap<String, String> {
        val info = collectDeviceInfo()
        // Any total of zero yields an empty map rather than partial figures.
        if (!info.effectiveInfo) return hashMapOf()
        return hashMapOf<String, String>().also {
            it["romTotal"] = info.romTotal.toString()
            it["romAvl"] = info.romAvl.toString()
            it["ramTotal"] = info.ramTotal.toString()
            it["ramAvl"] = info.ramAvl.toString()
            it["sdTotal"] = info.sdTotal.toString()
            it["sdAvl"] = info.sdAvl.toString()
            it["romLowPercent"] = info.romLowPercent.status
            it["ramLowPercent"] = info.ramLowPercent.status
            it["sdLowPercent"] = info.sdLowPercent.status
            it["takeTime"] = info.takeTime.toString()
        }
    }

    private const val ZERO: Long = 0L
}
