/*
 * Tells whether the calling process is the app's main process by reading the process's command
 * line from /proc and comparing it with the package name.
 */
package com.callaria.superclass.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessUtils {
    private static String readProcessCmdline(int pid) {
        BufferedReader reader = null;
        try {
            String cmdFilePath = "/proc/" + pid + "/cmdline";
            reader = new BufferedReader(new FileReader(cmdFilePath));
            // cmdline holds the process name followed by NUL bytes, with no newline, so readLine
            // returns the whole content; trim then removes leading and trailing characters at or
            // below a space, which includes the NUL padding.
            String cmdContent = reader.readLine();
            if (cmdContent != null) {
                cmdContent = cmdContent.trim();
            }
            return cmdContent;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        String packageName = context.getPackageName();
        String proc = readProcessCmdline(pid);

        // A null name gives false, and so does a secondary process name such as the package name
        // followed by ":push".
        return packageName.equals(proc);
    }
}
