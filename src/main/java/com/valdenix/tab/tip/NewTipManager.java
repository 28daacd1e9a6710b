/*
 * Decides whether the tab bar shows or hides the new-item tip on the MySuperHighFragment tab,
 * based on the sign-in state and the mini program data stored in shared preferences. A single
 * lazily created instance is shared through getInstance.
 */
package com.valdenix.tab.tip;

import com.valdenix.tab.data.TabFlag;
import com.valdenix.tab.logic.TabBar2;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.CommonPrefHelper;

import java.util.Map;

public class NewTipManager {

    private static NewTipManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized NewTipManager getInstance() {

        if (instance == null) {
            instance = new NewTipManager();
        }
        return instance;
    }

    /**
     * 取消小程序新手引导
     */
    public void dissmissMiniProgramTip(TabBar2 tabBar2) {
        // Acts only for a signed-in user with stored mini program data: it records the flag in
        // preferences and then re-evaluates the tip through showMiniProgramTip.
        if(SignInUser.getInstance().isSignIn() && CommonPrefHelper.getInstance(Env.getApplicationContext()).getMiniProgramData() != null) {
            CommonPrefHelper.getInstance(Env.getApplicationContext()).setShowMiniProgram();
            showMiniProgramTip(tabBar2);
        }
    }

    /**
     * 展示小程序
     */
    public void showMiniProgramTip(TabBar2 tabBar2) {
        Map data = CommonPrefHelper.getInstance(Env.getApplicationContext()).getMiniProgramData();
         // The tip is shown only when every check passes, including openStatus equal to 0. That
         // value is unboxed as a Double, so a stored value of another type throws
         // ClassCastException. When any check fails, the tip is hidden, provided a tab bar was
         // given.
         if(SignInUser.getInstance().isSignIn()&& data != null && data.size() > 0 && CommonPrefHelper.getInstance(Env.getApplicationContext()).isShowMiniProgram() && data.get("openStatus") != null && (double)data.get("openStatus") == 0 && tabBar2 != null) {
             tabBar2.showNewTip(TabFlag.MySuperHighFragment, true, 0);
         } else {
             if(tabBar2 != null) {
                 tabBar2.hideNewTip(TabFlag.MySuperHighFragment);
             }
         }
    }
}
