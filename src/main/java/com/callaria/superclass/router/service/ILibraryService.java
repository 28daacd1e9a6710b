package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 素材库服务
 */
public interface ILibraryService extends IProvider {

    /**
     * 视频播放进度更新
     */
    void onMaterialVideoProgressChanged();
}
