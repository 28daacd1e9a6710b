/*
 * Renders a bound poster view into a bitmap, then shows a share dialog that holds the poster and
 * passes its button clicks to a ShareDialogClickListener with that bitmap. ShareServiceImpl
 * schedules this task on the UI thread 200 ms after binding the view. The context is held weakly
 * and is re-read on each use.
 */
package com.callaria.superclass.router;

import android.content.Context;
import android.graphics.Bitmap;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.share.ShareDialog;
import com.callaria.superclass.common.util.ShareUtil;
import com.callaria.superclass.courseshare.ui.view.PosterView;

import java.lang.ref.WeakReference;

class PosterShareTask implements Runnable {
    final ShareServiceImpl shareService;
    final PosterView posterView;
    final WeakReference contextReference;

    PosterShareTask(ShareServiceImpl shareService, PosterView posterView, WeakReference contextReference) {
        this.shareService = shareService;
        this.posterView = posterView;
        this.contextReference = contextReference;
    }

    @Override
    public void run() {
        // The bitmap is captured once, before the dialog appears, so all three share buttons send
        // the same image.
        Bitmap bitmap = ShareUtil.loadBitmapFromView(posterView);
        ShareDialog shareDialog = new ShareDialog((Context) contextReference.get());
        shareDialog.addPoster(posterView);
        shareDialog.setClickListener(new ShareDialogClickListener(this, bitmap, shareDialog));
        shareDialog.show();
        HubbleStatisticsUtils.onEvent((Context) contextReference.get(), "7292268507719680");
    }
}
