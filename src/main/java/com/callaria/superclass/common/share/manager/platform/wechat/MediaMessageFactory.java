/*
 * Turns a share-model object into the matching WeChat SDK media object and fills thumbnail data on
 * the given WXMediaMessage. create checks its inputs, picks a builder by the object's runtime
 * class, runs checkArgs on the result and stores it as the message's mediaObject. The image, web
 * page and mini-program builders may fetch images over HTTP, and the two download helpers block
 * the calling thread on a CountDownLatch until the HTTP callback fires, so create can wait on the
 * network. A failed download yields a null bitmap and the share goes on without that image.
 */
package com.callaria.superclass.common.share.manager.platform.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.base.utils.MD5Util;
import com.callaria.superclass.common.image.utils.ImageUtil;
import com.callaria.superclass.common.share.manager.platform.model.IShareObject;
import com.callaria.superclass.common.share.manager.platform.model.ShareFileObject;
import com.callaria.superclass.common.share.manager.platform.model.ShareImageObject;
import com.callaria.superclass.common.share.manager.platform.model.ShareMiniProgramObject;
import com.callaria.superclass.common.share.manager.platform.model.ShareTextObject;
import com.callaria.superclass.common.share.manager.platform.model.ShareWebPageObject;
import com.callaria.superclass.common.share.manager.utils.BitmapHelper;
import com.callaria.superclass.network.okhttp.CallBackUtil;
import com.callaria.superclass.network.okhttp.OkhttpUtil;
import com.callaria.superclass.ui.toast.ToastManager;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;

public class MediaMessageFactory {
    /**
     * Edge length in pixels of the square thumbnails; an 800×600 download becomes 150×150, since
     * both sides are set to this value regardless of aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Byte limit of 128 × 1024 = 131072, passed to bitmap2Bytes when encoding the mini-program
     * cover.
     */
    private static final int THUMB_MAX_BYTES = 128 * 1024;
    /**
     * Copies the path and raw bytes straight across; no I/O or download happens for files.
     */
    private WXFileObject createFileObject(IShareObject shareObject, Context context) {
        ShareFileObject shareFileObject = (ShareFileObject) shareObject;
        WXFileObject wxFileObject = new WXFileObject(shareFileObject.filePath);
        wxFileObject.setFileData(shareFileObject.fileData);
        return wxFileObject;
    }

    /**
     * Builds the image object and sets a 150×150 thumbnail on the message. A non-empty imagePath
     * wins over the bitmap field: a remote URL is downloaded and saved to app storage under the
     * MD5 of the URL, a local path is read from disk, and either file is then exposed as a
     * FileProvider content URI. If any step throws, the path is dropped and a bitmap loaded before
     * the failure is embedded instead; with neither a path nor a bitmap, an empty WXImageObject is
     * returned.
     */
    private WXImageObject createImageObject(WXMediaMessage wxMediaMessage, IShareObject shareObject, Context context) {
        ShareImageObject shareImageObject = (ShareImageObject) shareObject;
        String headFilePath = null;
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(shareImageObject.imagePath)) {
            try {
                String preString = shareImageObject.imagePath.toLowerCase(Locale.ROOT).trim();
                if (preString.startsWith("https://") || preString.startsWith("http://")) {
                    // The download is already scaled to THUMB_SIZE, so for a remote URL the saved
                    // file and the shared image are 150×150.
                    bitmap = downloadScaledBitmap(shareImageObject.imagePath);
                    headFilePath = ImageUtil.saveImageToSandboxWithFilePath(context, bitmap, MD5Util.MD5Encode(shareImageObject.imagePath, "UTF-8"));
                } else {
                    bitmap = BitmapHelper.getBitmap(shareImageObject.imagePath);
                    headFilePath = shareImageObject.imagePath;
                }
                Uri.fromFile(new File(preString));
                // 通过 FileProvider 授权微信读取图片文件
                Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(headFilePath));
                // Gives the WeChat app package read access to the content URI so it can open the
                // file; the URI string then replaces the plain file path.
                context.grantUriPermission("com.tencent.mm", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                headFilePath = uriForFile.toString();
            } catch (Throwable t) {
                t.printStackTrace();
                headFilePath = null;
            }
        } else if (shareImageObject.bitmap != null){
            bitmap = shareImageObject.bitmap;
        }

