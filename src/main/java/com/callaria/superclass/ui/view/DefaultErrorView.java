/*
 * Shows one placeholder state over content, chosen by an ErrorType: a loading spinner, a sweep
 * animation, or an error or empty panel with an image, a message, an optional hint and a refresh
 * button. Every setErrorType call, whether direct or through setErrorWithImg or setCustomError,
 * stores the type and then runs updateViews. updateViews rebuilds visibility, text and images from
 * that type, the inherited resource overrides, this class's one-shot image and its custom-error
 * config. init inflates the layout and wires one shared click listener to the button, the error
 * container and the image. While the type is Loading, dispatchTouchEvent swallows every touch.
 */
package com.callaria.superclass.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.button.GTUIButtonExtKt;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.ImageProgressBar;

public class DefaultErrorView extends BaseErrorView {

    protected View contentContainer;
    protected View errorContainer;
    protected ImageView errorImage;
    protected TextView text;
    protected View loadingView;
    protected LottieAnimationView sweepLoading;
    protected TextView mExtraHIntView;
    protected GTUIButton refreshButton;

    /**
     * Read from the transparentLoading XML attribute in init and false for views built in code;
     * when true, Loading and SweepLoading drop the full-screen background colour.
     */
    private boolean transparentLoading = false;

    /**
     * Reapplied to the content container at the start of every updateViews, so a transparent
     * loading background is replaced again once loading ends; changed through
     * setContentContainerBackground.
     */
    private int defaultBackgroundColor = Color.WHITE;

    /**
     * One-shot image override set by setErrorWithImg; only the NetworkNotAvailable and Error
     * branches read it, and updateViews resets it to 0 afterwards, so it lasts for a single state
     * change.
     */
    @DrawableRes
    private int errorImgRes;

    /**
     * Kept after use so setErrorType can recognise the hint this config produced when the view
     * leaves CustomError.
     */
    private CustomErrorConfig customError;

    public DefaultErrorView(Context context) {
        super(context);
        // Field initialisers, refreshListener among them, have already run before the constructor
        // body, so the listener wired in init is non-null.
        init(context, null);
    }

