package com.callaria.superclass.common.livingreminder;

import android.content.Context;

import com.callaria.superclass.common.livingreminder.api.LivingReminderDialog;
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData;
import com.callaria.superclass.common.livingreminder.util.LivingReminderRequest;

import java.util.List;

public class LivingReminderManager {
    private final LivingReminderDialog dialog;
    private static List<LivingSuspendCourseData.PopUpRemind> popUpRemindList;
    private static LivingReminderManager instance;

    private LivingReminderManager(Context context, LivingReminderRequest.OnlyOneViewListener listener) {
        dialog = new LivingReminderDialog(context, listener);
    }

    /**
     * The static list is replaced on every call. Context and listener are used only by the call
     * that creates the instance.
     */
    public static LivingReminderManager getInstance(Context context, List<LivingSuspendCourseData.PopUpRemind> list, LivingReminderRequest.OnlyOneViewListener listener) {
        popUpRemindList = list;
        if (instance == null) {
            synchronized (LivingReminderManager.class) {
                if (instance == null) {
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
