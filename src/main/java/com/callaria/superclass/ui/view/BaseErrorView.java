/*
 * Abstract FrameLayout base for error, empty and loading state views. It stores the state that
 * subclasses read and write: the current ErrorType, the refresh listener, the empty-state text and
 * image resource ids, an extra hint, and a flag for whether a loading animation may start.
 * Subclasses supply the widgets and the display for each type through the abstract methods,
 * chiefly setErrorType.
 */
package com.callaria.superclass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callaria.superclass.gtui.widget.button.GTUIButton;

public abstract class BaseErrorView extends FrameLayout {

    /**
     * Starts true and is only reported by canLoadingAnimStart; no shown code here changes it, so
     * any update is up to subclasses.
     */
    protected boolean mIsCanLoadingAnimStart = true;
    protected ErrorListener errorlistener;
    /**
     * Null until a subclass assigns it, and getErrorType returns whatever was last stored.
     */
    protected ErrorType errorType;

    /**
     * Both ids are only stored here and stay zero until set; how they are used is up to
     * subclasses.
     */
    protected int emptyDataResId;
    protected int emptyDataImageResId;
    protected CharSequence extraErrorViewHint;

    public BaseErrorView(Context context) {
        super(context);
    }

    public BaseErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 错误类型
     */
    public enum ErrorType {
        NoData,//空数据
        NoDataForStudy,//空数据，主要是学习时候用到
        Unlogin,//未登录错误
        EmptyForSearch,//空数据，这个是搜索时候使用到
        Error,//错误
        NetworkNotAvailable,//无网状态
        ComingSoon,//即将发布
        Delete,//数据已删除
        TaskRunning,//任务运行中
        Finish,//完成
        Loading,//页面渲染等待
        SweepLoading,//页面透明渲染等待
        CustomError //自定义错误
    }

    public void setErrorListener(ErrorListener errorlistener) {
        this.errorlistener = errorlistener;
    }

    /**
     * 判断加载动画是否可以开始
     *
     * @return 是否可以开始
     */
    public boolean canLoadingAnimStart() {
        return mIsCanLoadingAnimStart;
    }

    public void setEmptyDataImageResId(int emptyDataImageResId) {
        this.emptyDataImageResId = emptyDataImageResId;
    }

    public void setEmptyDataResId(int emptyDataResId) {
        this.emptyDataResId = emptyDataResId;
    }

    /**
     * 获取刷新按钮
     */
    public abstract GTUIButton getRefreshButton();

    /**
     * 错误类型设定接口,由具体View 实现
     */
    public abstract void setErrorType(ErrorType errortype);

    public abstract void showRefreshButton(boolean showRefreshButton);

    public abstract TextView getErrorTextView();

    public interface ErrorListener {
        /**
         * Callback for a refresh request from the error view; subclasses decide when it fires.
         */
        void OnErrorRefresh();
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    /**
     * Only stores the text, and a subclass decides when it is shown.
     */
    public void setExtraErrorViewHint(CharSequence extra) {
        extraErrorViewHint = extra;//用于其他额外文案
    }
}
