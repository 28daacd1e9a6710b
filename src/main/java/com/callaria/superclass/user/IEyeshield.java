package com.callaria.superclass.user;

import android.app.Application;
import android.content.Context;

/** The eye-protection filter that EyeNurse switches (LowEyeshield, HighEyeshield); it follows the app's activities. */
public interface IEyeshield extends Application.ActivityLifecycleCallbacks {

    void init(Application app, boolean isOpened);

    void openEyeshield(Context context);

    void closeEyeshield(Context context);

    boolean isEyeshieldOpened(Context context);
}
