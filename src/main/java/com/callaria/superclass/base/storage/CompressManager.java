/*
 * Turns image files, byte arrays or bitmaps into JPEG bytes, with a CompressOption that sets a
 * starting quality, a byte limit and a rotation. The file and byte-array entry points decode to a
 * Bitmap and pass it to a private method that rotates it, then encodes it again at lower quality
 * until it fits under the limit. Separately, decodeImage reads only the bounds,
 * calculateInSampleSize turns those bounds into a sampling factor, and the path-and-size
 * compressImage combines the two to shrink a file and write it through storeImage. The file and
 * byte-array paths throw IllegalStateException when called on the main thread.
 */
package com.callaria.superclass.base.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.logger.MyLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片压缩助手类
 * <p>
 * 通过data、bitmap等压缩
 *
 */

public class CompressManager {

    /**
     * Compares the current thread's looper with the main looper, so decoding and the repeated
     * encoding run only off the main thread; a thread with no looper passes the check.
     */
    private static void checkCompressImageTread() {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalStateException("can not compress image in main thread");
        }
    }

    /**
     * 获取默认的{@link BitmapFactory.Options}
     * <p>
     * 默认将图片加载到内存时使用{@link Bitmap.Config#RGB_565}
     */
    @NonNull
    private static BitmapFactory.Options getDefaultBitmapFactoryOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4, halving decoded memory but dropping
        // alpha; only the byte-array path uses these options.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    @NonNull
    public static byte[] compressImage(@NonNull String filePath) {
        return compressImage(new File(filePath));
    }

    @NonNull
    public static byte[] compressImage(@NonNull String filePath, @NonNull CompressOption option) {
        return compressImage(new File(filePath), option);
    }

    @NonNull
    public static byte[] compressImage(@NonNull File file) {
        // The default Builder gives quality 90, an expected size of 1048576 bytes and orientation
        // 0.
        return compressImage(file, new CompressOption.Builder().build());
    }

    /**
     * 压缩图片
     *
     * @param file   压缩文件
     * @param option 压缩配置,可指定size和quality
     */
    @NonNull
    public static byte[] compressImage(@NonNull File file, @NonNull CompressOption option) {
        checkCompressImageTread();
        // A missing file has length 0, so it throws here; an existing empty file passes,
        // decodeFile returns null and the private method throws instead.
        if (!file.exists() && file.length() == 0) {
            throw new IllegalArgumentException("文件不存在");
        }
        // No options are passed, so file input decodes in the default config rather than RGB_565.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return compressImage(bitmap, option);
    }

    @NonNull
    public static byte[] compressImage(@NonNull byte[] data) {
        return compressImage(data, new CompressOption.Builder().build());
    }

    @NonNull
    public static byte[] compressImage(@NonNull byte[] data, @NonNull CompressOption option) {
        // The length check comes before the thread check, so an empty array throws
        // IllegalArgumentException even on the main thread.
        if (data.length == 0) {
            throw new IllegalArgumentException("cannot compress image");
        }
        checkCompressImageTread();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, getDefaultBitmapFactoryOptions());
        return compressImage(bitmap, option);
    }

    /**
     * @param bitmap 待压缩的bitmap
     * @param option 压缩参数
     * @return 压缩后的字节数组
     */
    @NonNull
    private static byte[] compressImage(@Nullable Bitmap bitmap, @NonNull CompressOption option) {
        // BitmapFactory returns null for data it cannot decode.
        if (bitmap == null) {
            throw new IllegalArgumentException("cannot compress image");
        }
        // Orientation 0 skips rotation; the Builder only allows 0, 90, 180 or 270.
        if (CompressOption.getImageOrientation(option) == CompressOption.Orientation.O_90
                || CompressOption.getImageOrientation(option) == CompressOption.Orientation.O_180
                || CompressOption.getImageOrientation(option) == CompressOption.Orientation.O_270) {
            Matrix matrix = new Matrix();
            matrix.postRotate(CompressOption.getImageOrientation(option));
            // For 90 or 270 the result swaps width and height, e.g. 4000x3000 becomes 3000x4000;
            // filtering is on.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        // If the first encode is already under the limit, the loop below never runs.
        int quality = CompressOption.getDefaultCompressQuality(option);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bas);
        byte[] imageBytes = bas.toByteArray();

        // Each pass drops quality by 10 and encodes again until the output is strictly smaller
        // than the expected size (1048576 bytes by default) or quality reaches 0. Starting at 90,
        // the tries are 90, 80, 70 and so on.
        while (imageBytes.length >= CompressOption.getExpectSize(option) && quality > 0) {
            // Math.max keeps quality from going negative: starting at 95 the tries are 85, 75 and
            // so on to 5, then 0; after the pass at 0 the loop ends even if the bytes still exceed
            // the limit.
            quality = Math.max(0, quality - 10);
            bas.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bas);
            imageBytes = bas.toByteArray();
        }
        return imageBytes;
    }

    /**
     * @param bitmap 图片转bitmap
     * @return 压缩后的bitmap
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        long start = System.currentTimeMillis();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The size test uses whole kilobytes, so 200*1024+1023 bytes counts as 200 and stops the
        // loop; if it continues, the first retry is at quality 100, then 90, down to 0.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        int quality = 100;
        while (baos.toByteArray().length / 1024 > 200 && quality >= 0) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos
            quality -= 10;// 每次都减少10

        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a new bitmap decoded from the final JPEG bytes, or null if they cannot be
        // decoded.
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

        return newBitmap;

    }

    /**
     * @param options   decode bitmapFactory 的配置
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return 压缩比值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // A result of 1 means no downsampling; that happens when both sides already fit the
        // target.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比例
            final int heightRatio = (int) Math.ceil((float) height / (float) reqHeight);
            // Example: a 4000x3000 source with a 1000x1000 target gives heightRatio 3 and
            // widthRatio 4, so inSampleSize starts at 4.
            final int widthRatio = (int) Math.ceil((float) width / (float) reqWidth);
            // 选择宽和高中最大的比例作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 都不会超过目标的宽和高。
            inSampleSize = heightRatio <= widthRatio ? widthRatio : heightRatio;


            final float totalPixels = width * height;
            // 采样后的像素数不超过目标像素数的2倍
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Continuing the example: 12000000 pixels / 16 = 750000, which is under the cap of
            // 2000000, so it stays 4; the loop only raises the factor when the chosen ratio still
            // leaves more than twice the target pixels.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public static BitmapFactory.Options decodeImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels; callers read those fields from the returned options.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return options;
    }

    /**
     * 根据宽高对图片进行压缩
     * @param filePath  图片绝对路径
     * @param targetPath 压缩图path
     * @param targetWidth 需压缩到的宽度
     * @param targetHeight 需压缩到的高度
     * @return 压缩后生成文件的绝对路径
     */
    public static String compressImage(String filePath, String targetPath, int targetWidth, int targetHeight) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(targetPath) || targetWidth <= 0 || targetHeight <= 0) {
            return null;
        }

        BitmapFactory.Options options = decodeImage(filePath);
        if (options == null) {
            return null;
        }
        // An image already within both bounds is not copied: the source path is returned and
        // nothing is written to targetPath.
        if (options.outHeight <= targetHeight && options.outWidth <= targetWidth) {
            return filePath;
        }
        // The bounds-only flag must be cleared before reusing these options, or the next
        // decodeFile returns no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            boolean storeSuccess = storeImage(bitmap, new File(targetPath));
            if(storeSuccess) {
                return targetPath;
            }
        }

        return null;
    }

    /**
     * 将位图保存到文件中
     */
    public static boolean storeImage(Bitmap image, File outputFile) {
        // A null output file returns false before any stream is opened.
        if (null == outputFile) {
            return false;
        } else {
            boolean saved = false;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(outputFile);
                MyLogger.i("CompressManager", "image = " + image.getWidth() + " * " + image.getHeight());
                String filePath = outputFile.getAbsolutePath();
                // The extension runs from the last dot and is lowercased; a path with no dot makes
                // substring throw, which the catch below turns into a false return.
                String extName = filePath.substring(filePath.lastIndexOf(".")).toLowerCase();
                // Only names ending in jpg or png are written; e.g. ".jpeg" matches neither, so
                // saved stays false, although the stream has already created or truncated the
                // file.
                if (extName.endsWith("jpg")) {
                    //压缩文件
                    image.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                    saved = true;
                } else if (extName.endsWith("png")){
                    //压缩文件
                    image.compress(Bitmap.CompressFormat.PNG, 70, fos);
                    saved = true;
                }
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream when an exception skipped the close above; a second close on a
                // closed FileOutputStream does nothing.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return saved;
        }
    }

    /**
     * Holds the compression settings; the constructor is private, so instances come only from
     * Builder.build, and the outer class reads them through the static package-private getters.
     */
    public static final class CompressOption {
        @Retention(RetentionPolicy.SOURCE)
        public @interface Orientation {
            /**
             * Plain int constants in degrees; setImageOrientation accepts only these four values.
             */
            int O_0 = 0;
            int O_90 = 90;
            int O_180 = 180;
            int O_270 = 270;
        }

        private int mExpectSize;// 期望压缩到的字节大小
        private int mDefaultCompressQuality;// 初始压缩基准
        /**
         * Rotation in degrees, one of the Orientation values.
         */
        private int mImageOrientation;

        public static final class Builder {

            private static final int DEFAULT_COMPRESS_QUALITY = 90;
            private static final int DEFAULT_EXPECT_SIZE = 1024 * 1024;
            private int mExpectSize;// 期望压缩到的字节大小
            private int mDefaultCompressQuality;// 初始压缩基准
            /**
             * Not set in the constructor, so it starts at 0 (no rotation).
             */
            private int mImageOrientation;

            public Builder() {
                mExpectSize = DEFAULT_EXPECT_SIZE;
                mDefaultCompressQuality = DEFAULT_COMPRESS_QUALITY;
            }

            static int getDefaultCompressQuality(Builder builder) {
                return builder.mDefaultCompressQuality;
            }

            static int getExpectSize(Builder builder) {
                return builder.mExpectSize;
            }

            static int getImageOrientation(Builder builder) {
                return builder.mImageOrientation;
            }

            /**
             * 设置压缩图大小
             *
             * @param expectSize 最终压缩图大小
             */
            public Builder setExpectSize(int expectSize) {
                // Zero or negative sizes are rejected, so the shrink loop always has a positive
                // target.
                if (expectSize <= 0) {
                    throw new IllegalArgumentException();
                }
                this.mExpectSize = expectSize;
                return this;
            }

            /**
             * 设置初始压缩基准
             *
             * @param defaultCompressQuality 初始压缩基准
             */
            public Builder setDefaultCompressQuality(int defaultCompressQuality) {
                // Quality must be 1 to 100; 0 is rejected, so the first encode never starts at 0.
                if (defaultCompressQuality <= 0 || defaultCompressQuality > 100) {
                    throw new IllegalArgumentException();
                }
                this.mDefaultCompressQuality = defaultCompressQuality;
                return this;
            }

            /**
             * 设置压缩图的旋转角度
             *
             * @param imageOrientation 必须为{@link CompressOption.Orientation}中的值
             */
            public Builder setImageOrientation(int imageOrientation) {
                if (imageOrientation != CompressOption.Orientation.O_0
                        && imageOrientation != CompressOption.Orientation.O_90
                        && imageOrientation != CompressOption.Orientation.O_180
                        && imageOrientation != CompressOption.Orientation.O_270) {
                    throw new IllegalArgumentException("image orientation must be one of [0,90,180,270]");
                }
                this.mImageOrientation = imageOrientation;
                return this;
            }

            @NonNull
            public CompressOption build() {
                return new CompressOption(this);
            }
        }

        /**
         * Copies the builder's int fields, so later setter calls on the same builder do not change
         * an option already built.
         */
        private CompressOption(@NonNull CompressOption.Builder builder) {
            this.mExpectSize = CompressOption.Builder.getExpectSize(builder);
            this.mDefaultCompressQuality = CompressOption.Builder.getDefaultCompressQuality(builder);
            this.mImageOrientation = CompressOption.Builder.getImageOrientation(builder);
        }

        static int getExpectSize(CompressOption option) {
            return option.mExpectSize;
        }

        static int getDefaultCompressQuality(CompressOption option) {
            return option.mDefaultCompressQuality;
        }

        static int getImageOrientation(CompressOption option) {
            return option.mImageOrientation;
        }
    }
}
