/*
 * Supplies one reminder page per list entry for the dialog's pager, showing lesson name, subject,
 * tag, time range and teacher. The enter button opens the live room or the playback for that
 * lesson. Both the enter button and the close button then send a cancel request and remove the
 * entry from the list shared with the dialog. Removing the last entry dismisses the dialog through
 * the listener. Otherwise notifyDataSetChanged and a POSITION_NONE answer from getItemPosition
 * make the pager rebuild every page, so each click listener's captured position matches the
 * shortened list.
 */
package com.callaria.superclass.common.livingreminder.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.livingreminder.LivingReminderManager;
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData;
import com.callaria.superclass.common.livingreminder.util.LivingReminderRequest;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.studyapi.IStudyService;
import com.callaria.superclass.ui.base.adapter.RecyclingPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LivingReminderWindowAdapter extends RecyclingPagerAdapter {
    /**
     * A videoType of 2 means the lesson is opened as playback, and any other value opens the live
     * room.
     */
    private static final int PLAYBACK_VIDEO_TYPE = 2;
    private Context context;
    private List<LivingSuspendCourseData.PopUpRemind> remindList;
    private LivingReminderRequest.OnlyOneViewListener listener;

    public LivingReminderWindowAdapter(Context context, List<LivingSuspendCourseData.PopUpRemind> remindList, LivingReminderRequest.OnlyOneViewListener listener) {
        this.context = context;
        this.remindList = remindList;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A fresh page is inflated on every call and convertView is ignored, so no recycled view
        // can carry an old lesson's click listeners.
        convertView = View.inflate(context, R.layout.layout_living_reminder, null);
        bindLessonInfo(convertView, position);
        bindActions(convertView, position);
        return convertView;
    }


    @Override
    public int getCount() {
        return remindList == null ? 0 : remindList.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
        super.setPrimaryItem(viewGroup, position, object);
    }

    /**
     * The study service is looked up through ARouter by path. Its boolean result tells
     * openLiveRoom whether the playback room was entered.
     */
    private boolean enterPlaybackRoom(Context context, int bindType, String liveId) {
        IStudyService iStudyService = (IStudyService)
                ((ARouter.getInstance().build("/study/service").navigation(context)));
        return iStudyService.enteredPlaybackRoomForVideo(context, bindType, liveId, "0", true);
    }

    private void openLiveRoom(Context context, int bindType, String lessonNumber, int videoType) {
        LiveBackService liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);
        // For playback, the study service is tried first. If it returns false, the code falls back
        // to playLiveVideo with -1L. Any other video type asks the live service for room info
        // instead.
        if (videoType == PLAYBACK_VIDEO_TYPE) {
            if (enterPlaybackRoom(context, bindType, lessonNumber)) {
                return;
            }
            liveBackService.playLiveVideo(context, lessonNumber, -1L);
        } else {
            liveBackService.requestLiveRoomInfo(context, lessonNumber);
        }
    }

    /**
     * Sends the cancel request, then removes the entry at position. An empty lessonNumber sends no
     * request. Otherwise lessonNumber must parse as a long, and lessonType, when present, as an int;
     * otherwise NumberFormatException is thrown. A missing lessonType sends 0. An empty list does
     * nothing.
     */
    private void cancelReminderAt(List<LivingSuspendCourseData.PopUpRemind> remindList, int position) {
        if (remindList.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(remindList.get(position).getLessonNumber())) {
            Map<String, Object> params = new HashMap<>();
            long lessonNumber = Long.parseLong(remindList.get(position).getLessonNumber());
            int lessonType = remindList.get(position).getLessonType() != null ? Integer.parseInt(remindList.get(position).getLessonType()) : 0;
            params.put("lessonNumber", lessonNumber);
            params.put("lessonType", lessonType);
            LivingReminderRequest.requestCancelLivingReminderCourseData(context, params);
        }

        // update ui
        if (remindList.size() > 0) {
            // The list is shared with the dialog, so this removal also shortens the list the
            // dialog uses for its page events.
            remindList.remove(position);
            LivingReminderDialog dialog = LivingReminderManager.getInstance(context, remindList, listener).getDialog();
            int dotCount = dialog.getDotCount();
            // Always removes the last dot, since the dots are identical and removeDot then
            // re-highlights the first one. For example, 3 reminders with one removed leaves dots 0
            // and 1, with dot 0 enabled.
            dialog.removeDot(dotCount - 1, dotCount);
        }
    }

    private void bindActions(View convertView, final int position) {
        if (remindList == null || remindList.get(position) == null) {
            return;
        }
        // These values are captured when the page is bound. They stay valid because every page is
        // rebuilt after each removal.
        final String lessonNumber = remindList.get(position).getLessonNumber();
        final int videoType = remindList.get(position).getVideoType();
        final int bindType = remindList.get(position).bindType;
        TextView lookMaterialTv = convertView.findViewById(R.id.living_reminder_enter_classroom);
        lookMaterialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> extMap = new HashMap<>();
                if (!TextUtils.isEmpty(lessonNumber)) {
                    extMap.put("clazz_lesson_number", lessonNumber);
                    // The room is opened only when a lesson number exists and
                    // SingleClickUtils.isAllowClick() returns true. The reminder is removed after
                    // any tap, whether or not a room was opened.
                    if (SingleClickUtils.isAllowClick()) {
                        openLiveRoom(context, bindType, lessonNumber, videoType);
                    }
                }
                if (convertView != null) {
                    // With one entry left, the removal empties the list, so the dialog is
                    // dismissed instead of refreshing an empty pager.
                    if (remindList.size() == 1) {
                        cancelReminderAt(remindList, position);
                        if (listener != null) {
                            listener.invokeDialogDismiss();
                        }
                    } else {
                        cancelReminderAt(remindList, position);
                        notifyDataSetChanged();
                    }
                }
                HubbleStatisticsUtils.onEvent(context, "5509237727389696", extMap);
            }
        });

        ImageView iv_close = convertView.findViewById(R.id.living_reminder_dialog_close);
        // Removes the reminder in the same way as the enter button, but opens no room and sends no
        // statistics event.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (convertView != null) {
                    if (remindList.size() == 1) {
                        cancelReminderAt(remindList, position);
                        if (listener != null) {
                            listener.invokeDialogDismiss();
                        }
                    } else {
                        cancelReminderAt(remindList, position);
                        notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * 课程名称：科目｜标签 课程名
     * 时间：开始时间—结束时间  老师名
     */
    private void bindLessonInfo(View convertView, int position) {
        TextView lessonName = convertView.findViewById(R.id.living_reminder_lesson_name);
        // Builds text such as "Math｜Live Lesson 3". A null field is joined as the text "null".
        String lessonNameStr = remindList.get(position).getSubject() + "｜" + remindList.get(position).getTag()
                + " " + remindList.get(position).getLessonName();
        lessonName.setText(lessonNameStr);
        TextView subTitle = convertView.findViewById(R.id.living_reminder_start_time_subtitle);
        // beginTime and endTime are strings of seconds and are multiplied by 1000 to get
        // milliseconds. For example, "3600" becomes 3,600,000 ms, which formats as 01:00 in UTC
        // but is shown in the device's default time zone. A null or non-numeric value throws
        // NumberFormatException.
        String startTime = timeStampToDate(Long.parseLong(remindList.get(position).getBeginTime()) * 1000L, "HH:mm");
        String endTime = timeStampToDate(Long.parseLong(remindList.get(position).getEndTime()) * 1000L, "HH:mm");
        String subTitleStr = startTime + "—" + endTime + "  " + remindList.get(position).getTeacherName();
        subTitle.setText(subTitleStr);
    }

    public static String timeStampToDate(long timeStamp, String... format) {
        // Uses only the first format argument, and calling with none throws
        // ArrayIndexOutOfBoundsException. A new formatter is created on each call, with the
        // default locale and the default time zone.
        return new SimpleDateFormat(format[0], Locale.getDefault()).format(timeStamp);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages.
        // This keeps the text and captured positions in line with the list after a removal.
        return POSITION_NONE;
    }
}
