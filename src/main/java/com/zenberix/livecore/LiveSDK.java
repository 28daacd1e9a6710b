/*
 * Process-wide static configuration and the entry point for joining a live room. Deploy source and
 * type fall back to WENZAIZHIBO and Product when they are read unset. enterRoom may quit the
 * previous room, initialises Rock logging and builds a LiveRoomImpl. It then checks the arguments
 * and, if they pass, configures and enters the room; on a failed check it reports error -6 to the
 * listener and still returns the room, which has not been entered. roomInstance and
 * roomInstanceMark carry state across calls, so a later entry can quit the earlier room and report
 * itself as a repeat.
 */
package com.zenberix.livecore;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zenberix.live.infs.log.rock.Rock;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPError;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.context.LiveRoomImpl;
import com.zenberix.livecore.launch.LPLaunchListener;
import com.zenberix.livecore.utils.InjectControl;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.log.ZenbeRixFileLogger;
import com.zenberix.wzzbvideoplayer.constant.HostConfig;

import java.util.HashMap;

public class LiveSDK {
    /**
     * Stays unset until initSource is called; getDeploySource supplies the default.
     */
    private static LPConstants.LPDeploySource deploySource;
    private static LPConstants.LPDeployType deployType;
    /**
     * Public mutable statics shared process-wide; setUserState writes lpUserState.
     */
    public static LPConstants.LPUserState lpUserState = LPConstants.LPUserState.Online;
    // 课栈模板默认为标准模式
    public static LPConstants.ClassTemplateType templateType = LPConstants.ClassTemplateType.STANDARD;

    public static LPConstants.LiveVideoPlayStatus videoPlayStatus = LPConstants.LiveVideoPlayStatus.UNKNOW;

    public static LPConstants.TeacherStreamLayoutType teacherStreamLayoutType = LPConstants.TeacherStreamLayoutType.UNKNOW;

    // xstream 是否为 1V1 教室
    public static Boolean xstream1V1RoomType = false;
    // 强制走 TRTC
    public static Boolean XstreamForcedTRTC = false;

    public static String XMPP = "";

    /**
     * The last room entered while InjectControl reports room-instance mode; the next enterRoom in
     * that mode quits it first.
     */
    public static LiveRoom roomInstance = null;
    /**
     * Set at the end of each enterRoom that passes the checks and never cleared here, so every
     * later call sees isReEnter as true.
     */
    public static boolean roomInstanceMark = false;

    public static void initSource(LPConstants.LPDeploySource source) {
        deploySource = source;
    }

    /**
     * 已弃用
     */
    @Deprecated
    public static void init(LPConstants.LPDeployType type) {
        deployType = type;
    }

    public static LiveRoom enterRoom(Context context, final long roomId, final String userNumber, final String userName,
                                     final String token, final LPConstants.LPUserType userType, String nickName,
                                     final String sign, String h5Auth, WZLRoomParam params,
                                     final LPLaunchListener launchListener) {
        // Delegates with null teamworkId and teamworkGroupId, so this overload fails the check
        // when the template is TEAMWORK.
        return enterRoom(context, roomId, userNumber, userName, token, userType, nickName, sign, h5Auth, null, null, params, launchListener);
    }

