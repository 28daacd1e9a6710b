package com.callaria.superclass.router.service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Builds a Fragment that hosts an RN module; the caller attaches it to its own container.
 */
public interface ITouchRNMainFragmentService extends IProvider  {

    /**
     * @param fragmentName    RN页面的运行模块名
     * @param params          转发给RN的参数
     * @param isDebug         是否开启RN的调试模式
     * @param needHead
     * @return
     */
    Fragment touchRNMainFragment(String fragmentName, Bundle params, boolean isDebug, boolean needHead);

}
