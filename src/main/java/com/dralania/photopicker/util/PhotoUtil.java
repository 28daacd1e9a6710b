/*
 * Reads image rows from the external MediaStore, newest taken first, and groups them into albums
 * by bucket id. A combined all-photos album sits at index 0, followed by the buckets in first-seen
 * order. Rows are skipped when the path is null or ends in gif, the MIME type is undecodable or
 * gif, or the file is missing or empty. The class also builds a PhotoInfo for a single path from
 * EXIF size tags, and picks or creates a DCIM folder for captured photos.
 */
package com.dralania.photopicker.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dralania.photopicker.R;
import com.dralania.photopicker.model.PhotoFolderInfo;
import com.dralania.photopicker.model.PhotoInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoUtil {

    /**
     * Files at or under 10240 bytes stay out of the all-photos list but still go into their own
     * bucket album.
     */
    private static final long minPhotoFileSize = 10 * 1024;
    private static       int  defaultCount     = 20;

    public static List<PhotoFolderInfo> getAllPhotoFolder(Context context) {
        List<PhotoFolderInfo> folderList = new ArrayList<PhotoFolderInfo>();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        Cursor cursor = null;
        ArrayList<PhotoFolderInfo> folders = new ArrayList<PhotoFolderInfo>();
        // cache folder
        HashMap<Integer, PhotoFolderInfo> folderCache = new HashMap<Integer, PhotoFolderInfo>();
        // all photo folder
        PhotoFolderInfo allPhotoInfo = new PhotoFolderInfo();
        allPhotoInfo.setFolderId(0);
        allPhotoInfo.setFolderName(context.getResources().getString(R.string.photo_picker_all_photo));
        allPhotoInfo.setPhotoList(new ArrayList<PhotoInfo>());
        // The combined album is added before the query, so it is present even when the query fails
        // or returns nothing.
        folders.add(0, allPhotoInfo);
        try {
            // The empty selection applies no filter. Sorting by DATE_TAKEN descending makes covers
            // and list order newest-first.
            cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, "", null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                int nameIdx = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int folderIdIdx = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                while (cursor.moveToNext()) {
                    int bucketId = cursor.getInt(folderIdIdx);
                    String name = cursor.getString(nameIdx);
                    int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String path = cursor.getString(dataIdx);

                    if (path == null || path.endsWith("gif"))
                        continue;
                    // inJustDecodeBounds reads only the header, filling outMimeType without
                    // allocating pixels. An unreadable file leaves it empty, and the row is
                    // skipped.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    String minetype = options.outMimeType;
                    if (TextUtils.isEmpty(minetype))
                        continue;
                    // substring(6) strips the six-character "image/" prefix, so "image/gif"
                    // becomes "gif", and GIFs whose path lacks the extension are still dropped.
                    if ("gif".equals(minetype.substring(6, minetype.length()))) {
                        continue;
                    }
                    File file = new File(path);
                    // Dimensions come from the MediaStore columns, not from the bounds decode
                    // above.
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    int height = cursor
                            .getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    // build Photo Info
                    if (file.exists() && file.length() > 0) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoId(photoId);
                        photoInfo.setPhotoPath(path);
                        photoInfo.setWidth(width);
                        photoInfo.setHeight(height);
                        photoInfo.setFolderId(bucketId);
                        // The all-photos cover is the first kept row, which is the newest, even if
                        // that file is under the size limit and so absent from the list.
                        if (allPhotoInfo.getCoverPhoto() == null) {
                            allPhotoInfo.setCoverPhoto(photoInfo);
                        }
                        if (file.length() > minPhotoFileSize) {
                            allPhotoInfo.getPhotoList().add(photoInfo);
                        }
                        // search folder info by bucket id
                        PhotoFolderInfo folderInfo = folderCache.get(bucketId);
                        // The first photo seen for a bucket creates its album and becomes its
                        // cover. folderCache gives lookup by bucket id while folders keeps
                        // insertion order.
                        if (folderInfo == null) {
                            folderInfo = new PhotoFolderInfo();
                            folderInfo.setPhotoList(new ArrayList<PhotoInfo>());
                            folderInfo.setFolderId(bucketId);
                            folderInfo.setFolderName(name);
                            folderInfo.setCoverPhoto(photoInfo);
                            folderCache.put(bucketId, folderInfo);
                            folders.add(folderInfo);
                        }
                        // add to photo list
                        folderInfo.getPhotoList().add(photoInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops the scan but keeps the albums built so far; finally still closes
            // the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        folderList.addAll(folders);
        return folderList;
    }

    public static PhotoInfo getPhotoInfoByPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            int photoWidth = 0, photoHeight = 0;
            // Reads the EXIF width and length tags; if they are absent or the file can't be read,
            // both stay 0. A null or empty path returns null instead.
            try {
                ExifInterface exif = new ExifInterface(path);
                photoWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                photoHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setWidth(photoWidth);
            photoInfo.setHeight(photoHeight);
            // The id comes from RandomUtil rather than MediaStore, so it is not tied to any _ID
            // row.
            photoInfo.setPhotoId(RandomUtil.getRandom(10000, 99999));
            photoInfo.setPhotoPath(path);
            return photoInfo;
        }
        return null;
    }

    public static File getTakePhotoDir(Context context) {
        File file;
        // Falls back to the shared external storage root when getExternalFilesDir returns null.
        if (context.getExternalFilesDir(null) == null) {
            file = new File(Environment.getExternalStorageDirectory(), "/DCIM/");
        } else {
            file = new File(context.getExternalFilesDir(null), "/DCIM/");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
