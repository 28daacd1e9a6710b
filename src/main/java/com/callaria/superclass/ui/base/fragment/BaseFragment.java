/*
 * Base fragment that keeps the attached activity, applies the gray skin to each created view, and
 * manages an optional full-page error view. setupErrorView(container, lp) creates the error view,
 * adds it to a container and wires its retry to show Loading and call onRefreshData. The other
 * setupErrorView overloads and hideErrorView change an existing view's state or layout and do
 * nothing before it exists. Toast helpers skip silently when the fragment is not attached.
 */
package com.callaria.superclass.ui.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.valdenix.ui.grayskin.GraySkinManager;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.support.rxlifecycle.RxFragment;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;

public class BaseFragment extends RxFragment{
    /**
     * Set in onAttach and cleared in onDetach. Helpers reading it through getActivityContext only
     * work while attached.
     */
    public Activity activity;
    /**
     * Replaced with a new instance on each setupErrorView(container, lp) call.
     */
    protected BaseErrorView errorView;
    /**
     * Last type applied through setupErrorView. It is not updated by hideErrorView.
     */
    protected BaseErrorView.ErrorType errorType;
    protected String mTitle;


    public BaseFragment(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public BaseFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The gray skin is chosen by the concrete class's simple name and applied to the fresh
        // root view.
        GraySkinManager.INSTANCE.trySetGraySkin2Page(this.getClass().getSimpleName(), view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    protected Activity getActivityContext() {
        return activity;
    }


    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Requires an attached activity, because getActivityContext() is dereferenced without a check.
     */
    protected void hideMethodPanel() {
        View peekDecorView = getActivityContext().getWindow().peekDecorView();
        if (peekDecorView != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivityContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    /**
     * Returns false by default, and subclasses override to return true.
     */
    public boolean onKeyBack() {
        return false;
    }


    /**
     * Empty hook. The error view's retry listener calls it after switching to Loading.
     */
    protected void onRefreshData() {

    }

    public void setupErrorView(ViewGroup container) {
        // Null params make the container type decide the layout below.
        setupErrorView(container, null);
    }

    /**
     * Only changes params of an error view already created. Before that it does nothing.
     */
    public void setupErrorView(ViewGroup.LayoutParams lp) {
        if (errorView != null) {
            errorView.setLayoutParams(lp);
        }
    }

    protected void setupErrorView(ViewGroup container, ViewGroup.LayoutParams lp) {
        // Overridable createErrorView decides the concrete view, with DefaultErrorView by default.
        createErrorView(container.getContext());
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                // Loading is shown before the reload starts, so the user sees progress right after
                // tapping retry.
                setupErrorView(BaseErrorView.ErrorType.Loading);
                onRefreshData();
            }
        });

        if (lp == null) {
            // 这里写的不好需要添加的布局最好在这里添加margin,同时注意使用到这里的父布局，需要使用相对布局
            if (container instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.topMargin = getErrorViewTopMargin();
                // Inserted as the second child, so the container must already hold at least one
                // child or addView throws IndexOutOfBoundsException.
                container.addView(errorView, 1, layoutParams);
            } else if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                p.topMargin = getErrorViewTopMargin();
                container.addView(errorView, p);
            } else if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                p.topMargin = getErrorViewTopMargin();
                container.addView(errorView, p);
            }
        } else {
            container.addView(errorView, lp);
        }
    }

    protected int getErrorViewTopMargin() {
        // Default top margin is the shared head bar height, which leaves that area uncovered by
        // the error view.
        return getResources().getDimensionPixelSize(R.dimen.view_shared_headbar_height);
    }

    /**
     * Makes the error view visible with the given type. Calls before the view exists are ignored
     * and errorType is not stored.
     */
    public void setupErrorView(BaseErrorView.ErrorType errorType) {
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }

    protected void setEmptyErrorView(int imgResId, int txtResId) {
        if (errorView != null) {
            errorView.setEmptyDataImageResId(imgResId);
            errorView.setEmptyDataResId(txtResId);
        }
    }

    /**
     * The empty-data image and text are set before the type, so a NoData type shows them at once.
     */
    public void setupErrorView(BaseErrorView.ErrorType errorType, int emptyImgResId,
                               int emptyTxtResId) {
        setEmptyErrorView(emptyImgResId, emptyTxtResId);
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }


    /**
     * Shows the toast centered like showToastCenter, through the same ToastManager call.
     */
    public void showToast(String msg, ToastManager.TOAST_TYPE toastType) {
        if (getActivityContext() == null) {
            return;
        }
        ToastManager.getInstance().showToastCenter(getActivityContext(), msg, toastType);
    }

    public void showToast(int resid, ToastManager.TOAST_TYPE toastType) {
        if (getActivityContext() == null) {
            return;
        }
        ToastManager.getInstance().showToastCenter(getActivityContext(), resid, toastType);
    }

    public void showToastCenter(String msg, ToastManager.TOAST_TYPE toastType) {
        if (getActivityContext() == null) {
            return;
        }
        ToastManager.getInstance().showToastCenter(getActivityContext(), msg, toastType);
    }

    public void showToastCenter(int resid, ToastManager.TOAST_TYPE toastType) {
        if (getActivityContext() == null) {
            return;
        }
        ToastManager.getInstance().showToastCenter(getActivityContext(), resid, toastType);
    }

    /**
     * Returns the simple class name of this page.
     *
     * @return like: HomeFragment
     */
    public String getPageSimpleName() {
        return getClass().getSimpleName();
    }

    /**
     * Creates error view
     * <p>
     * We just create the {@link DefaultErrorView} as default view, if you want use other error
     * view, override this method.
     *
     * @param context Context.
     */
    protected void createErrorView(Context context) {
        // Only creates the view, and the caller attaches it.
        errorView = new DefaultErrorView(context);
    }

    /**
     * Hides the error view without removing it, so a later setupErrorView(ErrorType) can show it
     * again.
     */
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }


}
