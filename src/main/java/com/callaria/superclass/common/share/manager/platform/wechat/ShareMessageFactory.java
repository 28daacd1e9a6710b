/*
 * Builds ShareMessage instances for text, image, web page and mini-program shares, each wrapping
 * one model object that MediaMessageFactory later converts. Text and image messages carry a null
 * title and description, while the web page and mini-program builders substitute a fixed default
 * thumbnail URL when none is given.
 */
package com.callaria.superclass.common.share.manager.platform.wechat;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.callaria.superclass.common.share.manager.platform.model.ShareImageObject;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.model.ShareMiniProgramObject;
import com.callaria.superclass.common.share.manager.platform.model.ShareTextObject;
import com.callaria.superclass.common.share.manager.platform.model.ShareWebPageObject;

public class ShareMessageFactory {
    public ShareMessage create(String text) {
        ShareMessage shareMessage = new ShareMessage(null,null);
        shareMessage.setShareObject(new ShareTextObject(text));
        return shareMessage;
    }

    /**
     * Sets both bitmap and path; when the path is non-empty, MediaMessageFactory loads the image
     * from it and ignores this bitmap.
     */
    public ShareMessage create(Bitmap bitmap, String imagePath ) {
        ShareMessage shareMessage = new ShareMessage(null,null);
        ShareImageObject shareImageObject = new ShareImageObject(bitmap);
        shareImageObject.imagePath = imagePath;
        shareMessage.setShareObject(shareImageObject);
        return shareMessage;
    }

    /**
     * An empty or null thumb falls back to the default URL, so a web page message always has a
     * thumbnail URL to download.
     */
    public ShareMessage create(String title, String description, String webPageUrl, String thumb) {
        ShareMessage message = new ShareMessage(title,description);
        message.title = title;
        message.description = description;
        ShareWebPageObject webPageObject = new ShareWebPageObject();

        webPageObject.webPageUrl = webPageUrl;
        webPageObject.thumb = thumb;
        if(TextUtils.isEmpty(thumb)){
            webPageObject.thumb = "https://img.share.example/64954206_f6kz840y.png";
        }
        message.setShareObject(webPageObject);
        return message;
    }

    /**
     * Arguments pass through to ShareMiniProgramObject in the order webpageUrl, userName, path,
     * thumbUrl, withShareTicket; an empty thumbUrl is replaced first so the cover download always
     * has a URL.
     */
    public ShareMessage create(String title, String description, String webpageUrl, String thumbUrl, String userName, String path, boolean withShareTicket) {
        if(TextUtils.isEmpty(thumbUrl)){
            thumbUrl = "https://img.share.example/64954206_f6kz840y.png";
        }
        ShareMessage shareMessage = new ShareMessage(title,description);
        shareMessage.title = title;
        shareMessage.description = description;
        ShareMiniProgramObject webPageObject = new ShareMiniProgramObject( webpageUrl,  userName,  path, thumbUrl, withShareTicket);
        shareMessage.setShareObject(webPageObject);
        return shareMessage;
    }

}
