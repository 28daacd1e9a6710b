/*
 * Optionally compresses the photos held in the shared static PHOTO_SELECT_LIST with Luban and
 * hands the resulting list to a registered callback. Callers get the singleton, chain
 * setCompressValue and setImageHelperCallBack, fill the list, then call compressPhoto. A writable
 * output directory is picked from a secondary storage sandbox, then the external cache, then the
 * internal cache. When no directory is writable or the compress value is not positive, the
 * uncompressed list is delivered. Each path that delivers a result then calls freeResource, which
 * empties the list, drops the callback and resets the compress value to zero.
 */
package com.valdenix.course.aisearch.camera.util;

import android.content.Context;
import android.media.ExifInterface;
import android.os.StatFs;
import android.text.TextUtils;

import com.valdenix.course.aisearch.camera.bean.PhotoInfoBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageHelper {

    /**
     * Created on the first getImageHelper call; the instance setters return it so calls can chain,
     * though the state they write is static.
     */
    private static ImageHelper photoPicker;

    /**
     * Shared by all callers and written through setImageHelperCallBack; freeResource sets it back
     * to null, so it must be set again before each compressPhoto run.
     */
    private static OnGetImageHelperCallBack callBack;

    // 需要进行压缩的值
    private static int COMPRESS_VALUE;

    /**
     * Probes writability by creating and then deleting a file named "temp". It returns false when
     * that name already exists, because createNewFile then returns false, and also when an
     * IOException occurs.
     */
    private static boolean canCreateFile(String cacheDirector) {
        boolean result = false;
        File file = new File(cacheDirector + "/temp");
        try {
            result = file.createNewFile();
            if (result) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }

    public static void compressPhoto(Context context) {
        // An empty or null list returns without calling freeResource, so any callback and compress
        // value already set stay in place.
        if (PHOTO_SELECT_LIST == null || PHOTO_SELECT_LIST.size() == 0) {
            return;
        }
        if (callBack == null) {
            freeResource();
            return;
        }
        // A positive value turns on Luban compression and is passed to Luban as its ignoreBy
        // threshold.
        if (getCompressValue() > 0) {
            // Collects the paths to compress and skips null entries, so this list can be shorter
            // than PHOTO_SELECT_LIST.
            final List<String> tempPhotoInfoList = new ArrayList<>();
            for (PhotoInfoBean photoInfo : PHOTO_SELECT_LIST) {
                if (photoInfo != null) {
                    tempPhotoInfoList.add(photoInfo.getPhotoPath());
                }
            }
            // Copy taken before Luban's callbacks clear and refill PHOTO_SELECT_LIST, so onError
            // can still return the original entries.
            final List<PhotoInfoBean> originalList = new ArrayList<>(PHOTO_SELECT_LIST);
            String cacheDirector = getCacheDirector(context);
            if (cacheDirector == null) {
                if (callBack != null) {
                    callBack.onGetImageHelperSuccess(PHOTO_SELECT_LIST);
                }
                freeResource();
                return;
            }
            Luban.with(context)
                    .load(tempPhotoInfoList)
                    .ignoreBy(getCompressValue())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Luban calls onSuccess once per output file. Example with three
                            // photos whose outputs all exist: the first call sees 3 == 3, clears
                            // the originals and adds one entry; the second call adds a second
                            // entry; the third brings the size back to 3.
                            if (PHOTO_SELECT_LIST.size() == tempPhotoInfoList.size()) {
                                PHOTO_SELECT_LIST.clear();
                            }
                            if (file.exists()) {
                                PHOTO_SELECT_LIST.add(new PhotoInfoBean(file.getPath()));
                            }
                            // The list is complete once it is back at the input size, so it is
                            // delivered and the shared state is released.
                            if (PHOTO_SELECT_LIST.size() == tempPhotoInfoList.size()) {
                                if (callBack != null) {
                                    callBack.onGetImageHelperSuccess(PHOTO_SELECT_LIST);
                                }
                                freeResource();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Delivers all the originals, uncompressed and in their order, as when
                            // no cache directory is writable, never a partial list.
                            if (callBack != null) {
                                callBack.onGetImageHelperSuccess(originalList);
                            }
                            freeResource();
                        }
                    })
                    .setTargetDir(cacheDirector)
                    .launch();
        } else {
            // A compress value of zero or less means no compression, and the selected list is
            // delivered unchanged.
            if (callBack != null) {
                callBack.onGetImageHelperSuccess(PHOTO_SELECT_LIST);
            }
            freeResource();
        }
    }

    /**
     * Clears the list in place. Because several delivery paths pass this same list object to the
     * callback, a receiver must copy the entries during the call if it wants to keep them.
     */
    public static void freeResource() {
        if (PHOTO_SELECT_LIST != null) {
            PHOTO_SELECT_LIST.clear();
        }
        callBack = null;
        COMPRESS_VALUE = 0;
    }

    private static String getCacheDirector(Context context) {
        String sdCard = getSdCardPath();
        if (sdCard != null) {
            // With sdCard "/sd", this builds "/sd/Android/data/<package name>/cache".
            String cacheDirector = sdCard + String.format(ImageHelper.SANDBOX_DIRECTORY_CACHE, context.getPackageName());
            if (isExists(cacheDirector) && canCreateFile(cacheDirector)) {
                return cacheDirector;
            }
        }
        // Second choice is the app's external cache directory, which can be null when external
        // storage is unavailable.
        if (context.getExternalCacheDir() != null) {
            String cacheDirector = context.getExternalCacheDir().getPath();
            if (!TextUtils.isEmpty(cacheDirector) && isExists(cacheDirector) && canCreateFile(cacheDirector)) {
                return cacheDirector;
            }
        }
        // Last fallback is the internal cache. If it also fails the existence and write probes,
        // the method returns null.
        String cacheDirector = context.getCacheDir().getPath();
        if (cacheDirector != null && isExists(cacheDirector) && canCreateFile(cacheDirector)) {
            return cacheDirector;
        }
        return null;
    }

    public static OnGetImageHelperCallBack getCallBack() {
        return callBack;
    }

    public static int getCompressValue() {
        return COMPRESS_VALUE;
    }

    public static ImageHelper getImageHelper() {
        if (photoPicker == null) {
            photoPicker = new ImageHelper();
        }
        return photoPicker;
    }

    /**
     * Width and height come from the EXIF tags and stay 0 when a tag is missing or reading fails.
     * An empty or null path returns null.
     */
    public static PhotoInfoBean getPhotoInfoByPath(String photoPath) {
        if (!TextUtils.isEmpty(photoPath)) {
            int width = 0;
            int height = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(photoPath);
                width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
            PhotoInfoBean photoInfo = new PhotoInfoBean();
            photoInfo.setWidth(width);
            photoInfo.setHeight(height);
            photoInfo.setPhotoPath(photoPath);
            return photoInfo;
        }
        return null;
    }

    private static String getSdCardPath() {
        // A secondary storage root is taken from this environment variable and kept only if StatFs
        // reports a nonzero block size and block count.
        String sdCard = System.getenv("SECONDARY_STORAGE");
        if (TextUtils.isEmpty(sdCard)) {
            return null;
        }
        try {
            StatFs statFs = new StatFs(sdCard);
            long blockSize = statFs.getBlockSizeLong();
            long blocks = statFs.getBlockCountLong();
            if (blockSize != 0 && blocks != 0) {
                return sdCard;
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    private static boolean isExists(String cacheDirector) {
        File file = new File(cacheDirector);
        return file.exists();
    }

    /**
     * Shared selection list. Callers fill it, a compression run replaces its entries with
     * compressed files, and freeResource empties it.
     */
    public static List<PhotoInfoBean> PHOTO_SELECT_LIST = new ArrayList<>();

    /**
     * Format pattern whose %s is filled with the package name and appended to the secondary
     * storage root.
     */
    public final static String SANDBOX_DIRECTORY_CACHE = "/Android/data/%s/cache";

    public ImageHelper setCompressValue(int value) {
        COMPRESS_VALUE = value;
        return this;
    }

    public ImageHelper setImageHelperCallBack(OnGetImageHelperCallBack callBack) {
        ImageHelper.callBack = callBack;
        return this;
    }

    public interface OnGetImageHelperCallBack {

        void onGetImageHelperSuccess(List<PhotoInfoBean> photoInfoList);

        void onGetImageHelperFail();
    }
}
