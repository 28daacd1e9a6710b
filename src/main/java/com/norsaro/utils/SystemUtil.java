/*
 * Loads the SDK's native libraries once per process and then hands setup to native Init. For each
 * name in librarys_key, LoadLibrary first tries a caller-given directory: it copies the file into
 * the app's private "libs" directory and loads it by absolute path. If that directory is missing,
 * empty or unusable, it falls back to System.loadLibrary with the short name from
 * librarysMapNames. Copies are written to a ".temp" sibling and renamed into place, and
 * DeletLibrarys removes both the copies and any leftover temp files. The static flag
 * dynamicload_success makes later Init calls skip loading but still reach native Init.
 */
package com.norsaro.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

public class SystemUtil {
    /**
     * Set true after the first loading pass even if a library failed to load, since LoadLibrary
     * logs failures instead of throwing, so a failed load is not retried by later Init calls.
     */
    static boolean                  dynamicload_success = false;
    static final String             temp_suffix         = ".temp";
    static final String             TAG                 = "NorsaroSDK";
    static Map<String, String>      librarysMapNames    = new HashMap<String, String>();
    /**
     * Init loads these in array order, and every key needs an entry in librarysMapNames or the
     * fallback passes null to System.loadLibrary.
     */
    static String librarys_key[] = {
            "libc++_shared.so",
            "libNorsaroRoom.so"};

    static {
        librarysMapNames.put(librarys_key[0], "c++_shared");
        librarysMapNames.put(librarys_key[1], "NorsaroRoom");
    }

    /**
     * copy source to dest through temp_file; returns true at once if dest already exists
     */
    private static boolean CopyFile(File source, File dest, File temp_file) {

        if ((source == null) || (dest == null) || (temp_file == null)) {
            return false;
        }

        // check exist
        if (dest.exists()) {
            Log.i(TAG, "library :" + dest.getAbsolutePath() + " exist");
            return true;
        }

        FileChannel fin = null;
        FileChannel fout = null;
        // Clears a temp file left by an interrupted earlier copy so the new copy starts from an
        // empty file.
        if (temp_file.exists()) {
            if (temp_file.isFile()) {
                temp_file.delete();
            }
        }

        long begin = System.currentTimeMillis();
        try {
            fin = new FileInputStream(source).getChannel();
            fout = new FileOutputStream(temp_file).getChannel();
            fin.transferTo(0, fin.size(), fout); // copy
        } catch (IOException e) {
            e.printStackTrace();
            closeChannel(fin);
            closeChannel(fout);
            return false;
        }

        // The channels are closed before the rename so the copied bytes are written out before the
        // file takes its final name.
        try {
            fin.close();
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // The library only appears under its final name through this rename, so LoadLibrary never
        // loads a half-written file under that name.
        temp_file.renameTo(dest);
        long end = System.currentTimeMillis();
        Log.v(TAG, "copy library file:" + source.getAbsolutePath() + "to " + dest.getAbsolutePath()
                + " spend time: " + (end - begin));
        return true;
    }

    private static void closeChannel(FileChannel channel) {
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * del library from app's internal libs dir
     */
    private static void DeletLibrary(Context context, String libraryFileName) {
        // getDir creates the private directory if it does not exist yet, so the path is valid even
        // when nothing was ever copied.
        File filesDir = context.getDir("libs", Context.MODE_PRIVATE);
        File library_file = new File(filesDir, libraryFileName);
        File temp_file = new File(filesDir, libraryFileName + temp_suffix);
        if (library_file.exists() && library_file.isFile()) {
            library_file.delete();
            Log.i(TAG, "del library :" + libraryFileName + " success");
        } else {
            Log.i(TAG, "library :" + libraryFileName + " no exist");
        }

        if (temp_file.exists()) {
            if (temp_file.isFile()) {
                temp_file.delete();
            }
        }
    }

    /**
     * del librarys from app's internal libs dir
     */
    public static void DeletLibrarys(Context context) {
        String libraryFileName;
        for (String key : librarys_key) {
            libraryFileName = key;
            DeletLibrary(context, libraryFileName);
        }
    }

    /**
     * @brief 加载并启动动态库
     * @param context
     *            应用上下文
     * @param nativelibrarydir
     *            外部so目录，若为 null或者""，则表明调用动态库的静态注册加载方式加载
     */
    public static void Init(
            Context context,
            String nativelibrarydir,
            int version,
            String disk,
            String max_size,
            String min_storage) {

        // For example, a first call with a directory loads libc++_shared.so and then
        // libNorsaroRoom.so from it; a second call logs and goes straight to native Init.
        if (!dynamicload_success) {
            for (String key : librarys_key) {
                LoadLibrary(context, nativelibrarydir, key);
            }
            dynamicload_success = true;
        } else {
            Log.v(TAG, "Library has been loaded before, so not need to load them.");
        }

        // Runs on every call, forwarding version, the package name, disk, max_size and min_storage
        // in that order to the native overload.
        Init(context, version, context.getPackageName(), disk,
                max_size, min_storage);
    }

    /**
     * 加载单个动态库
     *
     * @param context
     *            android 的应用上下文
     * @param nativeLibDir
     *            外部 c/c++ 本地化库的路径,若指定为null或""，或库文件不存在，则调用通过静态注册加载的默认库
     *
     * @param Libraryname
     *            Libraryname库名称
     */
    private static void LoadLibrary(Context context, String nativeLibDir, String Libraryname) {
        // A null or empty directory skips straight to the default load below.
        if ((nativeLibDir != null) && !nativeLibDir.isEmpty()) {
            Log.i(TAG, "Dynamic load library from:" + nativeLibDir + "/" + Libraryname);
            File filesDir = new File(nativeLibDir);
            File library_file = new File(filesDir, Libraryname);

            if (filesDir.exists() && library_file.exists()) {
                // copy library to app path
                File target_dir = context.getDir("libs", Context.MODE_PRIVATE);
                File kernel_file = new File(target_dir, Libraryname);
                File temp_file = new File(target_dir, Libraryname + temp_suffix);
                // When the copy fails, control falls through to the default load instead of giving
                // up.
                if (!CopyFile(library_file, kernel_file, temp_file)) {
                    Log.v(TAG, "Copy library file failed");
                } else {
                    Log.v(TAG, "System.load start" + kernel_file.getAbsolutePath());
                    System.load(kernel_file.getAbsolutePath());
                    Log.v(TAG, "System.load End");
                    // Returning here skips the fallback, so a library loaded from the external
                    // directory is never loaded a second time by short name.
                    return;
                }
            } else {
                Log.i(TAG, filesDir.getAbsolutePath() + " is not found!");
            }
        }

        // no usable external dir, load librarys by static library loader
        Log.i(TAG, "Load default library ");
        try {
            Log.i(TAG, "Start load default library:" + Libraryname);
            // For example, "libNorsaroRoom.so" maps to "NorsaroRoom", which System.loadLibrary
            // resolves to libNorsaroRoom.so in the app's own native library path.
            System.loadLibrary(librarysMapNames.get(Libraryname));
            Log.i(TAG, "Load default library: " + Libraryname + "  load successed.");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Load default library: " + Libraryname + "  load failed");
        }catch(UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e(TAG, "Load default library: " + Libraryname + "  load failed");
        }
    }

    /**
     * 用于释放sdk运行产生的资源
     */
    public static native void   UnInit();

    public static native void   Init(
            Context context,
            int def_sdk_mode,
            String attach_tag,
            String attach_data,
            String attach_addr,
            String attach_port);
}
