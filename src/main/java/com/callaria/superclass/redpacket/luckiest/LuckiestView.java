/*
 * Shows a card with a user name and coin count over the content, plays a one-shot SVGA light
 * animation, and removes itself three seconds after that animation finishes. A Builder gathers the
 * name, coin count and optional avatar URL, and refuses to build without the first two. initView
 * must look up the views before initData runs, because initData does nothing unless all four were
 * found. The decode callback then starts playback and attaches the finish callback that schedules
 * removal.
 */
package com.callaria.superclass.redpacket.luckiest;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.InputStream;

public final class LuckiestView extends BaseInContentViewView {
    private static final long DISAPPEAR_DURATION = 1000;
    /**
     * Time in milliseconds between the light animation's last frame and taking the card out of the
     * content.
     */
    private static final long DISAPPEAR_DELAY_DURATION = 3000;
    private static final long LIGHT_ROTATION_DURATION = 3000;

    @Nullable
    private SVGAImageView mImageViewLuckiestLight;
    @Nullable
    private RelativeLayout mRelativeLayoutLuckiest;
    @Nullable
    private TextView mTextViewCoinCount;
    @Nullable
    private TextView mTextViewUserName;

    /**
     * Never null once built, since Builder.build rejects a missing coin count.
     */
    @NonNull
    private Integer mCoinCount;
    @NonNull
    private String mUserName;
    @Nullable
    private String mAvatarUrl;

    private ISkinAdapter mSkinAdapter;

    /**
     * Copies the builder's values and initialises the skin adapter with the builder's context,
     * which showLuckiestAnim later uses to open the animation asset.
     */
    private LuckiestView(@NonNull Builder builder) {
        super(Builder.getContext(builder));
        this.mAvatarUrl = Builder.getAvatarUrl(builder);
        this.mUserName = Builder.getUserName(builder);
        this.mCoinCount = Builder.getCoinCount(builder);

        this.mSkinAdapter = LiveSkinConfig.getSkinAdapter();
        this.mSkinAdapter.init(Builder.getContext(builder));
    }

    @Override
    protected String getComponentName() {
        return "全场手气最佳";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_view_luckiest;
    }

    @Override
    protected void initData() {
        // If any of the four views is missing, the texts stay unset and no animation starts, so
        // the finish callback that removes the card is never attached.
        if (mTextViewUserName == null || mTextViewCoinCount == null
                || mRelativeLayoutLuckiest == null || mImageViewLuckiestLight == null) {
            return;
        }

        // Decoding is asynchronous, so the texts below are set before the animation appears.
        showLuckiestAnim();

        mTextViewUserName.setText(mUserName);
        mTextViewCoinCount.setText(String.valueOf(mCoinCount));
    }

    @Override
    protected void initView() {
        this.mRelativeLayoutLuckiest = findViewById(R.id.relative_layout_luckiest);
        this.mImageViewLuckiestLight = findViewById(R.id.image_view_luckiest_light);
        this.mTextViewUserName = findViewById(R.id.text_view_name);
        this.mTextViewCoinCount = findViewById(R.id.text_view_coin_count);
    }

    @Override
    protected void setWidgetListener() {
    }

    @SuppressWarnings("Duplicates")
    private void showLuckiestAnim() {
        if (this.mImageViewLuckiestLight == null) {
            return;
        }

        final SVGAParser parser = new SVGAParser(mContext);
        // The asset name comes from a string resource and is opened through the skin adapter; a
        // null stream ends here without playing anything or scheduling removal.
        InputStream stream = this.mSkinAdapter.loadAssetsRes(
                this.mContext,
                this.mContext.getString(R.string.svga_anim_file_luckiest)
        );
        if (stream == null) {
            return;
        }

        // The same resource string is passed as the parser's key, and the trailing true has the
        // parser close the stream when decoding ends.
        parser.decodeFromInputStream(
                stream, this.mContext.getString(R.string.svga_anim_file_luckiest),
                new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);

                        mImageViewLuckiestLight.setImageDrawable(drawable);
                        // One loop with Forward fill mode, and no clearing after stop, leaves the
                        // final frame on screen while the removal delay runs.
                        mImageViewLuckiestLight.setLoops(1);
                        mImageViewLuckiestLight.setFillMode(SVGAImageView.FillMode.Forward);
                        mImageViewLuckiestLight.setClearsAfterStop(false);

                        mImageViewLuckiestLight.startAnimation();

                        // The callback is attached right after playback starts, so its onFinished
                        // fires when this single loop ends.
                        addLuckiestAnimCallback();
                    }

                    @Override
                    public void onError() {
                    }
                },
                true
        );
    }

    private void addLuckiestAnimCallback() {
        if (mImageViewLuckiestLight == null) {
            return;
        }

        mImageViewLuckiestLight.setCallback(new SVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onFinished() {
                // Only the finish event matters; the step, repeat and pause callbacks are left
                // empty.
                removeViewOnAnimFinished();
            }

            @Override
            public void onPause() {
            }
        });
    }

    private void removeViewOnAnimFinished() {
        View layoutView = getLayoutView();
        if (layoutView == null) {
            return;
        }

        // View.postDelayed runs the removal on the UI thread; with a 3000 ms delay the card stays
        // three seconds after the last frame.
        layoutView.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeViewFromContentView();
            }
        }, DISAPPEAR_DELAY_DURATION);
    }

    /**
     * Collects the values for the private LuckiestView constructor, which reads them through the
     * static getters below.
     */
    public static final class Builder {
        @NonNull
        private Context mContext;

        @Nullable
        private String mAvatarUrl;
        @Nullable
        private Integer mCoinCount;
        @Nullable
        private String mUserName;

        public Builder(@NonNull Context context) {
            this.mContext = context;
        }

        public @NonNull
        LuckiestView build() {
            // Name and coin count are required and cause a NullPointerException if unset; the
            // avatar URL may stay null.
            if (mUserName == null || mCoinCount == null) {
                throw new NullPointerException();
            }
            return new LuckiestView(Builder.this);
        }

        public Builder setAvatarUrl(@Nullable String url) {
            this.mAvatarUrl = url;
            return this;
        }

        public Builder setCoinCount(@NonNull Integer coinCount) {
            this.mCoinCount = coinCount;
            return this;
        }

        public Builder setUserName(@NonNull String userName) {
            this.mUserName = userName;
            return this;
        }

        private static Context getContext(Builder builder) {
            return builder.mContext;
        }

        private static String getAvatarUrl(Builder builder) {
            return builder.mAvatarUrl;
        }

        private static String getUserName(Builder builder) {
            return builder.mUserName;
        }

        private static Integer getCoinCount(Builder builder) {
            return builder.mCoinCount;
        }
    }
}