        // The thumbnail comes from whichever bitmap was found; a remote image is already 150×150,
        // so this scaling keeps its size.
        if (bitmap != null && wxMediaMessage != null) {
            int height = THUMB_SIZE;
            int width = THUMB_SIZE;
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, height, width, true);
            wxMediaMessage.setThumbImage(thumbBitmap);
        }
        WXImageObject wxImageObject = new WXImageObject();
        // A path, by now a content URI string, takes precedence; embedding the bitmap is only the
        // fallback.
        if(!TextUtils.isEmpty(headFilePath)){
            wxImageObject.setImagePath(headFilePath);
        }else if (bitmap != null) {
            wxImageObject = new WXImageObject(bitmap);
        }
        return wxImageObject;
    }

    /**
     * Copies the mini-program fields from the model and always targets the release build. A cover
     * URL is downloaded at full size and encoded by bitmap2Bytes within THUMB_MAX_BYTES into
     * thumbData; a failure shows a toast and leaves the message without a cover instead of
     * aborting the share.
     */
    private WXMiniProgramObject createMiniProgramObject(WXMediaMessage wxMediaMessage, IShareObject shareObject, Context context) {
        ShareMiniProgramObject miniProgramObject = (ShareMiniProgramObject) shareObject;
        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
        wxMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        wxMiniProgramObject.webpageUrl = miniProgramObject.getWebpageUrl();
        wxMiniProgramObject.userName = miniProgramObject.getUserName();
        wxMiniProgramObject.path = miniProgramObject.getPath();
        wxMiniProgramObject.withShareTicket = miniProgramObject.getWithShareTicket();
        //小程序封面
        if (!TextUtils.isEmpty(miniProgramObject.getThumbURL())) {
            try {
                Bitmap bitmap = downloadBitmap(miniProgramObject.getThumbURL());
                byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, THUMB_MAX_BYTES);
                wxMediaMessage.thumbData = bytes;
            } catch (Throwable throwable) {
                ToastManager.getInstance().showToast(context,"获取小程序封面失败");
                throwable.printStackTrace();
            }
        }
        return wxMiniProgramObject;
    }

    /**
     * Builds the web page object from its URL and, when a thumb URL is present, downloads it
     * scaled to 150×150 as the message thumbnail; a failed download passes null to setThumbImage.
     */
    private WXWebpageObject createWebPageObject(WXMediaMessage wxMediaMessage, IShareObject shareObject, Context context) {
        ShareWebPageObject shareWebPageObject = (ShareWebPageObject) shareObject;
        WXWebpageObject wxWebpageObject = new WXWebpageObject(shareWebPageObject.webPageUrl);
        if (!TextUtils.isEmpty(shareWebPageObject.thumb)) {
            Bitmap bitmap = null;
            try {
                bitmap = downloadScaledBitmap(shareWebPageObject.thumb);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            wxMediaMessage.setThumbImage(bitmap);
        }
        return wxWebpageObject;
    }

    /**
     * Fetches an image through OkhttpUtil and returns it scaled to a THUMB_SIZE square, or null on
     * failure or interruption. The single-element array lets the anonymous callback hand its
     * result out, and the latch makes the caller wait until onFailure or onResponse runs.
     */
    private Bitmap downloadScaledBitmap(String urlString) {
        final Bitmap[] bitmaps = {null};
        try {
            CountDownLatch latch = new CountDownLatch(1);
            OkhttpUtil.okHttpGetBitmap(urlString, new CallBackUtil.CallBackBitmap() {
                @Override
                public void onFailure(Call call, Exception e) {
                    latch.countDown();
                }

                @Override
                public void onResponse(Bitmap bitmap) {
                    if (bitmap != null) {
                        bitmaps[0] = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                        // createScaledBitmap can return the same instance when the size already
                        // matches; recycling only a different source keeps the returned bitmap
                        // usable.
                        if (bitmaps[0] != bitmap) {
                            bitmap.recycle();
                        }
                    }
                    latch.countDown();
                }
            });
            // Blocks the calling thread, with no timeout, until one of the two callbacks counts
            // down.
            latch.await();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bitmaps[0];
    }

    /**
     * Same blocking pattern as downloadScaledBitmap, but keeps the image at its downloaded size so
     * bitmap2Bytes can compress it against the byte limit.
     */
    private Bitmap downloadBitmap(String urlString) {
        final Bitmap[] bitmaps = {null};
        try {
            CountDownLatch latch = new CountDownLatch(1);
            OkhttpUtil.okHttpGetBitmap(urlString, new CallBackUtil.CallBackBitmap() {
                @Override
                public void onFailure(Call call, Exception e) {
                    latch.countDown();
                }

                @Override
                public void onResponse(Bitmap bitmap) {
                    if (bitmap != null) {
                        bitmaps[0] = bitmap;
                    }
                    latch.countDown();
                }
            });
            latch.await();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bitmaps[0];
    }


    /**
     * Returns the created media object and also sets it as wxMediaMessage.mediaObject; builders
     * may set thumbnails on the message as well. A null shareObject or message is logged and
     * yields null, while an object of no handled class throws RuntimeException.
     */
    public WXMediaMessage.IMediaObject create(IShareObject shareObject, WXMediaMessage wxMediaMessage, Context context) {
        WXMediaMessage.IMediaObject mediaObject = null;
        if (shareObject == null) {
            MyLogger.e(getClass().getSimpleName(), "Create WxMediaObject IShareObject must be not null!");
            return null;
        }
        if (wxMediaMessage == null) {
            MyLogger.e(getClass().getSimpleName(), "Create WxMediaObject WXMediaMessage must be not null!");
            return null;
        }
        // Dispatch is by runtime class rather than getType, so a subclass of a model type takes
        // that type's branch.
        if (shareObject instanceof ShareTextObject) {
            ShareTextObject shareTextObject = (ShareTextObject) shareObject;
            mediaObject = new WXTextObject(shareTextObject.text);
        } else if (shareObject instanceof ShareImageObject) {
            mediaObject = createImageObject(wxMediaMessage, shareObject, context);
        } else if (shareObject instanceof ShareWebPageObject) {
            mediaObject = createWebPageObject(wxMediaMessage, shareObject, context);
        } else if (shareObject instanceof ShareFileObject) {
            mediaObject = createFileObject(shareObject, context);
        } else if (shareObject instanceof ShareMiniProgramObject) {
            mediaObject = createMiniProgramObject(wxMediaMessage, shareObject, context);
        }

        if (mediaObject == null) {
            throw new RuntimeException("not support current share object type!");
        }

        mediaObject.checkArgs();
        wxMediaMessage.mediaObject = mediaObject;

        return mediaObject;
    }

}
