package com.callaria.superclass.courser.common.util;

import android.content.Context;

import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.api.ValdeNixBannerDataModel;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.banner.utils.FilterBannerUtils;
import com.callaria.superclass.courser.common.data.GlobalData;

/**
 * What the course module does once a user has signed in.
 */
public class AfterLoginExecuteForCourseUtils {

    /**
     * A signed-out tap on the new-bag popup (login type LOGIN_BY_NEW_BAG_POPUP, its banner slot
     * APP_NEW_DIALOG) or on the new-bag float (LOGIN_BY_NEW_BAG_FLOAT_WINDOW, slot
     * APP_NEW_FIX_DIALOG) sent the user to sign in: the slot's banner is asked for again, now for
     * the signed-in user, and its target opened. The login type is used once (reset to
     * LOGIN_DEFAULT); any other sign-in does nothing here.
     */
    public static void requestNewBagDataAndJump(Context context) {
        int loginType = GlobalData.getInstance().getLoginType();
        GlobalData.getInstance().setLoginType(GlobalData.LOGIN_DEFAULT);
        String slot;
        if (loginType == GlobalData.LOGIN_BY_NEW_BAG_POPUP) {
            slot = "APP_NEW_DIALOG";
        } else if (loginType == GlobalData.LOGIN_BY_NEW_BAG_FLOAT_WINDOW) {
            slot = "APP_NEW_FIX_DIALOG";
        } else {
            return;
        }
        FilterBannerUtils.requestFilterBanner(context, slot, new ValdeNixBannerDataModel.LoadBannerAbsListener() {
            @Override
            public void onFirstIconUrlSuccess(String url, ValdeNixBanner banner) {
                super.onFirstIconUrlSuccess(url, banner);
                BannerUtils.jumpToActivity(context, banner);
            }
        });
    }
}
