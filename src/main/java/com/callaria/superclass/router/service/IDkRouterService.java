/*
 * Declares an ARouter provider with a single call that opens a page for a given URL string from a
 * Context.
 */
package com.callaria.superclass.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 蒲公英路由
 * @name IDkRouterService
 */
public interface IDkRouterService extends IProvider {

    void jumpToGTUIPage(Context context, String url);

}
