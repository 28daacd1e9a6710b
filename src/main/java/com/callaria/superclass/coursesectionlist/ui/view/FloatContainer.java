/*
 * Hosts a draggable floating button for a course page, along with a first-time intro image and
 * background overlays. getFloatConfig requests the float settings for the current course.
 * onLoadSuccess hides the container when there is no config or show is false; otherwise it shows
 * the container, records a show event, loads the button image and, once that image arrives, shows
 * the background and starts FirstFloatingView. When the intro finishes, doFinish hides the
 * overlays and resets the button margin. Touches drag the whole container within its parent, a
 * short tap records click events and opens the configured link in a web page, and every release
 * slides the container to the right edge.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.coursesectionlist.bean.FloatConfig;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.coursesectionlist.utils.LoganUtils;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

public class FloatContainer extends RelativeLayout {
    private int lastX;
    private int lastY;
    private int parentHeight;
    private int parentWidth;

    private int downX = 0;
    private int downY = 0;

    /**
     * This is fixed to true, so moveHide always takes the right-edge branch.
     */
    private final boolean isAlwaysRight = true;
    private FirstFloatingView firstFloatingView;
    private ImageView floatButton;
    private View viewBackground;
    private View firstBg;
    /**
     * Set only by a successful load with show true; the tap handler does nothing while it is null.
     */
    private FloatConfig floatConfig;

    public FloatContainer(Context context) {
        super(context);
        init();
    }

    public FloatContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs as the intro's finish listener, either after its animation or at once when the intro
     * was already shown. It hides both overlays and the intro and sets the button's left margin to
     * 0.
     */
    private void doFinish() {
        viewBackground.setVisibility(GONE);
        firstFloatingView.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatButton.getLayoutParams();
        layoutParams.leftMargin = 0;
        floatButton.setLayoutParams(layoutParams);
        firstBg.setVisibility(GONE);
    }

    /**
     * Returns an empty string unless the context is a CourseSectionListActivity. That value is
     * then used both in the config request and in event logging.
     */
    private String getCourseId() {
        String courseId = "";
        if (getContext() instanceof CourseSectionListActivity) {
            courseId = ((CourseSectionListActivity) getContext()).getCourseId();
        }
        return courseId;
    }

    private void init() {
        // The inflated layout must contain the four ids looked up below, and the cast requires
        // first_floating_view to be a FirstFloatingView.
        LayoutInflater.from(getContext()).inflate(R.layout.view_float_container_layout, this);
        firstFloatingView =
                (FirstFloatingView) findViewById(R.id.first_floating_view);
        floatButton = findViewById(R.id.course_list_float_button);
        viewBackground = findViewById(R.id.view_background);
        firstBg = findViewById(R.id.view_first_bg);

        // 防止穿透
        firstFloatingView.setOnClickListener(null);
        firstBg.setOnClickListener(null);
    }

    /**
     * With isAlwaysRight fixed to true, this moves the container by parentWidth - getWidth() -
     * getX(), which lands it flush against the parent's right edge.
     */
    private void moveHide(int x) {
        if (x < parentWidth / 2 && !isAlwaysRight) {
            // Hiding on the left side is not implemented
        } else {
            animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                    .xBy(parentWidth - getWidth() - getX()).start();
        }
    }

    /**
     * Runs on a tap. It logs the click to both event trackers, with the course id and the link,
     * then opens floatConfig.linkUrl through the "/web/provider" route with the challenge title.
     */
    private void setOnClickListener() {
        if (floatConfig == null) {
            return;
        }
        HubbleEventUtils.onChallengeFloatClick(getContext(), getCourseId());
        LoganUtils.onChallengeFloatClick(floatConfig.linkUrl);
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(getContext());
        WebService.ControlParams params = new WebService.ControlParams();
        params.title = getContext().getString(R.string.str_challenge_title);
        webService.openWeb(getContext(), floatConfig.linkUrl, params, null);
    }

    public void getFloatConfig() {
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getFloatConfig(getCourseId())
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<FloatConfig>() {
                    @Override
                    public boolean onFailure(
                            @NonNull Throwable throwable, @NonNull String errMessage, int errCode) {
                        // On failure only the button is hidden; the container's own visibility
                        // stays as it was.
                        floatButton.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public void onSuccess(FloatConfig floatConfig) {
                        super.onSuccess(floatConfig);
                        onLoadSuccess(floatConfig);
                    }
                });
    }

    public void onLoadSuccess(FloatConfig data) {
        if (data != null) {
            // If show is false or the reply is null, the whole container is hidden, so no drag or
            // tap handling happens.
            if (data.show) {
                floatConfig = data;
                setVisibility(VISIBLE);
                HubbleEventUtils.onChallengeFloatShow(getContext(), getCourseId());
                // The background and intro wait for the button image callback, so they appear
                // after the button image is set, not when the config arrives.
                CommonDataUtils.getLoadImageDrawable(getContext(), data.floatingWindowUrl,
                        new CommonDataUtils.GlideLoadDrawableCallback() {
                            @Override
                            public void getDrawableCallback(Drawable drawable) {
                                floatButton.setImageDrawable(drawable);
                                floatConfig = data;
                                viewBackground.setVisibility(VISIBLE);
                                firstFloatingView.setListener(()->{
                                    FloatContainer.this.doFinish();
                                });
                                // The finish listener is set before the intro starts because
                                // setFirstFloatingWindowUrl may call it immediately when the intro
                                // was already loaded.
                                firstFloatingView.setFirstFloatingWindowUrl(data.firstFloatingWindowUrl);
                            }
                        });
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                ViewParent viewParent = getParent();
                lastX = x;
                downX = x;
                lastY = y;
                downY = y;
                if (viewParent != null) {
                    // The parent size is read at each down, so clamping uses the parent's current
                    // size.
                    viewParent.requestDisallowInterceptTouchEvent(true);
                    ViewGroup parent = (ViewGroup) viewParent;
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - lastX;
                int dy = y - lastY;
                float x2 = getX() + dx;
                float y2 = getY() + dy;

                if (x2 < 0) {
                    x2 = 0;
                } else if (x2 > parentWidth - getWidth()) {
                    x2 = parentWidth - getWidth();
                }
                // The bounds match the button view's: x from 0 to parentWidth - getWidth(), and y
                // from 0 to parentHeight - getHeight() - 60 dp.
                double margin =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                if (y2 < 0) {
                    y2 = 0;
                } else if (y2 > parentHeight - getHeight() - margin) {
                    y2 = (float) (parentHeight - getHeight() - margin);
                }

                setX(x2);
                setY(y2);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getRawX();
                int upY = (int) event.getRawY();
                // A release within 10 px of the down point on both axes counts as a tap; for
                // example, down at (300, 900) and up at (306, 895) gives 6. Either way, the
                // container then slides to the right edge.
                int distance = Math.max((Math.abs(Math.abs(upX) - Math.abs(downX))),
                        (Math.abs(Math.abs(upY) - Math.abs(downY))));
                if (distance <= 10) {
                    setOnClickListener();
                }
                moveHide(x);
                break;
        }
        return true;
    }
}
