/*
 * Wraps a view inflated from getLayoutId so it can be set up and torn down apart from an
 * activity's own layout. The layout is inflated in the constructor, so getLayoutId runs before
 * subclass fields are initialised. Callers add getContentView to a parent, call layout to run init
 * and then initListener, and call onDestroy to run destroy.
 */
package com.valravia.android.zenberix_basesdk.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;

/**
 * <p>
 *
 * @Description 前端view封装
 */
public abstract class BaseBusinessView {

    private View contentView;

    private Activity context;
    private String viewTag;

    public BaseBusinessView(Context ctx) {
        // Any Context that is not an Activity throws at construction.
        if (!(ctx instanceof Activity)) {
            throw new RuntimeException("content must be activity");
        }
        this.context = (Activity) ctx;
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);

    }


    protected View fvId(@IdRes int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    protected Activity getBVContext() {
        return context;
    }

    /**
     * 初始化
     */
    public void layout() {
        init();
        initListener();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 设置界面显示
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void init();

    /**
     * 监听器初始化相关
     */
    protected abstract void initListener();

    public String getViewTag() {
        return viewTag;
    }

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
    }

    public void onDestroy() {
        destroy();
    }

    /**
     * 销毁的时候处理相关逻辑
     */
    protected abstract void destroy();

}
