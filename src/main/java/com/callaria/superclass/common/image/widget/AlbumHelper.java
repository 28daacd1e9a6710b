/*
 * Reads the device's external image store through a ContentResolver and groups its images into
 * buckets keyed by bucket id, caching the result in the singleton. init must run before any query,
 * because it sets the resolver. getImagesBucketList first builds an image-id-to-thumbnail map from
 * the thumbnails table. It then walks all images newest first and attaches each thumbnail path by
 * id. Later calls reuse the cached buckets unless refresh is true. getOriginalImagePath looks up a
 * single image path by id.
 */
package com.callaria.superclass.common.image.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.callaria.superclass.common.image.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装了Android的<b>ContentProvider</b>，以方便获取系统相册中的各个<b>相簿(Bucket)</b><br>
 * 相簿实际上就是系统维护的存放有相片文件的文件夹<br>
 * <b>建立单件的原因：</b>为了每个相簿(Bucket)下的照片文件，不用每次使用都重新取得，可以存储在缓存中
 */
public class AlbumHelper {

    /**
     * Application context, set once by init.
     */
    private Context context;

    /**
     * Resolver used by every query; it stays null until init runs, so any query before that throws
     * NullPointerException.
     */
    private ContentResolver cr;

    /**
     * Maps an image id, as a decimal string, to its thumbnail file path; getThumbnail fills it.
     */
    private HashMap<String, String> thumbnailList = new HashMap<>();

    /**
     * Maps a bucket id to its bucket; being a HashMap, its iteration order, and so the order of
     * the returned list, is unspecified.
     */
    private HashMap<String, ImageBucket> bucketList = new HashMap<>();

    private static AlbumHelper instance;

    /**
     * 标志照片文件是否被读取过
     */
    private boolean hasBuildImagesBucketList = false;

    final String TAG = getClass().getSimpleName();

    /**
     * Private constructor
     */
    private AlbumHelper() {
        //不需要初始化
    }

    /**
     * 取得相册列表
     */
    private void buildImagesBucketList() {
        // Both maps are emptied first so that a rebuild does not add counts and images onto the
        // previous buckets.
        clear();

        // 构造缩略图索引
        getThumbnail();

        // 构造相册索引
        String[] projection = {Media._ID, Media.BUCKET_ID, Media.DATA, Media.DISPLAY_NAME, "bucket_display_name"};
        Cursor cur = null;
        try {
            // Sorting by datetaken DESC leaves each bucket's imageList newest first, so
            // imageList.get(0) is the newest image, which the adapter shows as the cover.
            cur = cr.query(Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");
            // moveToFirst is false for an empty result; the maps then stay empty, and the build is
            // still marked done.
            if (cur != null && cur.moveToFirst()) {

                // 获取指定列的索引
                int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
                int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
                int photoNameIndex = cur.getColumnIndexOrThrow(Media.DISPLAY_NAME);
                int bucketDisplayNameIndex = cur.getColumnIndexOrThrow("bucket_display_name");
                int bucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);

                int totalNum = cur.getCount();

                do {
                    String _id = cur.getString(photoIDIndex);
                    String name = cur.getString(photoNameIndex);
                    String path = cur.getString(photoPathIndex);
                    String bucketName = cur.getString(bucketDisplayNameIndex);
                    String bucketId = cur.getString(bucketIdIndex);

                    // The first row seen for a bucket id creates the bucket and takes its display
                    // name from that row.
                    ImageBucket bucket = bucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucketList.put(bucketId, bucket);
                        bucket.imageList = new ArrayList<>();
                        bucket.bucketName = bucketName;
                    }
                    // After the build, count equals imageList.size() for every bucket, since both
                    // grow once per row.
                    bucket.count++;
                    ImageItem imageItem = new ImageItem();
                    imageItem.imageId = _id;
                    imageItem.imagePath = path;
                    // Null when the thumbnails table has no row for this id; the adapter then
                    // falls back to imagePath.
                    imageItem.thumbnailPath = this.thumbnailList.get(_id);
                    bucket.imageList.add(imageItem);

                }
                while (cur.moveToNext());
            }
        }
        finally {
            if (cur != null) {
                cur.close();
            }
        }

