package com.callaria.superclass.common.livingreminder;

import android.content.Context;

import com.callaria.superclass.common.livingreminder.api.LivingReminderDialog;
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData;
import com.callaria.superclass.common.livingreminder.util.LivingReminderRequest;

import java.util.List;

public class LivingReminderManager {
    private final LivingReminderDialog dialog;
    private final Context context;
    private static List<LivingSuspendCourseData.PopUpRemind> popUpRemindList;
    private static LivingReminderManager instance;

    private LivingReminderManager(Context context, LivingReminderRequest.OnlyOneViewListener listener) {
        this.context = context;
        dialog = new LivingReminderDialog(context, listener);
    }

    /**
     * The static list is replaced on every call. The instance is created again whenever the
     * context differs from the one it was built with; the listener of the call that creates it is
     * kept for that context.
     */
    public static LivingReminderManager getInstance(Context context, List<LivingSuspendCourseData.PopUpRemind> list, LivingReminderRequest.OnlyOneViewListener listener) {
        popUpRemindList = list;
        if (instance == null || instance.context != context) {
            synchronized (LivingReminderManager.class) {
                if (instance == null || instance.context != context) {
                    instance = new LivingReminderManager(context, listener);
                }
            }
        }
        return instance;
    }

    /**
     * Pushes the latest list into the dialog each time it is fetched.
     */
    public LivingReminderDialog getDialog() {
        dialog.updateData(popUpRemindList);
        return dialog;
    }

}
