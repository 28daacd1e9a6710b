/*
 * Puts a directory at the front of the native library search path of an app's class loader by
 * rewriting the loader's internal fields through reflection. installNativeLibraryABI checks the
 * folder and the class loader, then installLibraryPath picks an installer by SDK level and falls
 * back to an older installer when the first one throws. Each installer moves the given folder to
 * the front of the existing entries and drops an earlier copy of it, so repeated calls do not pile
 * up duplicates. Failures reach the caller as an Error, and null means the path was installed.
 */
package com.callaria.android.util.soloader;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class LoadLibrary {

    private static final String TAG = "LoadLibrary";

    /**
     * Chooses the installer by platform level. Above 25 it tries V25Installer and then
     * V23Installer. At 24 or below, and at 25 on a release build, it tries V23Installer and then
     * V14Installer. An exception from the fallback installer propagates to the caller. A null or
     * missing folder is only logged, so the call returns normally.
     */
    private static void installLibraryPath(ClassLoader classLoader, File folder) throws Throwable {
        if (folder != null && folder.exists()) {
            // For example, SDK_INT 25 with PREVIEW_SDK_INT 0 makes this true and then uses
            // V23Installer; SDK_INT 25 with a non-zero PREVIEW_SDK_INT makes it false and takes
            // the else branch, which tries V25Installer first.
            if (Build.VERSION.SDK_INT != 25 || Build.VERSION.PREVIEW_SDK_INT == 0) {
                if (Build.VERSION.SDK_INT > 25) {
                    try {
                        V25Installer.install(classLoader, folder);
                    } catch (Throwable e) {
                        // The throwable from the first installer is logged and dropped; only a
                        // failure of the fallback reaches installNativeLibraryABI.
                        Log.e("LoadLibrary", "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23, SDK:" + Build.VERSION.SDK_INT, e);
                        V23Installer.install(classLoader, folder);
                    }
                } else {
                    try {
                        V23Installer.install(classLoader, folder);
                    } catch (Throwable e) {
                        Log.e("LoadLibrary", "installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14, SDK:" + Build.VERSION.SDK_INT, e);
                        V14Installer.install(classLoader, folder);
                    }
                }

            } else {
                try {
                    V25Installer.install(classLoader, folder);
                } catch (Throwable e) {
                    Log.e("LoadLibrary", "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23, SDK:" + Build.VERSION.SDK_INT, e);
                    V23Installer.install(classLoader, folder);
                }

            }
        } else {
            Log.e("LoadLibrary", "installNativeLibraryPath, folder %s is illegal, folder:" + folder);
        }
    }

    /**
     * Returns null on success, or an Error for a missing folder, a null class loader or any
     * Throwable from the installers. A null library throws NullPointerException before any check.
     * The finally block logs the loader after both success and failure, so the two log lines
     * bracket the change.
     */
    public static Error installNativeLibraryABI(Context context, File library) {
        if (!library.exists()) {
            return new Error("current libraryABI folder is not exist, path:" + library.getPath());
        } else {
            ClassLoader loader = context.getClassLoader();
            if (loader == null) {
                return new Error("classloader is null");
            } else {
                Log.i("LoadLibrary", "before hack classloader:" + loader.toString());

                try {
                    installLibraryPath(loader, library);
                } catch (Throwable e) {
                    return new Error("installNativeLibraryPath fail:" + e);
                } finally {
                    Log.i("LoadLibrary", "after hack classloader:" + loader.toString());
                }

                return null;
            }
        }
    }

    /**
     * Works on the string field libPath, a colon-separated list, and on the list field
     * libraryPathElements, and puts the path first in both.
     */
    private static final class DalvikInstaller {
        private static void install(ClassLoader loader, File path) throws Throwable {
            String pathString = path.getPath();
            Field pathField = LoadLibraryHelper.findField(loader, "libPath");
            String orgLibPath = (String)pathField.get(loader);
            String[] originPaths = orgLibPath.split(":");
            StringBuilder libPathBuilder = new StringBuilder(pathString);
            String[] originPathArray = originPaths;
            int pathCount = originPaths.length;

            for(int i = 0; i < pathCount; ++i) {
                String originPath = originPathArray[i];
                // Example: path /d and libPath "/a:/d" split into [/a, /d]; /d is skipped, which
                // gives "/d:/a".
                if (originPath != null && !pathString.equals(originPath)) {
                    libPathBuilder.append(':').append(originPath);
                }
            }

            pathField.set(loader, libPathBuilder.toString());
            Field pathListField = LoadLibraryHelper.findField(loader, "libraryPathElements");
            List<String> originalLibraryPathElements = (List)pathListField.get(loader);
            // Only the first element equal to the path is removed before the path is inserted at
            // index 0. The list is edited in place and then written back to the field.
            Iterator iterator = originalLibraryPathElements.iterator();

            while(iterator.hasNext()) {
                String originElement = (String)iterator.next();
                if (pathString.equals(originElement)) {
                    iterator.remove();
                    break;
                }
            }

            originalLibraryPathElements.add(0, pathString);
            pathListField.set(loader, originalLibraryPathElements);
        }
    }

    /**
     * Builds a new File array with the folder first, followed by every original entry that is not
     * equal to it, and replaces the array in pathList.nativeLibraryDirectories.
     */
    private static final class V14Installer {
        private static void install(ClassLoader loader, File path) throws Throwable {
            Object pathList = LoadLibraryHelper.findField(loader, "pathList").get(loader);
            Field nativeLibraryDirectoriesField = LoadLibraryHelper.findField(pathList, "nativeLibraryDirectories");
            File[] originalDirecotry = (File[])((File[])nativeLibraryDirectoriesField.get(pathList));
            // The capacity of one more than the original length covers the case where the folder
            // was not already present.
            List<File> newNativeLibraryFileList = new ArrayList(originalDirecotry.length + 1);
            newNativeLibraryFileList.add(path);
            File[] directoryArray = originalDirecotry;
            int directoryCount = originalDirecotry.length;

            for(int i = 0; i < directoryCount; ++i) {
                File orgFile = directoryArray[i];
                // File.equals compares abstract paths, so a differently spelled path to the same
                // directory stays as a separate entry.
                if (!path.equals(orgFile)) {
                    newNativeLibraryFileList.add(orgFile);
                }
            }

            nativeLibraryDirectoriesField.set(pathList, newNativeLibraryFileList.toArray(new File[0]));
        }
    }

    /**
     * Treats nativeLibraryDirectories as a List, moves the folder to its front in place, appends
     * the system directories after it, and rebuilds nativeLibraryPathElements by calling the path
     * list's own three-argument makePathElements reflectively.
     */
    private static final class V23Installer {
        private static void install(ClassLoader classLoader, File folder) throws Throwable {
            Object dexPathList = LoadLibraryHelper.findField(classLoader, "pathList").get(classLoader);
            Field nativeLibraryDirectoriesField = LoadLibraryHelper.findField(dexPathList, "nativeLibraryDirectories");
            List<File> orignalDirectories = (List)nativeLibraryDirectoriesField.get(dexPathList);
            // A null field value is replaced by a fresh list that is not written back to the
            // field; only the element array built from it is stored.
            if (orignalDirectories == null) {
                orignalDirectories = new ArrayList(2);
            }

            Iterator iterator = ((List)orignalDirectories).iterator();

            while(iterator.hasNext()) {
                File libraryFile = (File)iterator.next();
                if (folder.equals(libraryFile)) {
                    iterator.remove();
                    break;
                }
            }

            ((List)orignalDirectories).add(0, folder);
            Field systemNativeLibraryDirectories = LoadLibraryHelper.findField(dexPathList, "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectoriesVar = (List)systemNativeLibraryDirectories.get(dexPathList);
            if (systemNativeLibraryDirectoriesVar == null) {
                systemNativeLibraryDirectoriesVar = new ArrayList(2);
            }

            // The order matters: app directories, with the folder first, come before the system
            // directories in the combined list passed to makePathElements.
            List<File> allNativeLibraryDirectories = new ArrayList(((List)orignalDirectories).size() + ((List)systemNativeLibraryDirectoriesVar).size() + 1);
            ((List)allNativeLibraryDirectories).addAll((Collection)orignalDirectories);
            ((List)allNativeLibraryDirectories).addAll((Collection)systemNativeLibraryDirectoriesVar);
            Method makePathElements = LoadLibraryHelper.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
            // Passes null for the File argument and a fresh list as the third argument, and stores
            // the returned array unchanged in the next step.
            Object[] elements = (Object[])((Object[])makePathElements.invoke(dexPathList, allNativeLibraryDirectories, null, new ArrayList<>()));
            Field nativeLibraryPathElements = LoadLibraryHelper.findField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElements.set(dexPathList, elements);
        }
    }

    /**
     * Follows the same steps as V23Installer but calls the one-argument makePathElements(List).
     * Where that signature is absent, findMethod throws NoSuchMethodException, which
     * installLibraryPath catches before trying V23Installer.
     */
    private static final class V25Installer {
        private static void install(ClassLoader classLoader, File folder) throws Throwable {
            Object dexPathList = LoadLibraryHelper.findField(classLoader, "pathList").get(classLoader);
            Field nativeLibraryDirectoriesField = LoadLibraryHelper.findField(dexPathList, "nativeLibraryDirectories");
            List<File> orignalDirectories = (List)nativeLibraryDirectoriesField.get(dexPathList);
            if (orignalDirectories == null) {
                orignalDirectories = new ArrayList(2);
            }

            Iterator iterator = ((List)orignalDirectories).iterator();

            while(iterator.hasNext()) {
                File libraryFile = (File)iterator.next();
                if (folder.equals(libraryFile)) {
                    iterator.remove();
                    break;
                }
            }

            ((List)orignalDirectories).add(0, folder);
            Field systemNativeLibraryDirectories = LoadLibraryHelper.findField(dexPathList, "systemNativeLibraryDirectories");
            List<File> systemNativeLibraryDirectoriesVar = (List)systemNativeLibraryDirectories.get(dexPathList);
            if (systemNativeLibraryDirectoriesVar == null) {
                systemNativeLibraryDirectoriesVar = new ArrayList(2);
            }

            List<File> allNativeLibraryDirectories = new ArrayList(((List)orignalDirectories).size() + ((List)systemNativeLibraryDirectoriesVar).size() + 1);
            ((List)allNativeLibraryDirectories).addAll((Collection)orignalDirectories);
            ((List)allNativeLibraryDirectories).addAll((Collection)systemNativeLibraryDirectoriesVar);
            Method makePathElements = LoadLibraryHelper.findMethod(dexPathList, "makePathElements", List.class);
            Object[] elements = (Object[])((Object[])makePathElements.invoke(dexPathList, allNativeLibraryDirectories));
            Field nativeLibraryPathElements = LoadLibraryHelper.findField(dexPathList, "nativeLibraryPathElements");
            nativeLibraryPathElements.set(dexPathList, elements);
        }
    }
}
