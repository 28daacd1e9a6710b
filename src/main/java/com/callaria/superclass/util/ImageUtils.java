/*
 * Android image helpers: reading image bounds and choosing decode sample sizes, downscaling a file
 * into a new path, JPEG-compressing bitmaps toward a byte target, undoing EXIF rotation, blurring,
 * sizing an ImageView to an image, resolving picked Uris to paths, and saving or downloading
 * images. The path-based compressImage and compressImageForUpload run decodeImage,
 * calculateInSampleSize, a sampled decode and storeImage, and return the new path, the untouched
 * source path or null. The byte-target compressImage overloads first check that they are off the
 * main thread and then decode. compressBitmap then rotates and lowers JPEG quality as a
 * CompressOption built by its Builder directs. saveGif runs a Glide download on the IO pool, then
 * copyFile, then posts an EventBus event; the methods share no mutable state.
 */
package com.callaria.superclass.util;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.home.event.DownloadImageSuccessEvent;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.offline.utils.FileUtil;
import com.callaria.superclass.ui.dialog.DialogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * These bounds are in dp, not pixels: the three-argument updateImageSize converts each one
     * with DisplayUtils.dpToPx, so a view ends up between 80 x 80 and 225 x 173 dp.
     */
    public static final int DEFAULT_IMAGE_MIN_WIDTH = 80;
    public static final int DEFAULT_IMAGE_MAX_WIDTH = 225;
    public static final int DEFAULT_IMAGE_MIN_HEIGHT = 80;
    public static final int DEFAULT_IMAGE_MAX_HEIGHT = 173;

    /**
     * Bitmap -->byte[]
     *
     * @param b
     * @param num 最大字节数
     * @return byte[]
     */
    public static byte[] bitmap2Bytes(Bitmap b, int num) {
        // The first encode is lossless PNG, and the loop switches to JPEG only if that exceeds
        // num. The JPEG qualities tried are 100, 90 and so on down to 20. After the 20 pass,
        // options becomes 10 and the else branch breaks, so the result can still be larger than
        // num. If every JPEG exceeds num, the quality-20 bytes are returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bos);
        int options = 100;
        while (bos.toByteArray().length > num) {
            if (options != 10) {
                bos.reset();
                b.compress(Bitmap.CompressFormat.JPEG, options, bos); // 质量压缩方法，把压缩后的数据存放到bos中
                options -= 10;
            } else {
                break;
            }
        }
        return bos.toByteArray();
    }

    /**
     * Package-private entry used by saveGif that delegates to copyFile, so a
     * DownloadImageSuccessEvent follows every call whether or not anything was copied.
     */
    static void copyImage(final String oldPath, String to) {
        copyFile(oldPath, to);
    }

    /**
     * Comparing the main Looper with the current thread's Looper identifies the UI thread. A
     * worker thread without a Looper gets null here and passes the check.
     */
    private static void checkNotMainThread() {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalStateException("can not compress image in main thread");
        }
    }

    /**
     * Rounds each dimension's ratio to the nearest integer and keeps the smaller one, so at least
     * one side decodes near or above its request. For example, 4000 x 3000 against 1000 x 1000
     * gives ratios 4 and 3 and returns 3. When one side is under half its request, its ratio
     * rounds to 0: 100 x 4000 against 1000 x 1000 returns 0.
     */
    public static int calculateBitmapInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            int widthRadio = Math.round((float) width / reqWidth);
            int heightRadio = Math.round((float) height / reqHeight);

            inSampleSize = widthRadio >= heightRadio ? heightRadio : widthRadio;

        }
        return inSampleSize;
    }

    /**
     * Uses ceiling ratios and keeps the larger one, so both sides end at or below the request. The
     * factor is then raised while the sampled pixel count stays above twice the requested area.
     * For example, 4000 x 3000 against 1000 x 1000 gives 4 and 3, so 4. Then 12,000,000 / 16 =
     * 750,000 is under the 2,000,000 cap, so 4 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = (int) Math.ceil((float) height / reqHeight);
            int halfWidth = (int) Math.ceil((float) width / reqWidth);
            inSampleSize = halfHeight > halfWidth ? halfHeight : halfWidth;
            // 推荐bitmap的最小尺寸
            float totalPixels = width * height;
            float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * 压缩图片
     *
     * @param destinationPath localPath
     * @param newpath         newPath
     * @param reqWidth
     * @param reqHeight
     */
    public static String compressImage(String destinationPath, String newpath, int reqWidth, int reqHeight) {
        // Returns null for empty paths, non-positive bounds or a failed bounds pass. When the
        // image already fits, the source path comes back unchanged, so callers cannot assume a
        // file exists at newpath.
        if (TextUtils.isEmpty(destinationPath) || TextUtils.isEmpty(newpath) || reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = decodeImage(destinationPath);
        if (options == null) {
            return null;
        }
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            // The options from decodeImage are reused here: clearing inJustDecodeBounds turns the
            // next decodeFile into a real pixel decode at the chosen sample size.
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            Bitmap hm = null;
            try {
                hm = BitmapFactory.decodeFile(destinationPath, options);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
            }
            // storeImage picks JPEG or PNG from newpath's extension at quality 70. Any other
            // extension makes it return false, so this method returns null.
            if (hm != null && storeImage(hm, new File(newpath))) {
                return newpath;
            } else {
                return null;
            }
        }
        return destinationPath;
    }

    /**
     * Makes one JPEG round trip at the given quality: the returned bitmap keeps its dimensions but
     * carries that quality's artifacts, with no size target or retry.
     */
    public static Bitmap compressImageByOption(Bitmap image, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Follows the same flow as the path-based compressImage, with two differences. A file of at
     * least 1.572864E6 bytes (1.5 x 1024 x 1024) is re-encoded even when its dimensions fit, and
     * the output is written at quality 100.
     */
    public static String compressImageForUpload(String destinationPath, String newpath, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(destinationPath) || TextUtils.isEmpty(newpath) || reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }

        File destinationFile = new File(destinationPath);
        BitmapFactory.Options options = decodeImage(destinationPath);
        if (options == null) {
            return null;
        }

        if ((options.outHeight > reqHeight || options.outWidth > reqWidth) ||
                (destinationFile.length() >= 1.572864E6)) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Forces each side to be at least halved, so a file sent here only for its byte size
            // still shrinks. For example, 1000 x 800 against 1080 x 1920 would otherwise decode at
            // sample size 1.
            if (options.inSampleSize < 2) {
                options.inSampleSize = 2;
            }
            Bitmap hm = null;
            try {
                hm = BitmapFactory.decodeFile(destinationPath, options);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (hm != null && storeImage(hm, new File(newpath), 100)) {
                return newpath;
            } else {
                return null;
            }
        }
        return destinationPath;
    }

    /**
     * These overloads chain from path to File to a default CompressOption: quality 90, a 1 MiB
     * target and no rotation.
     */
    @NonNull
    public static byte[] compressImage(@NonNull String filePath) {
        return compressImage(new File(filePath));
    }

    @NonNull
    public static byte[] compressImage(@NonNull String filePath, @NonNull CompressOption compressOption) {
        return compressImage(new File(filePath), compressOption);
    }

    @NonNull
    public static byte[] compressImage(@NonNull final File file) {
        return compressImage(file, new CompressOption.Builder().build());
    }

    @NonNull
    public static byte[] compressImage(@NonNull final File file, @NonNull CompressOption compressOption) {
        // bitmap decode cannot in main thread !
        checkNotMainThread();
        if (!file.exists() && file.length() == 0) {
            throw new IllegalArgumentException("File not exist！");
        }
        // Decodes at the platform's default bitmap config, unlike the byte-array overload, which
        // asks for RGB_565.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return compressBitmap(bitmap, compressOption);
    }

    @NonNull
    public static byte[] compressImage(@NonNull byte[] bytes) {
        return compressImage(bytes, new CompressOption.Builder().build());
    }

    @NonNull
    public static byte[] compressImage(@NonNull byte[] bytes, @NonNull CompressOption compressOption) {
        // An empty array is rejected before the thread check. RGB_565 drops alpha and uses two
        // bytes per pixel, half of ARGB_8888, and the JPEG output keeps no alpha anyway.
        if (bytes.length == 0) {
            throw new IllegalArgumentException("cannot compress image");
        }
        checkNotMainThread();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, createRgb565Options());
        return compressBitmap(bitmap, compressOption);
    }

    @NonNull
    private static byte[] compressBitmap(@NonNull Bitmap source, @NonNull CompressOption compressOption) {
        // Rotation happens first, so the size loop measures the bytes of the upright image. With
        // orientation 0, the source bitmap is encoded as it is.
        Bitmap bitmap = source;
        int orientation = CompressOption.getOrientation(compressOption);
        if (orientation == 90 || orientation == 180 || orientation == 270) {
            Matrix matrix = new Matrix();
            matrix.postRotate(CompressOption.getOrientation(compressOption));
            // filter=true smooths the rotated pixels. For 90 and 270 degrees, the new bitmap has
            // width and height swapped.
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoding starts at the option's quality, not at 100, so a caller-set quality also caps
        // the best quality the result can have.
        int quality = CompressOption.getQuality(compressOption);
        // 使用jpeg有损压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        byte[] bytesResult = baos.toByteArray();
        // Quality drops by 10 until the output is strictly smaller than expectSize or quality
        // cannot drop further. By default that means starting at 90 and targeting under 1 MiB.
        while (bytesResult.length >= CompressOption.getExpectSize(compressOption) && quality >= 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            bytesResult = baos.toByteArray();
        }

        return bytesResult;
    }

    @NonNull
    private static BitmapFactory.Options createRgb565Options() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * Holds the settings read by compressBitmap: the byte target, the starting JPEG quality and
     * the rotation in degrees. It is built only through Builder, whose setters validate each
     * value, and is read through package-private static getters.
     */
    public static final class CompressOption {
        private int expectSize;
        private int quality;
        private int orientation;

        /**
         * Copies the builder's fields when build() runs, so later builder changes leave options
         * already built untouched.
         */
        private CompressOption(@NonNull Builder builder) {
            this.expectSize = Builder.getExpectSize(builder);
            this.quality = Builder.getQuality(builder);
            this.orientation = Builder.getOrientation(builder);
        }

        static int getQuality(CompressOption option) {
            return option.quality;
        }

        static int getExpectSize(CompressOption option) {
            return option.expectSize;
        }

        static int getOrientation(CompressOption oOption) {
            return oOption.orientation;
        }

        /**
         * Starts at a 1 MiB target, quality 90 and orientation 0 (the int default). Each setter
         * checks its argument and returns this for chaining.
         */
        public static final class Builder {
            private static final int DEFAULT_EXPECT_SIZE = 1 * 1024 * 1024;
            private static final int DEFAULT_QUALITY = 90;
            private int expectSize = DEFAULT_EXPECT_SIZE;
            private int quality = DEFAULT_QUALITY;
            /**
             * Stays 0 unless setImageOrientation is called, and compressBitmap treats 0 as no
             * rotation.
             */
            private int orientation;

            static int getExpectSize(Builder builder) {
                return builder.expectSize;
            }

            static int getQuality(Builder builder) {
                return builder.quality;
            }


            static int getOrientation(Builder builder) {
                return builder.orientation;
            }

            @NonNull
            public CompressOption build() {
                return new CompressOption(this);
            }

            public Builder setDefaultCompressQuality(int quality) {
                // Accepts 1 to 100 inclusive. compressBitmap's size loop can still lower the
                // quality below this starting point, down to 0.
                if (quality <= 0 || quality > 100) {
                    throw new IllegalArgumentException();
                }
                this.quality = quality;
                return this;
            }

            public Builder setExpectSize(int expectSize) {
                // Accepts any positive byte count. compressBitmap keeps lowering quality until the
                // output is strictly below it.
                if (expectSize <= 0) {
                    throw new IllegalArgumentException();
                }
                this.expectSize = expectSize;
                return this;
            }

            public Builder setImageOrientation(@Orientation int orientation) {
                // Orientation is a source-only annotation, so this runtime check is what rejects
                // values other than 0, 90, 180 and 270.
                if (orientation != Orientation.O_0
                        && orientation != Orientation.O_90
                        && orientation != Orientation.O_180
                        && orientation != Orientation.O_270) {
                    throw new IllegalArgumentException("image orientation must be one of [0,90,180,270]");
                }
                this.orientation = orientation;
                return this;
            }

        }

        /**
         * Marks int parameters that hold a rotation in degrees. With SOURCE retention, it exists
         * only for the compiler and lint, not at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Orientation {
            int O_0 = 0;
            int O_90 = 90;
            int O_180 = 180;
            int O_270 = 270;
        }

    }

    /**
     * With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
     * pixels. Null comes only from an empty path or a thrown exception. An unreadable file still
     * yields options, with the sizes left at -1 by BitmapFactory.
     */
    public static BitmapFactory.Options decodeImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        BitmapFactory.Options options;

        // Decode Image Size first
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return options;
    }

    /**
     * Runs the same bounds pass as decodeImage but packs the result into a Point (x = width, y =
     * height). An undecodable file gives -1 for both rather than null.
     */
    public static Point decodeImageSize(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        BitmapFactory.Options options;

        // Decode Image Size first
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(imagePath, options);
            return new Point(options.outWidth, options.outHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从文件路径按采样率加载图片
     *
     * @param filePath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapByFilePath(String filePath, int
            reqWidth, int reqHeight) {
        // Reads the file twice: once for its size only, then for pixels at a sample size from
        // calculateBitmapInSampleSize. For example, 3000 x 2000 against 1000 x 1000 rounds to 3
        // and 2 and uses 2.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateBitmapInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, float scale) {

        // The bitmap size is the intrinsic size times scale, rounded up: a 100 x 50 drawable at
        // scale 1.5 gives 150 x 75. The drawable keeps its intrinsic bounds, and the canvas scale
        // stretches it to fill the bitmap.
        int width = (int) Math.ceil(drawable.getIntrinsicWidth() * scale);
        int height = (int) Math.ceil(drawable.getIntrinsicHeight() * scale);

        // Only a drawable that reports OPAQUE gets RGB_565. Translucent, transparent or unknown
        // opacity keeps an alpha channel in ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmapSize(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Unlike drawableToBitmap, the bounds stretch the drawable to exactly width x height,
        // regardless of its intrinsic aspect ratio.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The output file is opened, and so created or truncated, before the extension is checked.
     * Only names ending in jpg or png (case-insensitive) return true, so a name ending in .jpeg
     * gives false and an empty file.
     */
    public static boolean storeImage(Bitmap image, File pictureFile) {
        if (pictureFile == null) {
            return false;
        }
        boolean isSuccess = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            MyLogger.i(TAG, "image = " + image.getWidth() + " * " + image.getHeight());
            String path = pictureFile.getAbsolutePath();
            // A path with no dot makes lastIndexOf return -1, substring then throws, and the catch
            // below turns that into false.
            String suffix = path.substring(path.lastIndexOf(".")).toLowerCase();
            if (suffix.endsWith("jpg")) {
                image.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                isSuccess = true;
            } else if (suffix.endsWith("png")) {
                // PNG is lossless, so the 70 passed here does not change its output.
                image.compress(Bitmap.CompressFormat.PNG, 70, fos);
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Works like the two-argument storeImage, except that JPEG uses the caller's quality.
     * compressImageForUpload passes 100.
     */
    public static boolean storeImage(Bitmap image, File pictureFile, int quality) {
        if (pictureFile == null) {
            return false;
        }
        boolean isSuccess = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            MyLogger.i(TAG, "image = " + image.getWidth() + " * " + image.getHeight());
            String path = pictureFile.getAbsolutePath();
            String suffix = path.substring(path.lastIndexOf(".")).toLowerCase();
            if (suffix.endsWith("jpg")) {
                image.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                isSuccess = true;
            } else if (suffix.endsWith("png")) {
                image.compress(Bitmap.CompressFormat.PNG, quality, fos);
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Copies oldPath to newPath in 1444-byte chunks and prints the running byte total to standard
     * output after each chunk. A missing source copies nothing. Every exception is swallowed,
     * including the NullPointerException that new File(null) throws for a null path.
     */
    private static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    // Both streams are closed even if a write fails. fs can still be null here if
                    // opening the target threw.
                    FileUtil.closeQuietly(inStream);
                    FileUtil.closeQuietly(fs);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The event is posted from finally, so listeners receive it after every call,
            // including a missing source or a failed copy. It is built with no arguments.
            EventBus.getDefault().post(new DownloadImageSuccessEvent());
        }
    }

    static String downloadImagePath(String downloadUrl, Context context) {
        return downloadToFile(downloadUrl, context);
    }

    private static String downloadToFile(String downloadUrl, Context context) {
        // Glide loads the URL into its own cache at original size, and future.get() blocks the
        // calling thread until that finishes, so this belongs on a background thread, as saveGif
        // arranges. Returns the cached file's absolute path, or null if the wait is interrupted or
        // the load fails.
        final FutureTarget<File> future = Glide.with(context)
                .load(downloadUrl)
                .downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL);
        String fileUrl = null;
        try {
            File cacheFile = future.get();
            fileUrl = cacheFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return fileUrl;
    }

    public static String savePhoto(Bitmap bmp, String savePath) {
        // Writes bmp as a quality-100 JPEG under savePath and returns its absolute path. Returns
        // null when external storage is not mounted or writing fails.
        String storageState = Environment.getExternalStorageState();//获取当前外部存储设备的状态
        //判断SD卡是否可用
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(savePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            //以当前时间给照片命名
            String imageName = System.currentTimeMillis() + ".jpg";
            // The file name is appended to savePath with no separator, so savePath must end with
            // one. "/x/pics/" gives "/x/pics/<millis>.jpg", while "/x/pics" gives
            // "/x/pics<millis>.jpg" beside the new directory.
            File imageFile = new File(savePath + imageName);
            if (!imageFile.exists()) {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fileOutputStream = null;
            //文件输出流
            try {
                fileOutputStream = new FileOutputStream(imageFile);
                //用来压缩图片
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                // Closing the buffered stream also closes fileOutputStream. The closeQuietly in
                // finally covers the paths that throw before this point.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                //刷新缓冲区
                bufferedOutputStream.flush();
                //关闭流
                bufferedOutputStream.close();
                return imageFile.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtil.closeQuietly(fileOutputStream);
            }
        }
        return null;
    }

    public static void saveGif(String url, Context context,
                               final String newPath) {

        // Runs on the IO pool, so the blocking Glide download and the file copy stay off the
        // caller's thread, and the method returns at once. Completion is signalled only by the
        // event that copyFile posts, which still arrives when the download fails and oldUrl is
        // null.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                String oldUrl = ImageUtils.downloadImagePath(url, context);
                ImageUtils.copyImage(oldUrl, newPath);
            }
        });

    }

    /**
     * Measures the bitmap by encoding it in memory as a quality-100 JPEG, so the cost grows with
     * the pixel count. A null bitmap gives 0.
     */
    public static int getBitMapFileByte(Bitmap bitmap) {
        ByteArrayOutputStream byteCount = null;
        if (bitmap != null) {
            byteCount = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteCount);
            return byteCount.toByteArray().length;
        }
        return 0;
    }

    /**
     * 对图片做模糊处理（栈模糊：先水平方向再垂直方向），radius 小于 1 时返回 null
     */
    public static Bitmap operateBlurBitmap(Bitmap bitmap, int radius) {
        // Works on a mutable copy, so the source bitmap's pixels are left as they were. All pixels
        // of the copy are read into one int array, which both passes share.
        Bitmap blurred = bitmap.copy(bitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int width = blurred.getWidth();
        int height = blurred.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        blurred.getPixels(pixels, 0, width, 0, 0, width, height);

        int maxX = width - 1;
        int maxY = height - 1;
        // divisor is the window length 2r + 1, which is also the length of the stack ring buffer.
        // Radius 2 gives 5.
        int divisor = radius + radius + 1;

        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // This array is reused by both passes. In the horizontal pass it holds, for each x, the
        // clamped column of the entering pixel. In the vertical pass it holds, for each y, the row
        // offset of the entering pixel. Each is filled on the first row or column only, because
        // the values repeat for every other one.
        int[] edgeIndices = new int[Math.max(width, height)];

        // The window weights rise 1, 2, ..., r+1 and fall back to 1, and they sum to (r+1)^2.
        // (divisor+1)>>1 is r+1, so divSum is that total. For radius 2, the weights are 1, 2, 3,
        // 2, 1 and divSum is 9.
        int divSum = (divisor + 1) >> 1;
        divSum *= divSum;
        int tableSize = divSum * 256;
        // This lookup replaces dividing a weighted sum by divSum. A channel sum is at most 255 x
        // divSum, which the 256 x divSum table covers. For radius 1, divSum is 4 and the table has
        // 1024 entries; three 255 pixels give 255 x 4 = 1020, which maps to 255.
        int[] divTable = new int[tableSize];
        for (int i = 0; i < tableSize; i++) {
            divTable[i] = i / divSum;
        }

        // Ring buffer of the RGB values in the window, one slot per position. weightBase - |k|
        // gives weight r+1 at the centre and 1 at either end.
        int[][] stack = new int[divisor][3];
        int weightBase = radius + 1;

        // 水平方向
        int pixelIndex = 0;
        int rowOffset = 0;
        // Horizontal pass: each row is blurred into the separate reds, greens and blues arrays.
        // The vertical pass reads those arrays, so neither pass overwrites its own input.
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Seeds the window for x = 0. Positions left of the row start repeat its first pixel
            // (k is clamped up to 0), and positions past the end repeat its last pixel. outSum
            // holds the centre and left half (k <= 0); inSum holds the right half.
            for (int k = -radius; k <= radius; k++) {
                int pixel = pixels[pixelIndex + Math.min(maxX, Math.max(k, 0))];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0x00ff00) >> 8;
                entry[2] = pixel & 0x0000ff;
                int weight = weightBase - Math.abs(k);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            // Each step writes the averaged pixel, then slides the window one place right. Every
            // left-side sample loses one weight (sum -= outSum), and the oldest slot leaves outSum
            // and is refilled with the entering pixel, which joins inSum. Every right-side sample
            // then gains one weight (sum += inSum), and the new centre moves from inSum to outSum.
            for (int x = 0; x < width; x++) {
                reds[pixelIndex] = divTable[redSum];
                greens[pixelIndex] = divTable[greenSum];
                blues[pixelIndex] = divTable[blueSum];

                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;

                // This index is the slot of the leftmost, outgoing sample. Adding divisor keeps
                // the left operand non-negative before the modulo.
                int[] entry = stack[(stackPointer - radius + divisor) % divisor];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];

                if (y == 0) {
                    // The entering pixel sits r+1 columns right of x, held at the last column. For
                    // width 10 and radius 3, this gives 4 for x = 0 and 9 from x = 5 on.
                    edgeIndices[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[rowOffset + edgeIndices[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0x00ff00) >> 8;
                entry[2] = pixel & 0x0000ff;

                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];

                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;

                stackPointer = (stackPointer + 1) % divisor;
                entry = stack[stackPointer];

                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];

                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];

                pixelIndex++;
            }
            rowOffset += width;
        }

        // 垂直方向
        for (int x = 0; x < width; x++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // offset walks rows -r to r. Math.max clamps rows above the top to row 0. offset stops
            // growing once k reaches maxY, so rows past the bottom repeat the last row. For height
            // 1, maxY is 0, so every sample comes from row 0.
            int offset = -radius * width;
            for (int k = -radius; k <= radius; k++) {
                int sampleIndex = Math.max(0, offset) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[sampleIndex];
                entry[1] = greens[sampleIndex];
                entry[2] = blues[sampleIndex];
                int weight = weightBase - Math.abs(k);
                redSum += reds[sampleIndex] * weight;
                greenSum += greens[sampleIndex] * weight;
                blueSum += blues[sampleIndex] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                if (k < maxY) {
                    offset += width;
                }
            }
            int targetIndex = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                // Keeps each pixel's original alpha byte and replaces only the colour bytes, so
                // transparency is not blurred.
                pixels[targetIndex] = (pixels[targetIndex] & 0xff000000)
                        | (divTable[redSum] << 16) | (divTable[greenSum] << 8) | divTable[blueSum];

                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;

                int[] entry = stack[(stackPointer - radius + divisor) % divisor];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];

                if (x == 0) {
                    // Row offset of the entering pixel, r+1 rows below y (weightBase is r+1) and
                    // held at the last row.
                    edgeIndices[y] = Math.min(y + weightBase, maxY) * width;
                }
                int sourceIndex = x + edgeIndices[y];
                entry[0] = reds[sourceIndex];
                entry[1] = greens[sourceIndex];
                entry[2] = blues[sourceIndex];

                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];

                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;

                stackPointer = (stackPointer + 1) % divisor;
                entry = stack[stackPointer];

                redOutSum += entry[0];
                greenOutSum += entry[1];
                blueOutSum += entry[2];

                redInSum -= entry[0];
                greenInSum -= entry[1];
                blueInSum -= entry[2];

                targetIndex += width;
            }
        }

        // Writes the blurred pixels back into the mutable copy, which is the bitmap returned.
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * With no EXIF rotation, the input file itself is returned and nothing is written. Otherwise
     * the whole image is decoded, rotated and written to outputfile as a quality-100 JPEG, and
     * outputfile is returned. Opening outputfile can throw FileNotFoundException to the caller.
     */
    public static File fixImageRotate(File inputfile, File outputfile) throws FileNotFoundException {
        if (inputfile == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.reset();
        int degree = readPicDegree(inputfile.getPath());
        if (degree == 0) {
            return inputfile;
        }
        matrix.setRotate(degree);
        Bitmap bitmap = BitmapFactory.decodeFile(inputfile.getPath());
        // For 90 and 270 degrees, the rotated bitmap has its width and height swapped.
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream fileOutputStream = new FileOutputStream(outputfile);
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } finally {
            FileUtil.closeQuietly(fileOutputStream);
        }
        return outputfile;
    }

    /**
     * Same flow as the two-file version, but writes the JPEG at the caller's quality.
     */
    public static File fixImageRotate(File inputfile, File outputfile, int quality) throws FileNotFoundException {
        Matrix matrix = new Matrix();
        matrix.reset();
        int degree = readPicDegree(inputfile.getPath());
        if (degree == 0) {
            return inputfile;
        }
        matrix.setRotate(degree);
        Bitmap bitmap = BitmapFactory.decodeFile(inputfile.getPath());
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream fileOutputStream = new FileOutputStream(outputfile);
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
        } finally {
            FileUtil.closeQuietly(fileOutputStream);
        }
        return outputfile;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270. A missing tag, a normal orientation, the
     * mirrored variants and a file that cannot be opened all give 0.
     */
    public static int readPicDegree(String path) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            int degree = 0;
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        }
        return 0;
    }

    /**
     * Callback for the asynchronous fixImageRotate overloads. It runs on the main thread once the
     * work ends.
     */
    public interface RotateImage {

        void finishRotate(File imageFile);
    }

    /**
     * Shows a progress dialog, rotates on a background thread and passes the result to callback;
     * as an AsyncTask, it must be started from the main thread. The callback receives outPutFile
     * after a rotation. It receives inPutFile when no rotation was needed or the output could not
     * be opened, and null for a null inPutFile.
     */
    public static void fixImageRotate(final Context context, final File inPutFile, final File outPutFile, final RotateImage callback) {
        AsyncTask<File, Void, File> task = new AsyncTask<File, Void, File>() {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = DialogUtils.dialogProgress(context, context.getString(R.string.loading_image_title), context.getString(R.string.loading_image_text), true, true);
            }

            @Override
            protected File doInBackground(File... params) {
                File imageFile = params[0];
                try {
                    imageFile = ImageUtils.fixImageRotate(imageFile, outPutFile);
                } catch (FileNotFoundException e) {
                    MyLogger.e(TAG, e.toString());
                }
                return imageFile;
            }

            @Override
            protected void onPostExecute(File imageFile) {
                // The callback runs before the dialog is dismissed, and both happen on the main
                // thread.
                callback.finishRotate(imageFile);
                progressDialog.dismiss();
            }
        };
        task.execute(inPutFile);
    }

    /**
     * Same flow as the overload above, passing quality through to the three-argument
     * fixImageRotate.
     */
    public static void fixImageRotate(final Context context, final File inPutFile, final File outPutFile, final RotateImage callback, final int quality) {
        AsyncTask<File, Void, File> task = new AsyncTask<File, Void, File>() {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = DialogUtils.dialogProgress(context, context.getString(R.string.loading_image_title), context.getString(R.string.loading_image_text), true, true);
            }

            @Override
            protected File doInBackground(File... params) {
                File imageFile = params[0];
                try {
                    imageFile = ImageUtils.fixImageRotate(imageFile, outPutFile, quality);
                } catch (FileNotFoundException e) {
                    MyLogger.e(TAG, e.toString());
                }
                return imageFile;
            }

            @Override
            protected void onPostExecute(File imageFile) {
                callback.finishRotate(imageFile);
                progressDialog.dismiss();
            }
        };
        task.execute(inPutFile);
    }

    /**
     * Reads the DATA column from the first row matching selection. Returns null when there is no
     * row, when the query returns null, or when anything throws. The cursor is closed even if
     * reading fails.
     */
    private static String queryDataColumn(Uri contentUri, String selection, Context context) {
        String lastImage = null;
        try {
            Cursor cursor = context.getContentResolver()
                    .query(contentUri, null, selection, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int dateTakenIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        lastImage = cursor.getString(dateTakenIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastImage;
    }

    /**
     * Decodes at full size with no sampling. Returns null for an empty path, an undecodable file
     * or a caught exception.
     */
    public static Bitmap readBitMap(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        Bitmap result = null;
        try {
            result = BitmapFactory.decodeFile(src);
        } catch (Exception e) {
            //Bitmap IO Exception
            e.printStackTrace();
        }
        return result;
    }


    /**
     * A null view is left alone. Otherwise the default dp bounds are converted to pixels for this
     * view's display before delegating.
     */
    public static void updateImageSize(ImageView imageView, float imageWid, float imageHi) {
        if (imageView == null) {
            return;
        }
        updateImageSize(imageView, imageWid, imageHi,
                DisplayUtils.dpToPx(imageView.getContext(), DEFAULT_IMAGE_MIN_WIDTH),
                DisplayUtils.dpToPx(imageView.getContext(), DEFAULT_IMAGE_MAX_WIDTH),
                DisplayUtils.dpToPx(imageView.getContext(), DEFAULT_IMAGE_MIN_HEIGHT),
                DisplayUtils.dpToPx(imageView.getContext(), DEFAULT_IMAGE_MAX_HEIGHT));
    }

    /**
     * 根据原图高宽适配imageView
     */
    public static void updateImageSize(ImageView imageView, float imageWid, float imageHi, int minImageWid, int maxImageWid, int minImageHi, int maxImageHi) {
        // Zero or negative source sizes leave the view untouched.
        if (null == imageView || imageWid <= 0 || imageHi <= 0) {
            return;
        }

        int finalImageWid = 0;
        int finalImageHi = 0;
        // Height is clamped into its bounds first; a value equal to the minimum also becomes the
        // minimum. Width is then scaled to keep the aspect ratio at that height and clamped on its
        // own. With 80..225 wide and 80..173 high, 1000 x 500 gives height 173 and width 346,
        // clamped to 225. 50 x 200 gives width 43, raised to 80.
        if (imageHi > minImageHi) {
            if (imageHi < maxImageHi) {
                finalImageHi = (int) imageHi;
            } else {
                finalImageHi = maxImageHi;
            }
        } else {
            finalImageHi = minImageHi;
        }

        finalImageWid = (int) (imageWid / imageHi * finalImageHi);
        if (finalImageWid > minImageWid) {
            if (finalImageWid < maxImageWid) {
                //set real width
            } else {
                finalImageWid = maxImageWid;
            }
        } else {
            finalImageWid = minImageWid;
        }

        // A view not yet laid out has no params, so plain ViewGroup.LayoutParams are created.
        // Otherwise the existing params keep their type and only their size changes.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(finalImageWid, finalImageHi);
        } else {
            layoutParams.width = finalImageWid;
            layoutParams.height = finalImageHi;
        }

        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Media-document ids look like image:42; the part after the colon selects _id=42 in the
     * external images table. Downloads documents use their numeric id against the public downloads
     * URI. Other content URIs are queried directly, and file URIs return their path. Other cases,
     * or a docId that fails to parse, give an empty string. A query that finds nothing gives null.
     */
    public static String uriToPathString(Uri uri, Context context) {
        String pathString = "";
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    pathString = ImageUtils.queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, context);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    pathString = ImageUtils.queryDataColumn(contentUri, null, context);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                pathString = ImageUtils.queryDataColumn(uri, null, context);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                pathString = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pathString;
    }

    /**
     * 根据计算的inSampleSize，得到压缩后图片
     *
     * @param pathName
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap zoomImage(String pathName, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Picks the smaller of the two ceiling ratios, so the decoded bitmap covers the request on
        // one side and may stay larger on the other. For example, 4000 x 3000 against 1080 x 1920
        // gives ceil(3.70) = 4 and ceil(1.56) = 2, so the sample size is 2.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int realWidth = options.outWidth;
        int realHeight = options.outHeight;
        options.inSampleSize = 1;
        MyLogger.i("图片的宽高", "屏幕宽" + reqWidth + "---屏幕高" + reqHeight);
        MyLogger.i("图片的宽高", "宽" + realWidth + "---高" + realHeight);
        if (realWidth > reqWidth || realHeight > reqHeight) {
            float scaleWidth = (float) realWidth / reqWidth;
            int i = (int) Math.ceil(scaleWidth);
            float scaleHeight = (float) realHeight / reqHeight;
            int j = (int) Math.ceil(scaleHeight);
            if (i <= j) {
                options.inSampleSize = i;
            } else {
                options.inSampleSize = j;
            }

            MyLogger.i("图片的宽高",
                    "宽压缩率" + scaleWidth + "i是" + i + "j是" + j + "---高压缩率" + scaleHeight);
        }
        // Keeps the sample size at least 1 before the pixel decode.
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        MyLogger.i("图片的宽高", "-------" + options.inSampleSize);
        return BitmapFactory.decodeFile(pathName, options);

    }

    /**
     * Returns a new bitmap decoded back from the final JPEG bytes, so it keeps its dimensions but
     * carries the compression loss. The input bitmap is not changed.
     */
    public static Bitmap compressImage(Bitmap bitmap) {         //  图片压缩
        long startTimeMillis = System.currentTimeMillis();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        int quality = 100;
        // Integer division means the loop stops once the size is below 205,824 bytes (201 KiB).
        // Each pass re-encodes at the current quality, starting at 100 and dropping by 10 down to
        // 0, where it stops. The first encode at 80 only decides whether the loop runs at all.
        while (byteArrayOutputStream.toByteArray().length / 1024 > 200 && quality >= 0) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            quality = quality - 10;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        bitmap = BitmapFactory.decodeStream(byteArrayInputStream, null, null);
        return bitmap;
    }

}
