/*
 * Gathers performance figures for the app process: its CPU share sampled from /proc, the storage
 * of the data partition, and the resolved address of a host. getProcessCpuRate reads cumulative
 * tick counters twice through getCalculateCpu, which uses getCpuInfo to split the first line of a
 * /proc file, and turns the difference into a percentage. It sleeps between samples, so it blocks
 * its calling thread. Read and parse failures are logged and become null, 0 or empty strings.
 */
package com.callaria.superclass.liveutils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpDns;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.util.List;

/**
 * 采集进程CPU占用、ROM容量等性能数据，CPU数据通过解析/proc目录下文件得到
 */
public class PerformanceUtil {
    /**
     * Returns {total, process} CPU ticks, the total read from /proc/stat and the process's from its
     * own stat line, or null when the process's file cannot be read. Indexes count from 0 after
     * splitting on single spaces, and 13 and 14 are the process's user and system time. A parse
     * failure is only logged and leaves the affected sum at 0.
     */
    public static long[] getCalculateCpu() {
        String[] cpuInfos = getCpuInfo("/proc/" + android.os.Process.myPid() + "/stat");
        if (cpuInfos == null) {
            return null;
        }
        String[] totalInfos = getCpuInfo("/proc/stat");
        //各项CPU时间总和
        long totalCPUTime = 0;
        //应用占用的CPU时间
        long processCPUTime = 0;

        try {
            // The first line of /proc/stat starts with "cpu" and two spaces, so index 1 is an
            // empty string. Indexes 2 through 8 are the first seven counters, user through softirq
            // time.
            totalCPUTime = Long.parseLong(totalInfos[2])
                    + Long.parseLong(totalInfos[3])
                    + Long.parseLong(totalInfos[4])
                    + Long.parseLong(totalInfos[5])
                    + Long.parseLong(totalInfos[6])
                    + Long.parseLong(totalInfos[7])
                    + Long.parseLong(totalInfos[8]);

            processCPUTime = Long.parseLong(cpuInfos[13])
                    + Long.parseLong(cpuInfos[14]);
        } catch (Exception e) {
            GTLoganUtil.w(PerformanceUtil.class.getSimpleName(), e.getMessage());
        }

        return new long[]{totalCPUTime, processCPUTime};
    }

    /**
     * Returns the file's first line split on single spaces, or null when it cannot be opened or
     * read. The reader is closed in finally either way.
     */
    private static String[] getCpuInfo(String path) {
        String[] cpuInfos = null;

        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1000);
            String load = reader.readLine();
            cpuInfos = load.split(" ");
        } catch (IOException e) {
            GTLoganUtil.w(PerformanceUtil.class.getSimpleName(), e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    GTLoganUtil.w(PerformanceUtil.class.getSimpleName(), e.getMessage());
                }
            }
        }

        return cpuInfos;
    }

    public static double getProcessCpuRate() {
        long totalCPUTime1 = 0;
        long processCPUTime1 = 0;

        // A missing first sample leaves both baselines at 0, so the rate then compares all ticks
        // counted so far instead of a 360 ms window.
        long[] cpuTime1 = getCalculateCpu();

        if (cpuTime1 != null) {
            totalCPUTime1 = cpuTime1[0];
            processCPUTime1 = cpuTime1[1];
        }

        try {
            // The pause is the measuring window; if interrupted, the interruption is logged and
            // the second sample comes early.
            Thread.sleep(360);
        } catch (Exception e) {
            GTLoganUtil.w(PerformanceUtil.class.getSimpleName(), e.getMessage());
        }

        long totalCPUTime2;
        long processCPUTime2;

        long[] cpuTime2 = getCalculateCpu();
        totalCPUTime2 = cpuTime2[0];
        processCPUTime2 = cpuTime2[1];

        Log.e("CPU",
                "totalCpuTime1="
                        + totalCPUTime1
                        + "processCpuTime1="
                        + processCPUTime1
                        + "=========totalCpuTime2="
                        + totalCPUTime2
                        + "processCpuTime2="
                        + processCPUTime2);
        // Example: process ticks rising by 18 while total ticks rise by 600 give 18 / 600 × 100 =
        // 3.0. Unchanged total ticks make the division give NaN or infinity.
        double processCpuRate = (double) (processCPUTime2 - processCPUTime1) / (totalCPUTime2 - totalCPUTime1) * 100;

        try {
            // BigDecimal throws on NaN or infinity, and then the unrounded value is returned;
            // otherwise it is rounded half-up to two decimals, e.g. 3.14159 → 3.14.
            BigDecimal b = new BigDecimal(processCpuRate) ;
            processCpuRate = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ; //设置两位小数点
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processCpuRate;
    }

    /**
     * Returns {available, total} for the partition holding the data directory, each as block count
     * times block size formatted for display. A null context still reads the statistics but yields
     * two empty strings.
     */
    public static String[] getROMInfo(Context context) {
        String[] rom = new String[2];

        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);

        long blockSize = statFs.getBlockSizeLong();
        long blockNums = statFs.getBlockCountLong();
        long availableBlocks = statFs.getAvailableBlocksLong();

        String romAvailableSize = "";
        String romTotalSize = "";

        if (context != null) {
            romAvailableSize = Formatter.formatFileSize(context, availableBlocks * blockSize);
            romTotalSize = Formatter.formatFileSize(context, blockNums * blockSize);
        }

        rom[0] = romAvailableSize;
        rom[1] = romTotalSize;

        return rom;
    }

    /**
     * Resolves through the app's OkHttpDns instance and returns the first address as text. A null
     * host, no results, a null first entry or any exception give an empty string.
     */
    public static String getRemoteIpByHost(Context context, String host) {

        String remote = "";

        if (host == null) {
            return remote;
        }
        try {
            OkHttpDns dns = OkHttpDns.getInstance(context);

            List<InetAddress> addressList = dns.lookup(host);

            if (addressList != null && !addressList.isEmpty()) {

                InetAddress inetAddress = addressList.get(0);

                if (inetAddress != null) {
                    remote = inetAddress.getHostAddress();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return remote;
    }
}
