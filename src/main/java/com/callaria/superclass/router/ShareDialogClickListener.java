/*
 * Handles the three buttons of the poster share dialog. Each passes the bitmap captured by
 * PosterShareTask, the context from the task's weak reference and a type constant from
 * ShareServiceImpl to ShareUtil.clickShare, then dismisses the dialog.
 */
package com.callaria.superclass.router;

import android.content.Context;
import android.graphics.Bitmap;

import com.callaria.superclass.common.share.ShareDialog;
import com.callaria.superclass.common.util.ShareUtil;

class ShareDialogClickListener implements ShareDialog.ClickListener {

  /**
   * Kept for its contextReference, which is read at click time rather than when the dialog was
   * built.
   */
  final PosterShareTask task;

  final Bitmap bitmap;

  final ShareDialog shareDialog;

  ShareDialogClickListener(PosterShareTask task, Bitmap bitmap, ShareDialog shareDialog) {
      this.task = task;
      this.bitmap = bitmap;
      this.shareDialog = shareDialog;
  }

  @Override
  public void clickShareWx() {
      ShareUtil.clickShare((Context) this.task.contextReference.get(), this.bitmap, ShareServiceImpl.TYPE_WX);
      // Dismissed only after clickShare returns, so the dialog stays up while the share call runs.
      this.shareDialog.dismiss();
  }

  @Override
  public void clickSharePyq() {
      ShareUtil.clickShare((Context) this.task.contextReference.get(), this.bitmap, ShareServiceImpl.TYPE_PYQ);
      this.shareDialog.dismiss();
  }

  @Override
  public void clickShareDownloadPoster() {
      ShareUtil.clickShare((Context) this.task.contextReference.get(), this.bitmap, ShareServiceImpl.TYPE_DOWNLOAD_POSTER);
      this.shareDialog.dismiss();
  }
}
