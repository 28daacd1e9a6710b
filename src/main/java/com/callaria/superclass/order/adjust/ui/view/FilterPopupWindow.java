/*
 * Shows a non-focusable drop-down panel below the activity's mViewLine, holding a four-column grid
 * of course and class filters, a shadow area and, when asked for, reset and confirm buttons.
 * toggle opens it by growing the content from its top edge and then fading the shadow in. dismiss
 * either closes it at once or shrinks and fades it first, and uses mIsClosing to ignore repeat
 * animated requests. Item, reset, confirm and shadow clicks go first to an optional
 * OnFilterPopupWindowListener, which can take them over, and are otherwise handled here. Whenever
 * the PopupWindow is dismissed, the activity gets changeTab(-1) if it is still reachable through
 * the weak reference.
 */
package com.callaria.superclass.order.adjust.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity;
import com.callaria.superclass.order.pay.network.bean.ICourseClassFilter;
import com.callaria.superclass.order.pay.ui.adapter.BaseCourseClassFilterAdapter;
import com.callaria.superclass.order.pay.ui.adapter.DefaultCourseClassAdapter;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

public final class FilterPopupWindow implements View.OnClickListener, BaseCourseClassFilterAdapter.OnItemChildClickListener {

    /**
     * Durations are in milliseconds. Opening plays the 250 ms scale first and the 100 ms shadow
     * fade after it, 350 ms in all. Closing runs both together, so the shadow is gone after 100 ms
     * while the panel is still shrinking.
     */
    private static final long ANIMATION_SCALE_Y_DURATION = 250;
    private static final long ANIMATION_ALPHA_DURATION = 100;

    @NonNull
    private PopupWindow mPopupWindow;
    @NonNull
    private View mContentView;

    @NonNull
    private RecyclerView mRecyclerView;
    @NonNull
    private DefaultCourseClassAdapter mAdapter;
    /**
     * Held weakly so the popup does not keep the activity reachable; get() can return null, which
     * onDismiss and toggle check before use.
     */
    @NonNull
    private WeakReference<CourseClassFilterActivity> mWeakActivity;

    @NonNull
    private View mViewShadow;
    /**
     * Created inside the posted runnables of toggle and dismiss, and null until the first open or
     * close. Kept so cancelAnimation can stop whichever one is running before a new one starts.
     */
    @Nullable
    private AnimatorSet mAnimatorSetOpen;
    @Nullable
    private AnimatorSet mAnimatorSetClose;

    @Nullable
    private OnFilterPopupWindowListener mListener;
    /**
     * When true, the confirm stub is inflated and picking an item never closes the popup by
     * itself.
     */
    private boolean mIsShowConfirm;
    /**
     * True from the start of an animated close until the PopupWindow's dismiss listener runs.
     */
    private boolean mIsClosing;

