// Stand-in for Baidu Titan's file helper (com.baidu.titan.sdk.internal.util.Files), from the app's calls.
package com.baidu.titan.sdk.internal.util;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class Files {

    /** The file's text (UTF-8), or null if it can't be read. */
    public static String getFileStringContent(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
