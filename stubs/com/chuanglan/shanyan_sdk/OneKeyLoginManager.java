// Stand-in for the ShanYan one-key login SDK's entry point (com.chuanglan.shanyan_sdk.OneKeyLoginManager),
// which no registry serves. Written from the app's calls only. There is no carrier gateway here, so
// init reports failure, phone-info prefetch fails and the auth page can't be opened: callers fall
// back to SMS login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.widget.CheckBox;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Result code used for "not available on this device". */
    public static final int CODE_UNAVAILABLE = 1023;

    private static volatile OneKeyLoginManager instance;

    private Context context;
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private boolean checkBoxValue;
    private ActionListener actionListener;
    private CheckBox privacyCheckBox;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (OneKeyLoginManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        if (listener != null) {
            listener.getInitStatus(CODE_UNAVAILABLE, "{\"innerDesc\":\"one-key login not available\"}");
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) {
            listener.getPhoneInfoStatus(CODE_UNAVAILABLE, "{\"innerDesc\":\"no carrier gateway\"}");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    public void setCheckBoxValue(boolean checked) {
        checkBoxValue = checked;
    }

    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener,
            OneKeyLoginListener loginListener) {
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, "{\"innerDesc\":\"auth page not available\"}");
        }
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /** The auth page's privacy box; the stand-in has no auth page, so it's a detached box. */
    public CheckBox getPrivacyCheckBox() {
        if (privacyCheckBox == null && context != null) {
            privacyCheckBox = new CheckBox(context);
            privacyCheckBox.setChecked(checkBoxValue);
        }
        return privacyCheckBox;
    }

    public void finishAuthActivity() {
    }

    public void clearScripCache(Context context) {
    }
}
