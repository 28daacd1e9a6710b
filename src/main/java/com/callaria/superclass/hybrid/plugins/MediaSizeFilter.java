/*
 * Vets each picker item before selection, using limits read from the ChooseMediaPermissionCallback
 * that created it. When a duration limit is set, videos longer than it are rejected, and when
 * onlyMp4 is also set, non-mp4 files are too. Items that take the else branch are rejected above
 * 30000000 in size. Returning null lets the item through.
 */
package com.callaria.superclass.hybrid.plugins;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.common.file.FileUtil;
import com.callaria.superclass.gtpicker.filter.Filter;
import com.callaria.superclass.gtpicker.internal.entity.IncapableCause;
import com.callaria.superclass.gtpicker.internal.entity.Item;
import com.callaria.superclass.gtpicker.internal.utils.PathUtils;
import com.callaria.superclass.gtpicker.utils.MimeType;

import java.io.File;
import java.util.Set;

class MediaSizeFilter extends Filter {
    final ChooseMediaPermissionCallback permissionCallback;

    MediaSizeFilter(ChooseMediaPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return null;
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // The mp4 check only runs when maxRecordDuration is above 0. A video with no limit falls
        // to the size branch instead.
        if (item.isVideo() && permissionCallback.maxRecordDuration > 0) {
            // The limit is multiplied by 1000 before comparing. For example, 15 becomes 15000, so
            // an item with duration 16000 is rejected.
            if (item.duration > permissionCallback.maxRecordDuration * 1000) {
                return new IncapableCause("视频太长啦～请上传小于" + permissionCallback.maxRecordDuration + "秒的视频");
            } else if (permissionCallback.onlyMp4) {
                String path = PathUtils.getPath(context, item.getContentUri());
                // The suffix must equal "mp4" exactly, and the comparison is case-sensitive.
                if (!TextUtils.equals("mp4", FileUtil.getSuffix(new File(path)))) {
                    return new IncapableCause("仅支持mp4格式视频");
                }
            }
        } else if (item.size > 30000000L) {
            return new IncapableCause("视频太大啦～请上传小于30M的视频");
        }
        return null;
    }
}
