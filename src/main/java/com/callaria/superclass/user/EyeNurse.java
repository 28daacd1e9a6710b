/*
 * Singleton front for the eye-protection filter. It delegates to the LowEyeshield implementation
 * and stores the on/off state in CommonPrefHelper. init must run first: it passes the stored state
 * to the implementation, and until then every call is a no-op or returns false.
 */
package com.callaria.superclass.user;

import android.app.Application;
import android.content.Context;

import com.callaria.superclass.base.storage.CommonPrefHelper;

/**
 * 护眼管理类
 */
public class EyeNurse {

    private static final String KEY_EYESHIELD = "eyeshield";

    /**
     * This stays null until init runs, and the null checks below depend on that.
     */
    private IEyeshield mEyeshield;

    private static class EyeNurseHolder {

        private static final EyeNurse INSTANCE = new EyeNurse();
    }

    public static EyeNurse getInstance() {
        return EyeNurseHolder.INSTANCE;
    }

    private EyeNurse() {
    }

    public void init(Application app) {
        mEyeshield = LowEyeshield.getInstance();
        // The persisted flag is read here, so an overlay created later starts in the state saved
        // from the previous session.
        mEyeshield.init(app, getEyeshieldStatus(app));
    }

    public boolean isEyeshieldOpened(Context context) {
        if (mEyeshield == null) {
            return false;
        }
        return mEyeshield.isEyeshieldOpened(context);
    }

    public void setEyeshieldOpen(Context context, boolean open) {
        if (mEyeshield == null) {
            return;
        }
        if (open) {
            mEyeshield.openEyeshield(context);
        } else {
            mEyeshield.closeEyeshield(context);
        }
        // The new state is written to preferences only after the implementation applies it.
        setEyeshieldStatus(context, open);
    }

    private static Boolean getEyeshieldStatus(Context context) {
        return CommonPrefHelper.getInstance(context).getBoolean(KEY_EYESHIELD);
    }

    private static void setEyeshieldStatus(Context context, boolean visibility) {
        CommonPrefHelper accountPref = CommonPrefHelper.getInstance(context);
        accountPref.putBoolean(KEY_EYESHIELD, visibility);
    }

}
