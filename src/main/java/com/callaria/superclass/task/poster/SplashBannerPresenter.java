/*
 * Decides at launch whether to show the cached splash poster and, if so, puts a SplashView on the
 * given root. showSplash resolves the poster first. It needs a stored banner with material extra,
 * its image file on disk and a current show time. A fresh server list must then still contain that
 * banner within its show window. Any failure reports onSplashDismiss so the caller can move on;
 * success shows the view and marks the launch splash in SplashPosterRuntime.
 */
package com.callaria.superclass.task.poster;

import android.content.Context;
import android.view.ViewGroup;

import com.callaria.superclass.account.AccountUtils;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.banner.utils.SplashBannerJumpManager;
import com.callaria.superclass.poster.SplashPosterRuntime;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.List;

public class SplashBannerPresenter {
    private ValdeNixBanner banner;
    private File posterFile;
    private Context context;
    private SplashBannerListener listener;
    private SplashView splashView;

    public SplashBannerPresenter(Context context) {
        this.context = context;
    }

    /**
     * 打开拉取走服务端数据的检验
     */
    private void resolveSplashPoster(@NonNull FinishCallback finishCallback) {
        // Takes the preloaded banner if any; getDisplayPoster never returns null, so banner is
        // non-null past this point.
        banner = SplashBannerPreloader.getPreloadBanner();
        if (null == banner) {
            banner = SplashBannerUtil.getDisplayPoster(context);
        }
        if (banner.name == null
                || banner.material == null
                || banner.material.extra == null) {
            finishCallback.onFinish(false);
            return;
        }
        // Here banner.name is the icon URL's last segment, the same name DownloadImageService
        // saved the file under.
        posterFile = SplashBannerUtil.getLastPosterFile(context, banner.name);
        if (!posterFile.exists()
                || !posterFile.isFile()
                || !banner.isShowTime()) {
            finishCallback.onFinish(false);
            return;
        }
        // The local checks passed; the server list now decides, so a banner removed or expired
        // remotely is not shown.
        ValdeNixBannerDataModel.loadBannerData(context, "SPLASH_PAGE",
                new ValdeNixBannerDataModel.LoadBannerAbsListener() {
                    @Override
                    public void onBannerListLoadSuccess(List<ValdeNixBanner> bannerList) {
                        super.onBannerListLoadSuccess(bannerList);
                        boolean show = false;
                        // An empty list clears the stored banner JSON for this grade and the jump
                        // state.
                        if (bannerList == null || bannerList.size() == 0) {
                            CommonPrefHelper.getInstance(context).setLaunchScreenPoster(posterFile.getName(), "", AccountUtils.getGradeId(context));
                            SplashBannerJumpManager.INSTANCE.clear();
                        } else {
                            for (int i = 0; i < bannerList.size(); i++) {
                                bannerList.get(i).posterName = bannerList.get(i).name;
                                // Matches on posterName from the stored JSON; a match refreshes
                                // the stored banner, and show is set only if the refreshed banner
                                // is in its show window.
                                if (bannerList.get(i).name.equals(banner.posterName)) {
                                    SplashBannerUtil.saveLaunchPoster(context, posterFile.getName(), bannerList.get(i));
                                    if (bannerList.get(i).isShowTime()) {
                                        show = true;
                                    }
                                }
                            }
                        }
                        // The file is deleted whenever the server does not confirm it, so a later
                        // PosterManager run downloads it again if it is still listed.
                        if (!show) {
                            posterFile.delete();
                        }
                        finishCallback.onFinish(show);
                    }

                    @Override
                    public void onLoadFail() {
                        super.onLoadFail();
                        // A failed request hides the splash for this launch but keeps the file and
                        // the stored banner.
                        finishCallback.onFinish(false);
                    }
                });
    }

    public void cancel() {
        if (splashView != null) {
            splashView.dismiss();
        }
    }


    /**
     * Only drops the reference; removing the view from screen is left to cancel.
     */
    public void release() {
        if (splashView != null) {
            splashView = null;
        }
    }

    public void setSplashListener(SplashBannerListener listener) {
        this.listener = listener;
    }

    public void showSplash(ViewGroup rootView) {
        resolveSplashPoster(value -> {
            if (value) {
                splashView = new SplashView(context);
                // Uses the banner as resolved locally, not the refreshed copy saved from the
                // server list.
                splashView.setData(banner, posterFile);
                splashView.setSplashListener(listener);
                splashView.show(rootView);   //show splash banner
                SplashPosterRuntime.markLaunchSplash();
            } else {
                if (listener != null) {
                    listener.onSplashDismiss();
                }
            }
        });
    }
}
