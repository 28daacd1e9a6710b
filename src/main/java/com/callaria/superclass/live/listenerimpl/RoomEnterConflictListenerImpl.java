/*
 * Handles the SDK's report that the same account entered the room elsewhere. It shows a centered
 * error toast, tells the SDK to leave the room through the supplied callback, and sets a
 * crash-reporting user scene tag. initInstance keeps nothing, so onConflict relies only on the
 * context passed to it.
 */
package com.callaria.superclass.live.listenerimpl;

import android.content.Context;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.auto.service.AutoService;
import com.zenberix.livecore.context.LPConstants;

import java.io.Serializable;
import java.util.HashMap;

@AutoService(LiveSDKWithUI.LPSaveInstanceListener.class)
public class RoomEnterConflictListenerImpl implements LiveSDKWithUI.RoomEnterConflictListener {

    @Override
    public void initInstance(Context context, HashMap<String, Serializable> extraData) {

    }

    @Override
    public void onConflict(Context context, LPConstants.LPEndType endType, LiveSDKWithUI.LPRoomExitCallback lpRoomExitCallback) {
        ToastManager.getInstance().showToastCenter(context, R.string.status_sign_in_other_device_content, ToastManager.TOAST_TYPE.ERROR);
        lpRoomExitCallback.exit();
        BuglyUtil.setUserSceneTag(context, 109401);
    }
}
