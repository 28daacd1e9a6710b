/*
 * Reads a whole asset file into a String, copying it through a 1024-byte buffer and decoding it
 * with the platform default charset. Any exception, including a missing file, is printed and makes
 * the method return null. The finally block closes the stream again whether or not reading
 * succeeded.
 */
package com.valravia.android.zenberix_basesdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static String readAssets(Context context, String fileName) {
        InputStream inputStream = null;
        String result = null;
        try {
            inputStream = context.getAssets().open(fileName);
            if (inputStream != null) {
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int len = 0;
                // read returns -1 at the end of the stream. Each write copies only the len bytes
                // actually read, so a short final read adds no stale bytes from the buffer.
                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                inputStream.close();
                byteArrayOutputStream.close();
                // Without a charset argument, the platform default charset decodes the bytes.
                result = new String(byteArrayOutputStream.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