        // Reached only if the query finished without throwing; after an exception the flag keeps
        // its old value, so a first-time failure is retried on the next call.
        hasBuildImagesBucketList = true;
    }

    /**
     * Empties the maps in place; the same map objects are reused on every build.
     */
    private void clear() {
        if (thumbnailList != null) {
            thumbnailList.clear();
        }
        if (bucketList != null) {
            bucketList.clear();
        }
    }

    /**
     * 获取AlbumHelper单件对象
     *
     * @return AlbumHelper
     */
    public static synchronized AlbumHelper getHelper() {
        // Synchronized lazy creation, so concurrent first calls share one instance.
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * 获取缩略图列表
     * 目前只使用ID和路径这两列：<br>
     * MediaStore.Images.Thumbnails.image_id<br>
     * MediaStore.Images.Thumbnails.DATA
     */
    private void getThumbnail() {
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        // The whole thumbnails table is read, with no filter and no ordering.
        Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cur != null) {
            try {
                getThumbnailColumnData(cur);
            }
            finally {
                cur.close();
            }
        }
    }

    /**
     * 获取缩略图像的IMAGE ID和路径，传入的Cursor将移至第一条开始读取
     *
     * @param cur
     */
    private void getThumbnailColumnData(Cursor cur) {
        if (cur.moveToFirst()) {
            int _id;
            int image_id;
            String image_path;
            int _idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                _id = cur.getInt(_idColumn);
                image_id = cur.getInt(image_idColumn);
                image_path = cur.getString(dataColumn);
                // The key is the decimal string of image_id so that it matches the string _id read
                // in buildImagesBucketList; if two thumbnail rows share an image_id, the later row
                // wins.
                thumbnailList.put("" + image_id, image_path);
            }
            while (cur.moveToNext());
        }
    }

    /**
     * 获取相册列表
     *
     * @param refresh 是否刷新
     * @return 相册列表
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        // 只取一次图片的相簿信息列表
        if (refresh || (!refresh && !hasBuildImagesBucketList)) {
            // A rebuild happens when refresh is true or when no build has yet succeeded; the
            // condition is equivalent to refresh || !hasBuildImagesBucketList.
            buildImagesBucketList();
        }
        // A new list is made on each call, so callers may reorder it without touching the cache,
        // though the bucket objects themselves are shared.
        List<ImageBucket> tmpList = new ArrayList<>();
        for (Map.Entry<String, ImageBucket> dirEntry : bucketList.entrySet()) {
            //如果是名称为camera或相机的系统自带相簿，放在列表的最前方
            ImageBucket imageBucket = dirEntry.getValue();
            if ("camera".equalsIgnoreCase(imageBucket.bucketName)
                    || "\u76f8\u673a".equals(imageBucket.bucketName)) {
                // Inserting at index 0 puts a matching bucket first; if two buckets match, the one
                // visited later ends up at the head, and the rest keep map iteration order.
                tmpList.add(0, imageBucket);
            }
            else {
                tmpList.add(dirEntry.getValue());
            }

        }
        return tmpList;
    }

    /**
     * 通过图片ID获取原图路径
     *
     * @param imageId
     */
    String getOriginalImagePath(String imageId) {
        // Stays null when no row has this _id.
        String path = null;
        String[] projection = {Media._ID, Media.DATA};
        Cursor cursorOriginal = null;
        try {
            //通过Media.EXTERNAL_CONTENT_URI可以取得外部存储设备上的图片数据
            cursorOriginal = cr.query(Media.EXTERNAL_CONTENT_URI, projection, Media._ID + "=?",
                    new String[]{imageId}, null);
            //将游标移至开头
            if (cursorOriginal != null && cursorOriginal.moveToFirst()) {
                int column_index = cursorOriginal.getColumnIndex(Media.DATA);
                path = cursorOriginal.getString(column_index);
            }
        }
        finally {
            if (cursorOriginal != null) {
                cursorOriginal.close();
            }
        }

        return path;
    }

    /**
     * Only the first call takes effect; it stores the application context rather than the passed
     * one, and later calls with other contexts are ignored.
     */
    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            cr = this.context.getContentResolver();
        }
    }
}
