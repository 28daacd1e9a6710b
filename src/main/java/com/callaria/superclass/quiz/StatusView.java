/*
 * Overlay with three mutually exclusive panels, loading, refresh and waiting, switched by
 * loading(), reFresh() and waiting() and hidden by hide(). It starts hidden and loads an animated
 * GIF into the loading image once at construction. Taps on the refresh button go to an optional
 * StatusCallback.
 */
package com.callaria.superclass.quiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.callaria.superclass.live.R;

/**
 * 等待、加载状态的静态展示
 */
public class StatusView extends RelativeLayout implements View.OnClickListener {

    private View mRefreshView;
    private View mLoadingView;
    private ImageView mLoadingImgView;
    private View mWaitingView;
    /**
     * Optional; while it is null a refresh tap does nothing.
     */
    private StatusCallback mStatusCallback;

    public StatusView(Context context) {
        super(context);
        init(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_status_layout, this);
        // Starts gone, so nothing shows until a state method is called.
        setVisibility(GONE);

        mRefreshView = findViewById(R.id.status_refresh_view);
        View mRefreshButtonView = findViewById(R.id.status_refresh_button);
        mLoadingView = findViewById(R.id.status_loading_view);
        mLoadingImgView = findViewById(R.id.status_loading_img);
        mWaitingView = findViewById(R.id.status_waiting_view);

        // The view itself is the click listener, and onClick filters by the refresh button id.
        mRefreshButtonView.setOnClickListener(this);

        // Empty options, so Glide's defaults apply to the GIF load.
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context)
                .asGif()
                .load(R.drawable.live_loading_fly)
                .apply(requestOptions)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                            Target<GifDrawable> target,
                            boolean isFirstResource) {
                        // Returning false lets Glide handle the failure in its normal way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model,
                            Target<GifDrawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        // Starts the GIF animation explicitly, and returning false still lets
                        // Glide put the drawable into mLoadingImgView.
                        resource.start();
                        return false;
                    }
                }).into(mLoadingImgView);
    }

    private void onRefresh() {
        if (mStatusCallback != null) {
            mStatusCallback.onRefresh();
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Each state method makes the overlay visible and shows exactly one panel; loading and refresh
     * both use the white background.
     */
    public void loading() {
        setVisibility(VISIBLE);
        setBackgroundResource(R.color.live_white);
        mLoadingView.setVisibility(VISIBLE);
        mRefreshView.setVisibility(GONE);
        mWaitingView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (R.id.status_refresh_button == v.getId()) {
            //点击刷新！！！
            onRefresh();
        }
    }

    public void reFresh() {
        setVisibility(VISIBLE);
        setBackgroundResource(R.color.live_white);
        mLoadingView.setVisibility(GONE);
        mRefreshView.setVisibility(VISIBLE);
        mWaitingView.setVisibility(GONE);
    }

    /**
     * Replaces any earlier callback, and passing null turns refresh taps into no-ops.
     */
    public void setStatusListener(StatusCallback mStatusCallback) {
        this.mStatusCallback = mStatusCallback;
    }

    public void waiting() {
        setVisibility(VISIBLE);
        // Waiting uses a different background colour resource from the loading and refresh states.
        setBackgroundResource(R.color.live_translation);
        mLoadingView.setVisibility(GONE);
        mRefreshView.setVisibility(GONE);
        mWaitingView.setVisibility(VISIBLE);
    }

    public interface StatusCallback {

        void onRefresh();
    }
}
