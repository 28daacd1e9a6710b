/*
 * Accumulates paged album photos: each later page is merged in through addMore, and hasMore
 * compares photo_total with the number of photos held.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

/**
 * 用户一次照片加载结果
 *
 */
public class AlbumPhotoDataContainer extends ContractBase {

    public int photo_total;// 案例：0
    public List<AlbumPhotoData> photos;

    public boolean hasMore() {
        int total = getTotalCount();
        int currentSize = getCurrentSize();
        // For example, photo_total 30 with 20 photos held gives true; addMore never changes
        // photo_total.
        return total > currentSize;
    }

    public void addMore(AlbumPhotoDataContainer moreResult) {
        if (moreResult == null || moreResult.photos == null) {
            return;
        }

        if (photos == null || photos.size() == 0) {
            // Adopts the other page's list object itself rather than a copy, and keeps any
            // duplicates inside it.
            photos = moreResult.photos;
        } else {
            for (AlbumPhotoData photo : moreResult.photos) {
                //进行照片是否重复处理
                if (photos.contains(photo)) {
                    continue;
                }
                photos.add(photo);
            }
        }
    }

    public int getCurrentSize() {
        if (photos == null) {
            return 0;
        }
        return photos.size();
    }


    public List<AlbumPhotoData> getPhotos() {
        return photos;
    }

    public int getTotalCount() {
        return photo_total;
    }
}
