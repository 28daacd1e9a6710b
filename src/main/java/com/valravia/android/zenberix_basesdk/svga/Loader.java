/*
 * Collects image and text substitutions, an assets path and a playback callback through chained
 * calls; into() then decodes the SVGA file from assets and plays it in the given view. On a
 * successful decode it reports prepare, and builds a dynamic entity only if some substitution was
 * added. It then wraps the video in a drawable, sets it on the view and starts the animation; a
 * decode error is reported as onError. The Loader is also registered as the view's SVGACallback
 * and relays finish, pause, repeat and step events to the optional callback.
 */
package com.valravia.android.zenberix_basesdk.svga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.List;

public class Loader implements SVGACallback {
    private List<ImageDynamicAttr> mImages = new ArrayList<>();
    private List<TextDynamicAttr> mTexts = new ArrayList<>();
    private Context mContext;
    private SvgaPlayCallback mPlayCallback;
    /**
     * Null unless loadWithAssets is called before into(), which passes it straight to the parser.
     */
    private String mAssetsRes;

    Loader(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 添加callback，主要用于播放过程中及播放完毕的回调
     */
    public Loader addCallback(SvgaPlayCallback callback) {
        // Only one callback is kept, so a later call replaces the earlier one.
        this.mPlayCallback = callback;
        return this;
    }

    /**
     * 添加图片动态设置
     */
    public Loader addImage(ImageDynamicAttr attr) {
        // Attrs are kept in call order, and all of them are handed to the dynamic entity in that
        // order.
        mImages.add(attr);
        return this;
    }

    /**
     * 添加文本动态设置
     */
    public Loader addText(TextDynamicAttr attr) {
        mTexts.add(attr);
        return this;
    }

    /**
     * 从assets目录加载svga资源
     */
    public Loader loadWithAssets(String path) {
        this.mAssetsRes = path;
        return this;
    }

    /**
     * 加入播放器
     */
    public void into(final SVGAImageView view) {
        SVGAParser parser = new SVGAParser(mContext);
        parser.decodeFromAssets(mAssetsRes, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                notifyPlayPrepare();
                // The substitution lists are read here, when parsing completes, not when into() is
                // called.
                SVGADynamicEntity dynamicEntity = getSvgaDynamicEntity();
                SVGADrawable drawable;
                if (dynamicEntity == null) {
                    drawable = new SVGADrawable(videoItem);
                } else {
                    drawable = new SVGADrawable(videoItem, dynamicEntity);
                }
                view.setImageDrawable(drawable);
                view.startAnimation();
            }

            @Override
            public void onError() {
                notifyPlayError();
            }
        });
        // This makes the Loader the receiver of the view's playback events, which it forwards to
        // mPlayCallback.
        view.setCallback(this);
    }

    /**
     * 添加动态图片属性
     */
    private void addDynamicImage(SVGADynamicEntity dynamicEntity) {
        for (ImageDynamicAttr attr : mImages) {
            // A positive resource id takes priority over the URL. The URL is used only when the id
            // is zero or negative, and an attr with neither is skipped.
            if (attr.mImgId > 0) {
                dynamicEntity.setDynamicImage(createBitmap(attr.mImgId), attr.mLayerId);
            } else if (!TextUtils.isEmpty(attr.mImgUrl)) {
                dynamicEntity.setDynamicImage(attr.mImgUrl, attr.mLayerId);
            }
        }
    }

    private void addDynamicText(SVGADynamicEntity dynamicEntity) {
        for (TextDynamicAttr attr : mTexts) {
            TextPaint textPaint = new TextPaint();
            // A size of 0, the builder default, keeps the paint's default text size. A null
            // typeface likewise keeps the default.
            if (attr.mSize > 0) {
                textPaint.setTextSize(attr.mSize);
            }
            if (attr.mTypeface != null) {
                textPaint.setTypeface(attr.mTypeface);
            }
            textPaint.setFakeBoldText(attr.isBold);
            // The color is always applied; it is white unless the builder's setColor was called.
            textPaint.setColor(attr.mColor);
            dynamicEntity.setDynamicText(attr.mContent, textPaint, attr.mLayerId);
        }
    }

    private Bitmap createBitmap(int res) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), res, options);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(mContext.getResources(), res);
    }

    private SVGADynamicEntity getSvgaDynamicEntity() {
        // Returning null when nothing was added makes into() use the plain SVGADrawable
        // constructor.
        if (mImages.size() <= 0 && mTexts.size() <= 0) {
            return null;
        }
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // Text substitutions are applied before image substitutions.
        addDynamicText(dynamicEntity);
        addDynamicImage(dynamicEntity);
        return dynamicEntity;
    }

    private void notifyPlayError() {
        if (mPlayCallback != null) {
            mPlayCallback.onError();
        }
    }

    private void notifyPlayPrepare() {
        if (mPlayCallback != null) {
            mPlayCallback.onPrepare();
        }
    }

    @Override
    public void onFinished() {
        if (mPlayCallback != null) {
            mPlayCallback.onFinish();
        }
    }

    @Override
    public void onPause() {
        if (mPlayCallback != null) {
            mPlayCallback.onPause();
        }
    }

    @Override
    public void onRepeat() {
        if (mPlayCallback != null) {
            mPlayCallback.onRepeat();
        }
    }

    @Override
    public void onStep(int frame, double percentage) {
        if (mPlayCallback != null) {
            mPlayCallback.onProgress(frame, percentage);
        }
    }
}
