/*
 * Guesses whether the device is rooted. isRoot relies on checkRootPathSU, which looks for a file
 * named su in five fixed system directories and returns true at the first one found. A second
 * check runs which through a shell helper that collects the command's output lines.
 */
package com.valravia.hubble.sdk.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    private static boolean checkRootPathSU() {
        File f = null;
        final String kSuSearchPaths[] = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
        try {
            // The directories are checked in order, and the search stops at the first match.
            for (int i = 0; i < kSuSearchPaths.length; i++) {
                f = new File(kSuSearchPaths[i] + "su");
                if (f != null && f.exists()) {
                    Logger.i(TAG, "find su in : " + kSuSearchPaths[i]);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
        return false;
    }

    /**
     * Returns true whenever executeCommand returns a list, even an empty one; only a failure to
     * start the process gives false.
     */
    private static boolean checkRootWhichSU() {
        String[] cmd = { "/system/xbin/which", "su" };
        ArrayList<String> execResult = executeCommand(cmd);
        if (execResult != null) {
            // 获取执行结果信息
        	Logger.i(TAG, ("execResult=" + execResult.toString()));
            return true;
        } else {
        	Logger.i(TAG, ("execResult=null"));
        }
        return false;
    }

    /**
     * Output is read line by line until end of stream. It returns null only if exec throws; a read
     * error keeps the lines gathered so far.
     */
    private static ArrayList<String> executeCommand(String[] shellCmd) {
        String line = null;
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process localProcess = null;
        try {
        	Logger.i(TAG, ("to shell exec which for find su :"));
            localProcess = Runtime.getRuntime().exec(shellCmd);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(localProcess.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            while ((line = in.readLine()) != null) {
            	Logger.i(TAG, ("\u2013> Line received: " + line));
                fullResponse.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BuglyUtil.postExceptionReport(e);
        }
        Logger.i(TAG, ("\u2013> Full response was: " + fullResponse));
        return fullResponse;
    }


    public static boolean isRoot() {
        if (checkRootPathSU()) {
            return true;
        }
        return false;
    }
}
