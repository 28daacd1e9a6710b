/*
 * Poster provider contract: posterInit receives host callbacks, and preload starts preloading.
 */
package com.callaria.superclass.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPosterService extends IProvider {
    void posterInit(PosterLinker gtInterface);

    /**
     * 预加载
     */
    void preload();
}
