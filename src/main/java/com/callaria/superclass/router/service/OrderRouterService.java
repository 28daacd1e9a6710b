package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * chapterCount is a String even though it is a count; shareSource and buyNumber are ints.
 */
public interface OrderRouterService extends IProvider {
    /**
     * 打开分享弹窗
     *
     * @param activity
     * @param shareId
     * @param shareSource
     * @param chapterCount
     */
    void showSharePopup(Context activity, String shareId, int shareSource, String chapterCount,
                        int buyNumber);
}
