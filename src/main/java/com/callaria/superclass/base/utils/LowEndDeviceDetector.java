/*
 * Classifies the device as low-end by running seven independent checks against fixed thresholds
 * and reporting low if any one fails. The checks cover total RAM, total and free data-partition
 * storage, CPU core count, maximum CPU frequency, SDK level and the current free-memory share.
 * Figures come from sysfs files under /sys/devices/system/cpu, ActivityManager.MemoryInfo and
 * StatFs on the data directory, and each call re-reads them because nothing is cached. The check
 * methods answer false when they throw. Core-count and frequency reads fall back to 1 core and 0
 * GHz, though, and those do count as low. Two string builders report the same figures for
 * debugging.
 */
package com.callaria.superclass.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class LowEndDeviceDetector {

    // 手动调整的阈值
    private static final int lowAndroidVersion = 29; // 默认值：API Level 29表示Android10
    /**
     * All MB thresholds use 1024-based units, matching the divisions by 1024 * 1024: 6 * 1024 =
     * 6144 MB is 6 GB.
     */
    private static final int lowRamThresholdMB = 6 * 1024; // 默认值：6GB RAM
    private static final int lowRomThresholdMB = 16 * 1024; // 默认值：16GB ROM
    private static final int lowCupCores = 4; // 默认值：4核CPU
    private static final float lowCpuFreqGHZ = 1.5f; // 默认值：1.5GHz
    /**
     * Compared against free space on the data partition, whereas lowRomThresholdMB is compared
     * against the partition's total size.
     */
    private static final float lowStorageMB = 6 * 1024.0f; // 默认值：6GB可用存储
    /**
     * A percentage of total RAM currently available, not a size.
     */
    private static final float lowMemoryPressure = 35.0f; // 默认值：35%可用内存
    private static final String TAG = "LowEndDeviceDetector";

    /**
     * 获取CPU核心数
     * @return CPU核心数，失败时返回1
     */
    public static int getCpuCores() {
        // Starts at 1 so that a failure while listing the directory still yields a count of one
        // core.
        int cores = 1;
        try {
            FileFilter cpuFilter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Matches only "cpu" followed by exactly one digit, so cpu0 through cpu9 are
                    // counted and entries such as cpufreq or cpuidle are excluded.
                    return Pattern.matches("cpu[0-9]", file.getName());
                }
            };
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(cpuFilter);
            // listFiles returns null when the directory cannot be read, which falls back to 1.
            cores = files != null ? files.length : 1;
        } catch (Exception e) {
            Log.e(TAG, "Error getting CPU cores", e);
        }
        return cores;
    }

    /**
     * 获取设备信息（用于调试）
     * @param context Context
     * @return 设备信息字符串
     */
    public static String getDeviceInfo(Context context) {
        StringBuilder info = new StringBuilder();

        // Android版本信息
        info.append("Device Info:\n");
        info.append("Model: ").append(android.os.Build.MODEL).append("\n");
        info.append("Manufacturer: ").append(android.os.Build.MANUFACTURER).append("\n");
        info.append("Android Version: ").append(android.os.Build.VERSION.RELEASE)
                .append(" (API ").append(android.os.Build.VERSION.SDK_INT).append(")\n");

        // CPU信息
        int cores = getCpuCores();
        info.append("CPU Cores: ").append(cores).append("\n");
        float cpuFreq = getMaxCpuFrequency();
        info.append("Max CPU Frequency: ").append(cpuFreq).append("GHz\n");

        // 内存信息
        try {
            // MemoryInfo sizes are in bytes, and dividing by 1024 * 1024 gives MB. For example,
            // 8,589,934,592 bytes is 8192 MB.
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            long totalRam = memoryInfo.totalMem / (1024 * 1024);
            long availRam = memoryInfo.availMem / (1024 * 1024);
            info.append("Total RAM: ").append(totalRam).append("MB\n");
            info.append("Available RAM: ").append(availRam).append("MB\n");
        } catch (Exception e) {
            info.append("RAM Info: Error\n");
        }

        // 存储信息
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            long availBlocks = stat.getAvailableBlocksLong();
            // Sizes are block counts times block size. For example, 1,000,000 blocks of 4096 bytes
            // are 4,096,000,000 bytes, or 3906 MB after integer division.
            long totalRom = (totalBlocks * blockSize) / (1024 * 1024);
            long availRom = (availBlocks * blockSize) / (1024 * 1024);
            info.append("Total ROM: ").append(totalRom).append("MB\n");
            info.append("Available ROM: ").append(availRom).append("MB\n");
        } catch (Exception e) {
            info.append("ROM Info: Error\n");
        }

        // This reruns every check, so the figures above and the verdict are read at slightly
        // different moments.
        info.append("Is Low End Device: ").append(isLowEndDevice(context));

        return info.toString();
    }

    /**
     * 获取详细的低端设备判断结果
     * @param context Context
     * @return 详细结果字符串
     */
    public static String getLowEndDeviceAnalysis(Context context) {
        StringBuilder analysis = new StringBuilder();

        analysis.append("Low End Device Analysis:\n");
        analysis.append("RAM Check: ").append(isLowRam(context) ? "LOW" : "OK").append("\n");
        analysis.append("ROM Check: ").append(isLowRom() ? "LOW" : "OK").append("\n");
        analysis.append("CPU Cores Check: ").append(isLowCpuCores() ? "LOW" : "OK").append("\n");
        analysis.append("Android Version Check: ").append(isLowAndroidVersion() ? "LOW" : "OK").append("\n");
        analysis.append("CPU Frequency Check: ").append(isLowCpuFrequency() ? "LOW" : "OK").append("\n");
        analysis.append("Storage Check: ").append(isLowStorage() ? "LOW" : "OK").append("\n");
        analysis.append("Memory Pressure Check: ").append(isMemoryPressure(context) ? "HIGH" : "OK").append("\n");
        // The final line comes from isLowEndDevice, which repeats all seven checks instead of
        // reusing the results just printed.
        analysis.append("Final Result: ").append(isLowEndDevice(context) ? "LOW END DEVICE" : "MID/HIGH END DEVICE");

        return analysis.toString();
    }

    /**
     * 获取最大CPU频率 (GHz)
     * @return CPU最大频率，单位GHz
     */
    public static float getMaxCpuFrequency() {
        float maxFreq = 0.0f;
        int cores = getCpuCores();
        // Core indices come from getCpuCores, so only cpu0 up to that count minus one are read.
        for (int i = 0; i < cores; i++) {
            try {
                // Reads every core and keeps the highest. The value is in kHz, so 1800000 becomes 1.8 GHz.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(new FileInputStream("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq")));
                String line = reader.readLine();
                reader.close();

                // An empty line leaves maxFreq unchanged. A non-numeric line throws
                // NumberFormatException, which is logged and only skips that core.
                if (!TextUtils.isEmpty(line)) {
                    // 转换为GHz
                    maxFreq = Math.max(maxFreq, Float.parseFloat(line) / 1000000.0f);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error getting CPU frequency", e);
            }
        }
        // If every read fails or is empty the result is 0, which is below 1.5 and so counts as a low frequency.
        return maxFreq;
    }

    /**
     * 基于Android版本判断低端设备
     * @return 是否为低端设备
     */
    public static boolean isLowAndroidVersion() {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        Log.d(TAG, "Android Version: " + sdkVersion);
        // SDK 28 (Android 9) and below count as low; 29 and above pass.
        return sdkVersion < lowAndroidVersion;
    }

    /**
     * 基于CPU核心数判断低端设备
     * @return 是否为低端设备
     */
    public static boolean isLowCpuCores() {
        try {
            int cores = getCpuCores();
            Log.d(TAG, "CPU Cores: " + cores);
            // The fallback of 1 when listing fails reports low here. For example, 8 cores pass and
            // 2 cores are low.
            return cores < lowCupCores;
        } catch (Exception e) {
            Log.e(TAG, "Error checking CPU cores", e);
            return false;
        }
    }

    /**
     * 基于CPU频率判断低端设备
     * @return 是否为低端设备
     */
    public static boolean isLowCpuFrequency() {
        try {
            float maxFreq = getMaxCpuFrequency();
            Log.d(TAG, "Max CPU Frequency: " + maxFreq + "GHz");
            // Example: 1.8 GHz passes, 1.4 GHz is low, and the 0 produced by failed reads is low
            // too.
            return maxFreq < lowCpuFreqGHZ;
        } catch (Exception e) {
            Log.e(TAG, "Error checking CPU frequency", e);
            return false;
        }
    }

    /**
     * 综合判断是否为低端设备
     * 满足任何一条即判断为低端机
     * @param context Context
     * @return 是否为低端设备
     */
    public static boolean isLowEndDevice(Context context) {
        // A null context is answered not-low before any check runs, because the RAM and
        // memory-pressure checks need it.
        if (context == null) {
            return false;
        }

        boolean isLowDevice = false;

        // Every check runs even after an earlier one has failed, so all seven log their readings
        // on each call. The result is their logical OR.
        if (isLowRam(context)) isLowDevice = true;
        if (isLowRom()) isLowDevice = true;
        if (isLowCpuCores()) isLowDevice = true;
        if (isLowAndroidVersion()) isLowDevice = true;
        if (isLowCpuFrequency()) isLowDevice = true;
        if (isLowStorage()) isLowDevice = true;
        if (isMemoryPressure(context)) isLowDevice = true;

        return isLowDevice;
    }

    /**
     * 基于可用内存判断内存压力
     * @param context Context
     * @return 是否内存不足
     */
    public static boolean isMemoryPressure(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // lowMemory is the system's own flag. Either it or an available share below 35 %
            // signals pressure; for example, 2048 MB available of 8192 MB is 25 %.
            boolean lowMemory = memoryInfo.lowMemory;
            // The cast to float applies before the division, so the share keeps its fraction
            // instead of truncating to 0.
            float availPercentage = (float) memoryInfo.availMem / memoryInfo.totalMem * 100;
            Log.d(TAG, "Available Memory Percent: " + availPercentage + "%");

            return lowMemory || availPercentage < lowMemoryPressure;
        } catch (Exception e) {
            Log.e(TAG, "Error checking memory pressure", e);
            return false;
        }
    }

    /**
     * 基于可用系统存储判断低端设备
     * @return 是否为低端设备
     */
    public static boolean isLowStorage() {
        try {
            StatFs systemStat = new StatFs(Environment.getDataDirectory().getPath());
            // Example: 1,000,000 free blocks of 4096 bytes is 3906 MB, below the 6144 MB
            // threshold, so storage counts as low.
            long availBytes = systemStat.getAvailableBlocksLong() * systemStat.getBlockSizeLong();
            long availMB = availBytes / (1024 * 1024);

            Log.d(TAG, "Available Storage: " + availMB + "MB");

            return availMB < lowStorageMB;
        } catch (Exception e) {
            Log.e(TAG, "Error checking storage", e);
            return false;
        }
    }

    /**
     * 基于总内存判断低端设备
     * @param context Context
     * @return 是否为低端设备
     */
    public static boolean isLowRam(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // 转换为MB
            long totalMemMB = memoryInfo.totalMem / (1024 * 1024);
            Log.d(TAG, "Total RAM: " + totalMemMB + "MB");

            // Example: a totalMem of 4,294,967,296 bytes is 4096 MB, under 6144, so the device
            // counts as low.
            return totalMemMB < lowRamThresholdMB;
        } catch (Exception e) {
            Log.e(TAG, "Error checking RAM", e);
            return false;
        }
    }

    /**
     * 基于总系统存储判断低端设备
     * @return 是否为低端设备
     */
    public static boolean isLowRom() {
        try {
            StatFs systemStat = new StatFs(Environment.getDataDirectory().getPath());
            long totalBytes = systemStat.getBlockCountLong() * systemStat.getBlockSizeLong();
            long totalMB = totalBytes / (1024 * 1024);

            Log.d(TAG, "Total ROM: " + totalMB + "MB");

            // Example: a data partition of 32768 MB passes, while one of 12288 MB is low.
            return totalMB < lowRomThresholdMB;
        } catch (Exception e) {
            Log.e(TAG, "Error checking ROM", e);
            return false;
        }
    }
}