    /**
     * 统一入口
     *
     * @param context        上下文
     * @param roomId         roomId
     * @param userNumber     UserNumber
     * @param userName       UserName
     * @param userType       UserType
     * @param nickName       函数API调用者自定义昵称
     * @param sign           sign
     * @param launchListener 进入结果回调
     */
    public static LiveRoom enterRoom(Context context, long roomId, String userNumber, String userName, String token,
                                     final LPConstants.LPUserType userType, String nickName, String sign, String h5Auth,
                                     String teamworkId, String teamworkGroupId, WZLRoomParam roomParam, final LPLaunchListener launchListener) {
        // The previous room is quit only in room-instance mode. isReEnter is then captured from
        // roomInstanceMark before this call can set it, so the first successful entry in a process
        // reports false.
        if (roomInstance != null && InjectControl.INSTANCE.isRoomInstance()) {
            // 防止多个 LiveRoom 实例的存在
            roomInstance.quitRoom();
        }
        // 是否为二次进入教室
        boolean isReEnter = roomInstanceMark;

        // 初始化 Rock
        if (context == null) throw new NullPointerException("context is null");
        // Rock is given the Application derived from the context, which is why a null context
        // throws above before any room exists. getDeployType() supplies Product if no type was
        // set.
        Rock.INSTANCE.initRock((Application) context.getApplicationContext(), userNumber, "1", getDeployType().getType());

        // The room is created before the checks, so each early return hands back a non-null room
        // that has not been entered.
        LiveRoomImpl liveRoom = new LiveRoomImpl(context);

        // Checks run in order: roomId, user fields, sign, then teamwork ids. The first failure
        // reports LPError -6 with a message and an empty second argument; for example, roomId -1
        // gives "roomId < 0", while roomId 0 passes.
        if (roomId < 0) {
            if (launchListener != null) {
                launchListener.onLaunchError(new LPError(-6L, "roomId < 0"), "");
            }
            return liveRoom;
        }

        if (TextUtils.isEmpty(userNumber) || TextUtils.isEmpty(userName) || userType == null) {
            if (launchListener != null) {
                launchListener.onLaunchError(new LPError(-6L, "userNumber == null || userName == null || userType == null"), "");
            }
            return liveRoom;
        }

        if (TextUtils.isEmpty(sign)) {
            if (launchListener != null) {
                launchListener.onLaunchError(new LPError(-6L, "sign == null"), "");
            }
            return liveRoom;
        }

        // A null nickname becomes empty before entry, while token and h5Auth are passed as given.
        if (nickName == null) {
            nickName = "";
        }

        // Teamwork ids are required only for the TEAMWORK template; for other templates they are
        // still set on the room, even when null.
        if (getTemplateType() == LPConstants.ClassTemplateType.TEAMWORK) {
            if (TextUtils.isEmpty(teamworkGroupId) || TextUtils.isEmpty(teamworkId)) {
                if (launchListener != null) {
                    launchListener.onLaunchError(new LPError(-6L, "teamworkGroupId == null || teamworkId == null"), "");
                }
                return liveRoom;
            }
        }
        liveRoom.setTeamworkId(teamworkId);
        liveRoom.setTeamworkGroupId(teamworkGroupId);
        liveRoom.setRoomParam(roomParam);
        liveRoom.enterRoom(roomId, userNumber, userName, token, userType, nickName, sign, h5Auth, launchListener);
        // A repeat entry with a hubble manager sends a report event with report_type "-1".
        if (isReEnter && liveRoom.getHubbleManager() != null) {
            boolean isRoomMain = InjectControl.INSTANCE.isRoomInstance();
            LPFileLog.d(LiveSDK.class, "roomInstance double: " + isRoomMain);
            HashMap<String, String> map = new HashMap<>();
            map.put("report_type", "-1");
            liveRoom.getHubbleManager().sendCommondEventIDReport("13196471615580160", map);
        }
        // The room is stored for the next call only in room-instance mode.
        if (InjectControl.INSTANCE.isRoomInstance()) {
            roomInstance = liveRoom;
            LPFileLog.d(LiveSDK.class, "set roomInstance");
        }
        roomInstanceMark = true;
        return liveRoom;
    }

    public static LPConstants.LPDeployType getDeployType() {
        // Defaults to Product on first read when init was never called; a later init call still
        // replaces it.
        if (deployType == null) {
            deployType = LPConstants.LPDeployType.Product;
        }
        return deployType;
    }

    /**
     * 设置用户状态
     */
    public static void setUserState(LPConstants.LPUserState state) {
        lpUserState = state;
    }

    public static LPConstants.TeacherStreamLayoutType getTeacherStreamLayoutType() {
        return teacherStreamLayoutType;
    }

    // 获取当前课堂课栈模板
    public static LPConstants.ClassTemplateType getTemplateType() {
        return templateType;
    }

    public static LPConstants.LPDeploySource getDeploySource() {
        // Defaults to WENZAIZHIBO on first read when initSource was never called.
        if (deploySource == null) {
            deploySource = LPConstants.LPDeploySource.WENZAIZHIBO;
        }
        return deploySource;
    }

    /**
     * 设置环境根域名
     */
    public static void setBaseUrl(String domain, String domainBackup) {
        // Both domains are forwarded unchanged to LPConstants.
        LPConstants.setBaseUrl(domain, domainBackup);
    }

    /**
     * 设置 GT iLive 域名备份
     */
    public static void setGtIliveDnBackup(String url) {
        LPConstants.setGTIliveDnBackup(url);
    }

    /**
     * 设置 zenberix 域名备份
     */
    public static void setZenberixDnBackup(String url) {
        // The same backup host goes to LPConstants, HostConfig and the file logger.
        LPConstants.setZenberixDnBackup(url);
        HostConfig.setZenberixDnBackup(url);
        // 日志备份域名
        ZenbeRixFileLogger.getInstance().setZenberixDnBackup(url);
    }

}
