/*
 * Glide loading helpers for an ImageView that use one drawable resource as both placeholder and
 * error image, plus a lookup of the Activity behind a Context. The overload that takes a
 * transformation uses getActivityByContext so it does not start a load on an Activity that is
 * finishing or destroyed.
 */
package com.callaria.superclass.liveutils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.common.rock.CommonRockHelper;

public class ImageUtils {

    public static Activity getActivityByContext(Context context) {
        // Unwraps nested ContextWrappers until an Activity is found; a context chain with no
        // Activity, such as an application context, ends the loop and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 加载Glide 圆形图片
     *
     * @param view view
     * @param res  res
     * @param url  url
     */
    public static void loadCircleImageByGlide(ImageView view, int res, String url) {
        RequestOptions options = new RequestOptions();
        // lock() freezes the options so they can't be changed after being applied to the request.
        options.error(res).placeholder(res).circleCrop().lock();
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    public static void loadImageByGlide(ImageView view, int res, BitmapTransformation transformation, String url) {
        // Unlike the other two loaders, this one returns quietly for a null view or context.
        if (view == null || view.getContext() == null) {
            return;
        }
        Context context = null;
        // When isGetActivity() is true, Glide is bound to the owning Activity and the load is
        // skipped if it is finishing or destroyed; a context with no Activity behind it falls back
        // to the view's own context.
        if (CommonRockHelper.isGetActivity()) {
            Activity activity = getActivityByContext(view.getContext());
            if (activity != null) {
                context = activity;
                //AC退出或者销毁 会崩溃
                if (activity.isFinishing() || activity.isDestroyed()) {
                    context = null;
                }
            } else {
                context = view.getContext();
            }
        } else {
            context = view.getContext();
        }
        // context is null only when the owning Activity was finishing or destroyed.
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.error(res).placeholder(res).transform(transformation).lock();
        Glide.with(context).load(url).apply(options).into(view);
    }

    /**
     * 加载Glide 矩形图片
     *
     * @param view view
     * @param res  res
     * @param url  url
     */
    public static void loadImageByGlide(ImageView view, int res, String url) {
        RequestOptions options = new RequestOptions();
        options.error(res).placeholder(res).centerCrop().lock();
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }
}
