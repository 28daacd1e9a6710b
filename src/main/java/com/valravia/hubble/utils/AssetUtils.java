/*
 * Reads a whole text asset into one string, line by line, adding '\n' after every line, including
 * the last. On any IOException it prints the trace and returns "", so an empty asset and a failed
 * read look the same. The stream is always closed in finally. InputStreamReader uses the platform
 * default charset.
 */
package com.valravia.hubble.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {

    public static String loadAssetFile(Context context, String pathName) {
        InputStream inputStream = null;
        StringBuilder sb = new StringBuilder();
        try {
            inputStream = context.getAssets().open(pathName);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e){
            e.printStackTrace();
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }
}
