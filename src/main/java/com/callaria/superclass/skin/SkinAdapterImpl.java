/*
 * Adapts the dynamic-skin SkinManager to ISkinAdapter by asking the loaded skin for colors,
 * drawables and asset streams first, with drawables and assets falling back to the app's own
 * resources. init must run before anything else so that SkinManager receives the application
 * context. Skin loads report back through a SkinLoadCallbackAdapter that wraps the caller's
 * callback.
 */
package com.callaria.superclass.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valravia.android.zenberix_dynamic_skin.dynamic.SkinManager;
import com.callaria.superclass.commonlog.MultipleLog;

import java.io.InputStream;

public class SkinAdapterImpl implements ISkinAdapter {
    /**
     * Makes init hand the context to SkinManager only on the first call; every later call does
     * nothing.
     */
    private boolean isFirst = true;
    private static SkinAdapterImpl sInstance;

    public static synchronized SkinAdapterImpl getInstance() {
        if (sInstance == null) {
            sInstance = new SkinAdapterImpl();
        }
        return sInstance;
    }

    @Override
    public void init(Context context) {
        if (isFirst) {
            initFirst(context);
            isFirst = false;
        }
    }

    @Override
    public int getColor(Context context, int colorResId) {
        return SkinManager.getInstance().getColor(colorResId);
    }

    @Override
    public Drawable getDrawable(Context context, int drawableResId) {
        Drawable drawable = SkinManager.getInstance().getDrawable(drawableResId);
        if (drawable != null) {
            return drawable;
        } else {
            return ContextCompat.getDrawable(context, drawableResId);
        }
    }

    @Override
    public void onLoadSkin(Context context, String pathOrUrl, ISkinLoadCallback skinLoaderListener) {
        // A null listener returns before anything is loaded. An empty path or URL reports
        // completion at once on the calling thread without involving SkinManager.
        if (skinLoaderListener == null) {
            return;
        }
        if (TextUtils.isEmpty(pathOrUrl)) {
            skinLoaderListener.onLoadCompleted();
            return;
        }
        SkinManager.getInstance().load(pathOrUrl, new SkinLoadCallbackAdapter(skinLoaderListener));
    }

    @Nullable
    @Override
    public InputStream loadAssetsRes(Context context, String pathOrUrl){
        // The skin package's asset is preferred, and the app's assets folder is opened only when
        // SkinManager returns no stream. Any exception from either step is logged and turned into
        // a null return.
        InputStream cocoturbo_conf = null;
        try {
            cocoturbo_conf = SkinManager.getInstance()
                    .getAssetsInputStream(pathOrUrl);
            if(cocoturbo_conf != null){
                return cocoturbo_conf;
            }
            return context.getAssets().open(pathOrUrl);
        } catch (Exception e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        return null;
    }

    private void initFirst(Context context) {
        SkinManager.getInstance().init(context.getApplicationContext());
    }


}
