package com.zenberix.livecore.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU use from /proc, as percentages since the previous reading ("" when /proc can't be read,
 * as on newer Android for the whole system): all work, kernel work, and this app's work.
 */
public class SystemInfoUtil {

    private long lastTotal;
    private long lastIdle;
    private long lastSys;
    private long lastTotalForSys;
    private long lastApp;
    private long lastTotalForApp;

    private static String[] readFields(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? null : line.trim().split("\\s+");
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * cpu user nice system idle iowait irq softirq: total, idle, system jiffies.
     */
    private static long[] readCpu() {
        String[] f = readFields("/proc/stat");
        if (f == null || f.length < 8) {
            return null;
        }
        long total = 0;
        for (int i = 1; i < 8; i++) {
            total += Long.parseLong(f[i]);
        }
        return new long[]{total, Long.parseLong(f[4]), Long.parseLong(f[3])};
    }

    private static String percent(long part, long whole) {
        return whole <= 0 ? "" : String.valueOf(part * 100 / whole);
    }

    public synchronized String getCPUUsage() {
        long[] cpu = readCpu();
        if (cpu == null) {
            return "";
        }
        long total = cpu[0] - lastTotal;
        long busy = total - (cpu[1] - lastIdle);
        lastTotal = cpu[0];
        lastIdle = cpu[1];
        return percent(busy, total);
    }

    public synchronized String getCPUUsageSys() {
        long[] cpu = readCpu();
        if (cpu == null) {
            return "";
        }
        String result = percent(cpu[2] - lastSys, cpu[0] - lastTotalForSys);
        lastSys = cpu[2];
        lastTotalForSys = cpu[0];
        return result;
    }

    /**
     * /proc/self/stat: utime and stime are fields 14 and 15.
     */
    public synchronized String getCPUUsageApp() {
        long[] cpu = readCpu();
        String[] f = readFields("/proc/self/stat");
        if (cpu == null || f == null || f.length < 15) {
            return "";
        }
        long app = Long.parseLong(f[13]) + Long.parseLong(f[14]);
        String result = percent(app - lastApp, cpu[0] - lastTotalForApp);
        lastApp = app;
        lastTotalForApp = cpu[0];
        return result;
    }

    public synchronized void release() {
        lastTotal = lastIdle = lastSys = lastTotalForSys = lastApp = lastTotalForApp = 0;
    }
}
