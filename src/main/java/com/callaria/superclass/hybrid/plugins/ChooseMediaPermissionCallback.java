/*
 * Runs after the album permission check started by GTStudyPlugin.openMediaChooser. On denial it
 * only logs a tracking event. On grant it builds the allowed MIME set from the web request and
 * opens the picker. The pick comes back under REQUEST_CODE_STUDY_PLUGIN_SELECT_IMAGE_VIDEO, which
 * GTStudyPlugin.onActivityResult matches, and MediaSizeFilter reads this object's fields to vet
 * each item.
 */
package com.callaria.superclass.hybrid.plugins;

import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.gtpicker.engine.impl.GlideEngine;
import com.callaria.superclass.gtpicker.utils.Matisse;
import com.callaria.superclass.gtpicker.utils.MimeType;

import java.util.Set;

class ChooseMediaPermissionCallback implements IPermissionRequestCallBack {
    final GTStudyPlugin plugin;
    final int resourceType;
    final boolean onlyMp4;
    final int maxCount;
    /**
     * Not used in this class; MediaSizeFilter reads it through the reference given to addFilter,
     * and a value of 0 or less turns off its duration and mp4 checks.
     */
    final int maxRecordDuration;

    ChooseMediaPermissionCallback(GTStudyPlugin plugin, int resourceType, boolean onlyMp4, int maxCount, int maxRecordDuration) {
        this.plugin = plugin;
        this.resourceType = resourceType;
        this.onlyMp4 = onlyMp4;
        this.maxCount = maxCount;
        this.maxRecordDuration = maxRecordDuration;
    }

    @Override
    public void onPermissionGainedFailed(int requestCode) {
        Tracker.w("趣味打卡打开相册授权失败").trackToBizTable();
    }

    @Override
    public void onPermissionGainedSuccess(int requestCode) {
        // resourceType 0 gives images, 1 gives video (only MP4 when onlyMp4 is set), and 2 gives
        // images plus video. Any other value leaves the set null, and it is passed to choose as it
        // is.
        Set<MimeType> chooseImageMimeTypes = null;
        if (resourceType == 0) {
            chooseImageMimeTypes = MimeType.ofImage();
        } else if (resourceType == 1) {
            chooseImageMimeTypes = onlyMp4 ? MimeType.of(MimeType.MP4) : MimeType.ofVideo();
        } else if (resourceType == 2) {
            chooseImageMimeTypes = MimeType.ofImage();
            if (onlyMp4) {
                // For resourceType 2 with onlyMp4, only MP4 joins the image types, so other video
                // formats cannot be picked.
                chooseImageMimeTypes.add(MimeType.MP4);
            } else {
                chooseImageMimeTypes.addAll(MimeType.ofVideo());
            }
        }
        // maxCount goes straight to maxSelectable, so a request that omits maxCount arrives here
        // as 0 from optInt.
        Matisse.from(GTStudyPlugin.getContainer(plugin).getActivity())
                .choose(chooseImageMimeTypes, false)
                .showSingleMediaType(true)
                .title("")
                .countable(true)
                .maxSelectable(maxCount)
                .showPreview(true)
                .enableEdit(true)
                .spanCount(3)
                .thumbnailScale(0.8f)
                .imageEngine(new GlideEngine())
                .originalEnable(false)
                .addFilter(new MediaSizeFilter(this))
                .autoHideToolbarOnSingleTap(true)
                .forResult(GTStudyPlugin.REQUEST_CODE_STUDY_PLUGIN_SELECT_IMAGE_VIDEO);
    }
}
