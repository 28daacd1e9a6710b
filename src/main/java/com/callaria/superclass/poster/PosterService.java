/*
 * Registers an ARouter service at /poster/service that hands the linker to SplashPosterRuntime and
 * starts SplashBannerPreloader on preload. init(Context) does nothing.
 */
package com.callaria.superclass.poster;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.router.IPosterService;
import com.callaria.superclass.router.PosterLinker;
import com.callaria.superclass.task.poster.SplashBannerPreloader;

@Route(path = "/poster/service")
public class PosterService implements IPosterService {

    @Override
    public void init(Context context) {
        // do nothing.
    }

    @Override
    public void posterInit(PosterLinker linker) {
        SplashPosterRuntime.init(linker);
    }

    @Override
    public void preload() {
        SplashBannerPreloader.preload();
    }
}
