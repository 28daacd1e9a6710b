/*
 * Drives the stage-report share screen. onCreate sets up the viewer, parses the report JSON from
 * the hosting activity's intent, binds it and installs a click listener. Each of the three share
 * actions first snapshots the view group it is given into mSnapShotBitmap, then sends that bitmap
 * to WeChat or Moments, or saves it to the album. The bitmap field is shared state between
 * snapShot and the share methods, so the snapshot must always come first. onDestroy recycles
 * whichever snapshot was taken last.
 */
package com.callaria.superclass.courseshare.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.courseshare.bean.ShareStageReportData;
import com.callaria.superclass.courseshare.ui.activity.ShareStageReportActivity;
import com.callaria.superclass.courseshare.ui.view.ShareStageReportViewer;
import com.callaria.superclass.ui.toast.ToastManager;

public class ShareStageReportPresenter extends ShareBasePresenter<ShareStageReportViewer,ShareStageReportData> {

    private Activity mActivity;
    private ShareStageReportViewer mReportView;
    private ShareStageReportData mReportData;

    /**
     * Latest rendered copy of the report view; each snapShot call replaces it, and onDestroy
     * recycles it.
     */
    private Bitmap mSnapShotBitmap;

    public ShareStageReportPresenter(Activity activity, ShareStageReportViewer viewer) {
        this.mActivity = activity;
        this.mReportView = viewer;
    }

    /**
     * Shows an error toast instead of saving when the last snapshot is null, for example when the
     * view's drawing cache could not be built.
     */
    private void saveToLocal() {
        if (mSnapShotBitmap != null) {
            ImageOption option = new ImageOption();
            option.setUseCustomToast(true);
            ImageOperateExtKt.saveToAlbum(mSnapShotBitmap, mActivity, option);
        } else {
            ToastManager.getInstance().showToastCenter(mActivity,"保存图片失败",ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Reads mSnapShotBitmap, so snapShot must run first; this and shareToWx differ only in the
     * Sharer platform they use.
     */
    private void shareToPyq() {
        ShareMessage smessage = new ShareMessageFactory().create(mSnapShotBitmap, null);
        Sharer.getWeChatMomentsPlatform().share(smessage);
    }

    private void shareToWx() {
        ShareMessage smessage = new ShareMessageFactory().create(mSnapShotBitmap, null);
        Sharer.getWeChatPlatform().share(smessage);
    }

    /**
     * Builds the view's drawing cache and copies it with createBitmap before compressing it. The
     * copy matters because disabling the drawing cache destroys the cached bitmap. If no cache is
     * produced, the field is set to null, which saveToLocal reports as a failure.
     */
    private void snapShot(ViewGroup view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap != null) {
            mSnapShotBitmap = ImageUtils.compressImage(Bitmap.createBitmap(cacheBitmap));
            view.setDrawingCacheEnabled(false);
        } else {
            mSnapShotBitmap = null;
        }
    }

    @Override
    public void onCreate() {
        // Does nothing unless both the activity and the viewer were supplied, so no data is bound
        // and no listener is set.
        if (mActivity != null && mReportView != null) {
            mReportView.initView();
            Intent intent = mActivity.getIntent();
            String reportStr = intent.getStringExtra(ShareStageReportActivity.INTENT_KEY_STAGE_REPORT);
            mReportData = ShareStageReportData.getShareReport(reportStr);
            mReportView.bindData(mReportData);
            mReportView.setShareListener(new ShareStageReportViewer.OnShareClickListener() {

                @Override
                public void share2Weixin(ViewGroup parentView) {
                    snapShot(parentView);
                    shareToWx();
                }

                @Override
                public void share2Pyq(ViewGroup parentView) {
                    snapShot(parentView);
                    shareToPyq();
                }

                @Override
                public void share2Local(ViewGroup parentView) {
                    snapShot(parentView);
                    saveToLocal();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        ToastManager.getInstance().onDestroy();
        if (mSnapShotBitmap != null && !mSnapShotBitmap.isRecycled()) {
            mSnapShotBitmap.recycle();
            mSnapShotBitmap = null;
        }
    }
}