    /**
     * The content is inflated without a parent because the PopupWindow supplies the container,
     * which is why the lint warning is suppressed. isClickedBeforeRecord is handed straight to the
     * adapter.
     */
    @SuppressLint("InflateParams")
    public FilterPopupWindow(@NonNull CourseClassFilterActivity activity, boolean isShowConfirm, boolean isClickedBeforeRecord) {
        mWeakActivity = new WeakReference<>(activity);
        mIsShowConfirm = isShowConfirm;

        mContentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_course_class_filter, null, false);
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);

        if (mIsShowConfirm) {
            // Making the ViewStub visible inflates its layout, so button_reset and button_sure can
            // only be found after this call. Without confirm mode they do not exist and get no
            // listeners.
            ViewStub stub = mContentView.findViewById(R.id.view_stub_confirm);
            stub.setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.button_reset).setOnClickListener(this);
            mContentView.findViewById(R.id.button_sure).setOnClickListener(this);
        }

        mViewShadow = mContentView.findViewById(R.id.view_shadow);
        mViewShadow.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        mRecyclerView.addItemDecoration(new CourseClassFilterGridDecoration());
        mAdapter = new DefaultCourseClassAdapter();
        mAdapter.setCheckItemClickedBeforeRecordPositions(isClickedBeforeRecord);
        mAdapter.setChildClickListener(this);
        mAdapter.bind(mRecyclerView);

        // Full width, as tall as the content, and not focusable (the last argument).
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setAnimationStyle(android.R.style.Animation);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the flag here covers every path that dismisses the PopupWindow: the end
                // of the close animation as well as a direct dismiss.
                mIsClosing = false;
                CourseClassFilterActivity courseClassFilterActivity = mWeakActivity.get();
                if (courseClassFilterActivity != null) {
                    courseClassFilterActivity.changeTab(-1);
                }
            }
        });
    }

    /**
     * AnimatorSet.cancel also delivers onAnimationEnd to listeners, so cancelling a running close
     * set triggers its mPopupWindow.dismiss right away.
     */
    private void cancelAnimation() {
        if (mAnimatorSetOpen != null) {
            mAnimatorSetOpen.cancel();
        }

        if (mAnimatorSetClose != null) {
            mAnimatorSetClose.cancel();
        }
    }

    public void clickItemForce(@NonNull ICourseClassFilter filter, int position) {
        mAdapter.clickItemForce(filter, position);
    }

    public void dismiss() {
        dismiss(false);
    }

    /**
     * Same as dismiss(withAnimation, false), so the listener sees isClickOk false.
     */
    public void dismiss(boolean withAnimation) {
        dismiss(withAnimation, false);
    }

    /**
     * This does nothing unless the popup is showing. While a close is already running, only a
     * dismiss without animation acts, ending it at once. isClickConfirm is only passed through to
     * the listener.
     */
    void dismiss(boolean withAnimation, final boolean isClickConfirm) {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }
        if (mIsClosing) {
            if (!withAnimation) {
                mPopupWindow.dismiss();
            }
            return;
        }

        // The flag is set before posting, so calls arriving while the close is pending or running
        // return early above.
        if (withAnimation) {
            mIsClosing = true;
            cancelAnimation();
            // Posted to the content view's queue, so the close animation is built and started on a
            // later pass of the UI thread, not inside this call.
            mContentView.post(new Runnable() {
                @Override
                public void run() {
                    // With the pivot at the top edge, scaleY collapses the panel upward toward the
                    // anchor line.
                    mContentView.setPivotY(0);

                    Animator scaleAnimator = ObjectAnimator.ofFloat(mContentView, "scaleY", 0);
                    scaleAnimator.setDuration(ANIMATION_SCALE_Y_DURATION);

                    Animator shadowAnimator = ObjectAnimator.ofFloat(mViewShadow, "alpha", 0.f);
                    shadowAnimator.setDuration(ANIMATION_ALPHA_DURATION);

                    mAnimatorSetClose = new AnimatorSet();
                    mAnimatorSetClose.play(scaleAnimator).with(shadowAnimator);
                    mAnimatorSetClose.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Ending the set, normally or by cancel, dismisses the window, which
                            // in turn runs the dismiss listener that clears mIsClosing.
                            mPopupWindow.dismiss();
                        }
                    });
                    mAnimatorSetClose.start();
                }
            });
        } else {
            mPopupWindow.dismiss();
        }

        // The listener is told at once, before an animated close has finished, and receives
        // isClickConfirm as isClickOk.
        if (mListener != null) {
            mListener.onFilterPopupWindowDismiss(this, mAdapter, isClickConfirm);
        }
    }

    @Nullable
    public List<ICourseClassFilter> getSelectedFilterList() {
        return mAdapter.getSelectedFilterList();
    }

    /**
     * Reset keeps the popup open: a listener returning true from onRestClicked takes it over,
     * otherwise every clicked item in the adapter is cleared. Confirm closes with animation and
     * isClickOk true; the shadow closes with animation and isClickOk false.
     */
    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        if (id == R.id.button_reset) {
            if (mListener == null || !mListener.onRestClicked(this)) {
                mAdapter.clearAllClickedItems();
            }
        } else if (id == R.id.button_sure) {
            dismiss(true, true);
        } else if (id == R.id.view_shadow) {
            dismiss(true);
        }
    }

    /**
     * A listener returning true consumes the click, and true goes back to the adapter; otherwise
     * the popup handles the click and returns false.
     */
    @Override
    public boolean onItemChildClicked(@NonNull BaseCourseClassFilterAdapter adapter, int position, int childPosition) {
        if (mListener != null && mListener.onFilterItemClicked(this, position)) {
            return true;
        }
        handleItemClicked(adapter, position, false);
        return false;
    }

    @Override
    public void onItemChildForceClicked(@NonNull BaseCourseClassFilterAdapter adapter, int position) {
        handleItemClicked(adapter, position, true);
    }

    /**
     * Force clicks always reach onFilterItemForceClicked first, even in confirm mode. Without
     * confirm buttons, an item whose filter type is 1 or 2 closes the popup with animation, as a
     * confirm would; other types leave it open. A null list or a position past the end is ignored,
     * for example position 3 in a list of three.
     */
    private void handleItemClicked(@NonNull BaseCourseClassFilterAdapter adapter, int position, boolean isForceClick) {
        if (isForceClick && mListener != null) {
            mListener.onFilterItemForceClicked(this, position);
        }

        if (mIsShowConfirm) {
            return;
        }

        List<? extends ICourseClassFilter> list = adapter.getDataList();
        if (list != null && position < list.size()) {
            ICourseClassFilter currentFilter = list.get(position);
            boolean isClick = false;
            switch (currentFilter.getFilterType()) {
                case 1:
                case 2: {
                    isClick = true;
                    break;
                }
            }
            if (isClick) {
                dismiss(true, true);
            }
        }
    }

    public void setOnFilterPopupWindowListener(@Nullable OnFilterPopupWindowListener listener) {
        mListener = listener;
    }

    /**
     * Returns true only when the popup was just shown. If it is already showing, an animated close
     * starts and false is returned. With a null or empty data list or a cleared activity
     * reference, nothing is shown and false is returned.
     */
    public boolean toggle() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            dismiss(true);
            return false;
        }

        List<? extends ICourseClassFilter> list = mAdapter.getDataList();
        boolean isShowSuccess = list != null && !list.isEmpty();
        if (isShowSuccess) {
            CourseClassFilterActivity activity = mWeakActivity.get();
            if (activity == null) {
                return false;
            }

            // Any earlier animation is stopped, and the panel is set collapsed and the shadow
            // transparent before showing, so the first drawn frame is not the full panel.
            cancelAnimation();
            mContentView.setScaleY(0);
            mViewShadow.setAlpha(0.f);
            mPopupWindow.showAsDropDown(activity.mViewLine);
            // Posted so the open animation starts on a later pass of the UI thread, after
            // showAsDropDown has returned.
            mContentView.post(new Runnable() {
                @Override
                public void run() {
                    mContentView.setPivotY(0);
                    mViewShadow.setAlpha(0.f);

                    Animator scaleAnimator = ObjectAnimator.ofFloat(mContentView, "scaleY", 1);
                    scaleAnimator.setDuration(ANIMATION_SCALE_Y_DURATION);

                    Animator shadowAnimator = ObjectAnimator.ofFloat(mViewShadow, "alpha", 1.f);
                    shadowAnimator.setDuration(ANIMATION_ALPHA_DURATION);

                    mAnimatorSetOpen = new AnimatorSet();
                    // after(scaleAnimator) makes the shadow fade start only once the 250 ms scale
                    // has ended.
                    mAnimatorSetOpen.play(shadowAnimator).after(scaleAnimator);
                    mAnimatorSetOpen.start();
                }
            });
        }

        return isShowSuccess;
    }

    public void updateData(@Nullable List<? extends ICourseClassFilter> data, int... positions) {
        mAdapter.updateData(data, positions);
    }

    public void updateSelectedItem(@NonNull Collection<? extends ICourseClassFilter> list) {
        mAdapter.updateSelectedItem(list);
    }

    /**
     * Callbacks for the host; each boolean method returns true to take over the default handling.
     */
    public interface OnFilterPopupWindowListener {

        /**
         * Returning true stops handleItemClicked from running, so the popup does not auto-close
         * for that item.
         */
        boolean onFilterItemClicked(@NonNull FilterPopupWindow popupWindow, int position);

        void onFilterItemForceClicked(@NonNull FilterPopupWindow popupWindow, int position);

        /**
         * Returning true leaves the adapter's clicked items as they are.
         */
        boolean onRestClicked(@NonNull FilterPopupWindow popupWindow);

        /**
         * Called when a dismiss starts, not when the window has closed. isClickOk is true after
         * the confirm button or after an auto-closing type 1 or 2 item.
         */
        void onFilterPopupWindowDismiss(@NonNull FilterPopupWindow popupWindow, @NonNull DefaultCourseClassAdapter adapter, boolean isClickOk);
    }
}