    public DefaultErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DefaultErrorView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Returns the progress bar only while the type is Loading and the loading container is a
     * LinearLayout; otherwise it returns null, which makes startLoadingAnim and stopLoadingAnim do
     * nothing.
     */
    private ImageProgressBar getLoadingBar() {
        if (errorType != null && errorType == ErrorType.Loading && loadingView instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) loadingView;
            return layout.findViewById(R.id.loading_bar);
        }
        return null;
    }

    private void init(Context ctx, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.DefaultErrorView);
            transparentLoading = ta.getBoolean(R.styleable.DefaultErrorView_transparentLoading, false);
            ta.recycle();
        }

        // The layout is attached directly to this view, so the findViewById calls below find the
        // children just added.
        LayoutInflater.from(ctx).inflate(R.layout.view_shared_error_defaulterrorview, this, true);
        contentContainer = findViewById(R.id.errorview_content_container);
        errorContainer = findViewById(R.id.errorview_error_container);
        errorImage = findViewById(R.id.errorview_image);

        text = findViewById(R.id.errorview_text);
        loadingView = findViewById(R.id.errorview_loading_container);
        sweepLoading = findViewById(R.id.sweep_loading);

        mExtraHIntView = findViewById(R.id.errorview_extra_hint);

        refreshButton = findViewById(R.id.errorview_button);
        refreshButton.setOnClickListener(refreshListener);

        // Starts disabled so a tap on the panel does nothing until an error state enables it; the
        // listener's own type check filters clicks as well.
        errorContainer.setEnabled(false);
        errorContainer.setOnClickListener(refreshListener);
        errorImage.setOnClickListener(refreshListener);
    }

    /**
     * Precondition: errorType must be non-null, because a switch on a null enum throws
     * NullPointerException.
     */
    private void updateViews() {
        // Each branch starts from the same base: the stored colour and a clickable container that
        // consumes taps on itself.
        contentContainer.setBackgroundColor(defaultBackgroundColor);
        contentContainer.setClickable(true);
        switch (errorType) {
            case Loading:
                // In transparent mode the full-screen colour is removed and only the loading box
                // gets a white rounded background.
                if (transparentLoading) {
                    contentContainer.setBackgroundColor(Color.TRANSPARENT);
                    loadingView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_corner_eight));
                }
                errorContainer.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorImage.setImageResource(R.drawable.transparent_background);
                refreshButton.setVisibility(GONE);
                contentContainer.setOnClickListener(null);
                break;
            case SweepLoading:
                errorContainer.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(VISIBLE);
                // The animation asset is set and played on each entry into this state; the other
                // branches cancel it so it does not keep running while hidden.
                sweepLoading.setAnimation("light_sweep_loading.json");
                sweepLoading.playAnimation();
                errorImage.setImageResource(R.drawable.transparent_background);
                refreshButton.setVisibility(GONE);
                contentContainer.setOnClickListener(null);
                if (transparentLoading) {
                    contentContainer.setBackgroundColor(Color.TRANSPARENT);
                    // Making the container non-clickable lets taps pass through it unconsumed
                    // while the sweep plays over a transparent background.
                    contentContainer.setClickable(false);
                }
                break;
            case NetworkNotAvailable:
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorContainer.setVisibility(VISIBLE);
                text.setText(R.string.gtui_error_no_network);
                // Example: setErrorType(NetworkNotAvailable) shows the wifi icon, but
                // setErrorWithImg(NetworkNotAvailable, someDrawable) with a positive id shows that
                // drawable for this update only.
                errorImage.setImageResource(errorImgRes <= 0 ? R.drawable.ui_ic_wifi_disconnect : errorImgRes);
                refreshButton.setVisibility(VISIBLE);
                GTUIButtonExtKt.setText(refreshButton, this.getResources().getString(
                        R.string.gtui_refresh_btn_txt));
                refreshButton.setActivated(true);
                errorContainer.setEnabled(true);
                break;
            case Error:
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorContainer.setVisibility(VISIBLE);
                // The message reuses the inherited emptyDataResId when it is positive, but the
                // image comes from errorImgRes and not from emptyDataImageResId.
                text.setText(emptyDataResId <= 0 ? R.string.gtui_error : emptyDataResId);
                errorImage.setImageResource(errorImgRes <= 0 ? R.drawable.ui2_ic_exception: errorImgRes);
                refreshButton.setVisibility(VISIBLE);
                GTUIButtonExtKt.setText(refreshButton, this.getResources().getString(
                        R.string.gtui_refresh_btn_txt));
                refreshButton.setActivated(true);
                errorContainer.setEnabled(true);
                break;
            // NoData, EmptyForSearch, ComingSoon, Finish and TaskRunning hide the refresh button
            // and clear the container's click listener; their text and image fall back to built-in
            // defaults unless the inherited emptyData ids are positive.
            case NoData:
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorContainer.setVisibility(VISIBLE);
                text.setText(emptyDataResId <= 0 ? R.string.gtui_error_no_data_common : emptyDataResId);
                errorImage.setImageResource(emptyDataImageResId <= 0 ? R.drawable.ui_ic_no_data_common : emptyDataImageResId);
                refreshButton.setVisibility(GONE);
                contentContainer.setOnClickListener(null);
                break;
            case EmptyForSearch:
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorContainer.setVisibility(VISIBLE);
                text.setText(emptyDataResId <= 0 ? R.string.gtui_error_empty_for_search : emptyDataResId);
                errorImage.setImageResource(emptyDataImageResId <= 0 ? R.drawable.ui_ic_search_no_data : emptyDataImageResId);
                refreshButton.setVisibility(GONE);
                contentContainer.setOnClickListener(null);
                break;
            // Delete ignores every override and always shows the fixed deleted-content image and
            // message.
            case Delete:
                errorContainer.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorImage.setImageResource(R.drawable.ui_ic_content_deleted);
                text.setText(R.string.gtui_error_content_deleted);
                refreshButton.setVisibility(GONE);
                contentContainer.setOnClickListener(null);
                break;
            case ComingSoon:
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorContainer.setVisibility(VISIBLE);
                text.setText(emptyDataResId <= 0 ? R.string.gtui_error_coming_soon : emptyDataResId);
                errorImage.setImageResource(emptyDataImageResId <= 0 ? R.drawable.ui_ic_coming_soon : emptyDataImageResId);
                refreshButton.setVisibility(GONE);
                contentContainer.setOnClickListener(null);
                break;
            case Finish:
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorContainer.setVisibility(VISIBLE);
                text.setText(emptyDataResId <= 0 ? R.string.gtui_error_task_done : emptyDataResId);
                errorImage.setImageResource(emptyDataImageResId <= 0 ? R.drawable.ui_ic_task_done : emptyDataImageResId);
                refreshButton.setVisibility(GONE);
                contentContainer.setOnClickListener(null);
                break;
            case TaskRunning:
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorContainer.setVisibility(VISIBLE);
                text.setText(emptyDataResId <= 0 ? R.string.gtui_error_task_running : emptyDataResId);
                errorImage.setImageResource(emptyDataImageResId <= 0 ? R.drawable.ui_ic_task_running : emptyDataImageResId);
                refreshButton.setVisibility(GONE);
                contentContainer.setOnClickListener(null);
                break;
            case CustomError:
                // Only this branch also forces the whole view visible.
                setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                sweepLoading.setVisibility(GONE);
                sweepLoading.cancelAnimation();
                errorContainer.setVisibility(VISIBLE);
                // With a null config the previous text, image and hint are left as they were; only
                // the containers and the button are updated.
                if (customError != null) {
                    text.setText(StringUtils.getStringWithDefault(customError.errorTip, getResources().getString(R.string.view_shared_errorview_message_error)));
                    errorImage.setImageResource(customError.errorImgId > 0 ? customError.errorImgId : R.drawable.ui2_ic_exception);
                    // For example, errorCode "500" becomes "（状态码：500）". A null errorCode
                    // clears and hides the hint.
                    if (customError.errorCode != null) {
                        extraErrorViewHint = customErrorCodeHint();
                    } else {
                        extraErrorViewHint = null;
                        mExtraHIntView.setVisibility(GONE);
                    }
                }
                refreshButton.setVisibility(VISIBLE);
                GTUIButtonExtKt.setText(refreshButton, this.getResources().getString(
                        R.string.gtui_refresh_btn_txt));
                refreshButton.setActivated(true);
                errorContainer.setEnabled(true);
                break;
        }

        // The override is consumed here whichever branch ran.
        errorImgRes = 0;

        // An empty hint leaves the hint view's visibility as it was; only the CustomError branch
        // and setErrorType hide it.
        if (!TextUtils.isEmpty(extraErrorViewHint)) {
            mExtraHIntView.setVisibility(VISIBLE);
            mExtraHIntView.setText(extraErrorViewHint);
        }
    }

    @Override
    public TextView getErrorTextView() {
        return text != null ? text : null;
    }

    /**
     * Replaces all the padding, so left, top and right become 0 whatever they were before.
     */
    public void setOffset(int offsetBottom) {
        this.contentContainer.setPadding(0, 0, 0, offsetBottom);
    }

    /**
     * set loading view need background
     * 设置 loading视图是否需要背景
     */
    public void loadingViewNeedBackground(boolean needBackground) {
        // Requires the loading container to be a LinearLayout holding R.id.loading_bar; unlike
        // getLoadingBar, this works in any state, so it can be set before loading starts.
        LinearLayout layout = (LinearLayout) loadingView;
        ImageProgressBar bar = layout.findViewById(R.id.loading_bar);
        bar.needBackground(needBackground);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While Loading, every touch is reported as handled and is never passed to the children,
        // so the refresh controls cannot be pressed mid-load.
        if (errorType != ErrorType.Loading) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    @Override
    public void showRefreshButton(boolean show) {
        // The next setErrorType overrides this, since every branch except Loading's sibling paths
        // sets the button visibility again.
        if (refreshButton != null) {
            refreshButton.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public GTUIButton getRefreshButton() {
        return refreshButton;
    }

    /**
     * set error type
     * 设置错误类型
     */
    @Override
    public void setErrorType(ErrorType errorType) {
        // Leaving CustomError clears only the hint it set; a hint set since, e.g. by setCode, stays.
        if (this.errorType == ErrorType.CustomError && errorType != ErrorType.CustomError
                && customError != null && customError.errorCode != null
                && TextUtils.equals(extraErrorViewHint, customErrorCodeHint())) {
            extraErrorViewHint = null;
            mExtraHIntView.setVisibility(GONE);
        }
        // The type must be stored before updateViews runs, because updateViews reads it; the hint
        // cleared above is already gone when updateViews decides whether to show one.
        this.errorType = errorType;
        updateViews();
    }

    private String customErrorCodeHint() {
        // Needs customError to be non-null, and both callers check that first; the full-width
        // brackets and colon are part of the literal.
        return String.format("（状态码：%s）", customError.errorCode);
    }

    public void stopLoadingAnim() {
        ImageProgressBar bar = getLoadingBar();
        if (bar == null) {
            return;
        }
        bar.stopAnim();
    }

    public void startLoadingAnim() {

        ImageProgressBar bar = getLoadingBar();
        if (bar == null) {
            return;
        }
        bar.startAnim();
    }

    /**
     * Although the parameter is named colorId, it takes a colour int; storing it keeps the colour
     * through every later state change.
     */
    public void setContentContainerBackground(@ColorInt int colorId) {
        defaultBackgroundColor = colorId;
        contentContainer.setBackgroundColor(colorId);
    }

    /**
     * The image must be stored before setErrorType, because updateViews reads it and then clears
     * it.
     */
    public void setErrorWithImg(ErrorType errorType, @DrawableRes int resId) {
        this.errorImgRes = resId;
        setErrorType(errorType);
    }

    /**
     * The config must be stored first, because both the hint check in setErrorType and the
     * CustomError branch read it.
     */
    public void setCustomError(CustomErrorConfig config) {
        this.customError = config;
        setErrorType(ErrorType.CustomError);
    }
    /**
     * errorTip is the message, errorCode feeds the status hint (null hides it), and an errorImgId
     * of 0 or less falls back to the generic exception image. The fields are public and mutable,
     * and changes appear only on the next setCustomError or setErrorType call.
     */
    public static class CustomErrorConfig {

        public CustomErrorConfig(String errorTip, String errorCode, int errorImgId) {
            this.errorTip = errorTip;
            this.errorCode = errorCode;
            this.errorImgId = errorImgId;
        }
        public String errorTip;
        public String errorCode;
        public int errorImgId;
    }

    public void setAlwaysLoadingAnimStart(boolean alwaysLoadingAnimStart) {
        // Only stores the inherited flag.
        mIsCanLoadingAnimStart = alwaysLoadingAnimStart;
    }

    /**
     * Only the Error, NetworkNotAvailable and CustomError states forward a click to errorlistener.
     * In every other state the click is ignored.
     */
    View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The error listener is read at click time, so a listener set after init still
            // receives clicks.
            if (errorlistener != null && (
                    errorType == ErrorType.Error || errorType == ErrorType.NetworkNotAvailable
                            || errorType == ErrorType.CustomError)) {
                errorlistener.OnErrorRefresh();
            }
        }
    };

}
