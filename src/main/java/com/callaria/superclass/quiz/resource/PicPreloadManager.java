/*
 * Downloads quiz images into Glide's caches before they are displayed and reports each outcome.
 * preloadImgRes starts a preload with this object as the listener. Glide then calls
 * onResourceReady or onLoadFailed, which log the URL and report status "1" or "0" through
 * QuizReporter.
 */
package com.callaria.superclass.quiz.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.quiz.QuizReporter;

public class PicPreloadManager implements RequestListener<Drawable> {

    private RequestOptions mOptions;

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A null model is logged and reported as the text "null" rather than throwing.
        String imgUrl = model == null ? "null" : model.toString();
        LiveLog.record("Quiz_ImgLoad", "pre load failure res: " + imgUrl);
        // The failure reason is empty when Glide supplies no exception.
        QuizReporter.reportQuizResDownloadStatus(imgUrl, "0", e == null ? "" : e.getMessage());
        // Returning false lets Glide continue its own failure handling; the listener only
        // observes.
        return false;
    }

    public void preloadImgRes(Context context, String res) {
        MyLogger.d("Quiz_ImgLoad", "start load res url: " + res);
        // Options are built once per instance and locked, so later requests reuse them unchanged.
        // RESOURCE keeps the decoded image on disk, and the memory cache is still used.
        if (mOptions == null) {
            mOptions = new RequestOptions();
            mOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).lock();
        }
        Glide.with(context).asDrawable().apply(mOptions).load(res).listener(this).preload();
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        String imgUrl = model == null ? "null" : model.toString();
        MyLogger.d("Quiz_ImgLoad", "pre load success res: " + imgUrl + "\tfrom: " + (dataSource == null ? "null" : dataSource.name()));
        QuizReporter.reportQuizResDownloadStatus(imgUrl, "1", "");
        return false;
    }
}
