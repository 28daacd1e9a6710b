/*
 * Decides whether the return-retention popup may show, and opens it. A per-day show counter and
 * the last check time are kept in CommonPrefHelper preferences, and the banner list is shared
 * through GlobalData. getReturnPopupData fetches banners only when GlobalData holds none.
 * canDisplayRetailPopup gates on the context, the banners, the scene and the daily count.
 * openDialog shows the dialog and reports exposure for the banner picked by the current count.
 * setClickGiveUpListener only takes effect after openDialog, because the dialog field is null
 * until then.
 */
package com.callaria.superclass.courser.utils;

import android.app.Activity;
import android.content.Context;

import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.image.utils.DateUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.ui.dialog.ReturnRetainDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReturnRetainDialogManager {
    /*弹窗展示场景*/
    private final int displayScene;

    private List<ValdeNixBanner> bannerList;
    private ReturnRetainDialog dialog;

    private ReturnRetainDialogManager(int displayScene) {
        this.displayScene = displayScene;
    }

    /**
     * Each call builds a new instance, so bannerList and dialog belong to that caller alone.
     */
    public static ReturnRetainDialogManager getInstance(int displayScene) {
        return new ReturnRetainDialogManager(displayScene);
    }

    /**
     * 判断是否可以展示挽留弹窗
     */
    public boolean canDisplayRetailPopup(Context context) {
        boolean beShown = false;
        // Every condition must hold before the daily counter is read or changed. Otherwise beShown
        // stays false.
        if (!invalidContext(context) && GlobalData.getInstance().getBannerList().size() > 0 &&
                (displayScene == 2 || (displayScene == 1 && !GlobalData.getInstance().isBackFromClassCourseDetailActivity())
                )) {
            Calendar preCalendar = Calendar.getInstance();
            long preTimeStamp = CommonPrefHelper.getInstance(context).getReturnRetainTimeStamp();
            preCalendar.setTime(new Date());
            Calendar lastShownCalendar = Calendar.getInstance();
            lastShownCalendar.setTimeInMillis(preTimeStamp);
            // Example: the last check was yesterday, so the count resets to 1. Later checks the
            // same day raise it to 2, then to 3, and then return false. That allows at most three
            // shows per day.
            if (!DateUtils.sameDay(preCalendar, lastShownCalendar)) {//当期是第一次显示弹窗
                CommonPrefHelper.getInstance(context).setReturnRetainShowCount(1);
                beShown = true;
            } else if (CommonPrefHelper.getInstance(context).getReturnRetainShowCount() >= 3) {//每天显示三次
                beShown = false;
            } else {//每天第一次，第二次
                int showCount = CommonPrefHelper.getInstance(context).getReturnRetainShowCount() + 1;
                CommonPrefHelper.getInstance(context).setReturnRetainShowCount(showCount);
                beShown = true;
            }
        }

        // Saved on every call with a valid Activity, even when nothing is shown. The same-day test
        // therefore compares against the last check, not the last show.
        if (!invalidContext(context)) {
            //本次显示时间戳保存用于比对是同一天
            CommonPrefHelper.getInstance(context).setReturnRetainTimeStamp(Calendar.getInstance().getTimeInMillis());
        }

        // The banner is chosen by the current count, so without a drawable for it a count raised
        // by this check is lowered by one. GlobalData then gets this instance's bannerList, which
        // is null unless this instance's load succeeded.
        if (!hasDisplayableBanner(context)) {//本次不显示需要再减一
            // The count was raised above only when beShown is true, so only then is the raise
            // undone.
            if (beShown) {
                int showCount = CommonPrefHelper.getInstance(context).getReturnRetainShowCount();
                CommonPrefHelper.getInstance(context).setReturnRetainShowCount(showCount - 1);
            }
            GlobalData.getInstance().setBannerList(bannerList);
            return false;
        }
        return beShown;
    }

    /**
     * 拉取运营后台弹窗数据
     */
    public void getReturnPopupData(Context context) {
        if (GlobalData.getInstance().getBannerList().size() <= 0) {
            ValdeNixBannerDataModel.loadBannerData(context, "APP_RETURN_BANNER", new ValdeNixBannerDataModel.LoadBannerAbsListener() {
                @Override
                public void onBannerListLoadSuccess(List<ValdeNixBanner> bannerList) {
                    super.onBannerListLoadSuccess(bannerList);
                    // Kept on this instance so canDisplayRetailPopup can put this list back into
                    // GlobalData.
                    ReturnRetainDialogManager.this.bannerList = bannerList;
                    GlobalData.getInstance().setBannerList(bannerList);
                }
            });
        }
    }

    /**
     * 开启弹窗界面
     */
    public void openDialog(Context context) {
        if (invalidContext(context)) return;
        dialog = new ReturnRetainDialog(context);
        // The banner index is the current show count. This call only reads the count and never
        // changes it.
        ValdeNixBanner banner = GlobalData.getInstance().getBanner(CommonPrefHelper.getInstance(context).getReturnRetainShowCount());
        BannerUtils.exposureHubble(context, banner, 0);
        dialog.show();
        GTLoganUtil.w("弹出挽留弹窗");
    }

    /**
     * Does nothing if openDialog has not created a dialog yet.
     */
    public void setClickGiveUpListener(ReturnRetainDialog.OnClickGiveUpListener listener) {
        if (dialog != null) {
            dialog.setOnClickGiveUpListener(listener);
        }
    }

    private boolean hasDisplayableBanner(Context context) {
        ValdeNixBanner returnRetainBanner = GlobalData.getInstance().getBanner(CommonPrefHelper.getInstance(context).getReturnRetainShowCount());
        if (returnRetainBanner != null && returnRetainBanner.getDrawable() != null) {
            return true;
        }
        return false;
    }

    private boolean invalidContext(Context context) {
        // Any context that is not an Activity, or an Activity that is finishing, is treated as
        // unusable.
        return !(context instanceof Activity) || ((Activity) context).isFinishing();
    }


}
