/*
 * Extends the player's gesture handling to drive the overlay view: brightness and volume gestures
 * fill its seek bar and icon, and seek gestures look up the target second. Dot lists arrive
 * through onComponentEvent and are kept in fields, and checkPoint then matches a second against
 * them to show a marker card, or else shows a snapshot preview and the formatted position.
 * getPreviewUrl finds the snapshot for a second by binary search over ascending second strings and
 * remembers the last hit in oldPointIndex, so that an image still on screen is not reloaded.
 * onInitView has to run before the gesture callbacks, since they dereference the overlay field.
 */
package com.zenberix.playback.gesture;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.service.IControllerControl;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.gesture.GestureComponent;
import com.zenberix.wzzbvideoplayer.util.VideoUtils;

import java.util.List;

public class PBGestureComponent extends GestureComponent {
    private PBGestureChangeView gtGestureChangeView;
    /**
     * All dots, set by event -80040 and scanned by checkPoint; null until that event arrives.
     */
    private List<PBDotModel> allDotList;
    /**
     * Used here only for its size, as the denominator in user mark numbering.
     */
    private List<PBDotModel> stuDotList;

    /**
     * Snapshot index last returned by getPreviewUrl, used to skip reloading the same image.
     */
    private int oldPointIndex;

    public PBGestureComponent(Context context) {
        super(context);
    }

    public PBGestureComponent(Context context, IControllerControl controllerControl) {
        super(context);
        this.controllerControl = controllerControl;
    }

    /**
     * Picks the first dot within one second of pointSecond, since the difference must be under 2;
     * with a dot at 120, the seconds 119 to 121 match.
     */
    private void checkPoint(int pointSecond) {
        int second = pointSecond;
        PBDotModel pointModel = null;
        if (allDotList != null) {
            for (PBDotModel pointModel1 : allDotList) {
                if (Math.abs(pointModel1.second - second) < 2) {
                    pointModel = pointModel1;
                    break;
                }
            }
        }

        if (pointModel != null) {
            // This null check has to stay first because the switch below would throw on a null
            // type; user mark 3 out of 5 user dots shows "3/5".
            if (pointModel.type == null || pointModel.type.equals("0")) {//用户标记
                String content = pointModel.pointIndex + "/" + stuDotList.size();

                gtGestureChangeView.setPointView("我的标记",R.drawable.ic_preview_mark,R.drawable.bg_preview_blue1_5dp);
                gtGestureChangeView.setPreviewContent(content);
                gtGestureChangeView.setContentTextColor(R.color.liveback_white);

            } else if (pointModel.type.equals("1") || pointModel.type.equals("3") || pointModel.type.equals("2")) {//老师标记
                // A 14-character title becomes its first 11 characters followed by "...".
                String title = pointModel.title;
                // 标题最多显示 11 个字符
                String content = title.length() > 11 ? title.substring(0, 11) + "..." : title;
                gtGestureChangeView.setPointView("老师标记", R.drawable.ic_preview_mark, R.drawable.bg_preview_blue1_5dp);
                gtGestureChangeView.setPreviewContent(content);
                gtGestureChangeView.setContentTextColor(R.color.liveback_white);
            } else {
                // Only this branch records the dot's second in the view, where getPointSecond
                // returns it.
                gtGestureChangeView.setPointSecond(pointModel.second);
                // Clears the content text before the switch; type 105 replaces it with a single
                // space.
                gtGestureChangeView.setPreviewContent(null);
                String title = "";
                int icon = 0;
                int backgroundResource = R.drawable.bg_preview_blue_5dp;
                switch (pointModel.type) {
                    case "101": //互动题
                        title = "互动题" + pointModel.pointIndex;
                        icon = R.drawable.ic_point_practice;
                        break;
                    case "105": //红包
                        title = "红包" + pointModel.pointIndex;
                        icon = R.drawable.ic_envelope;
                        backgroundResource = R.drawable.bg_preview_orange_5dp;
                        gtGestureChangeView.setPreviewContent(" ");
                        gtGestureChangeView.setContentTextColor(R.color.liveback_preview_orange);
                        break;
                    case "109":  //语音评测
                        title = "语音评测" + pointModel.pointIndex;
                        icon = R.drawable.ic_audio_practice;
                        backgroundResource = R.drawable.bg_preview_red_5dp;
                        break;
                    case "110": //答题卡
                        title = "答题卡" + pointModel.pointIndex;
                        icon = R.drawable.ic_point_practice;
                        break;
                    case "111": //互动卡
                        title = "互动卡" + pointModel.pointIndex;
                        icon = R.drawable.ic_point_practice;
                        break;
                    case "104": //随堂测
                        title = "随堂测" + pointModel.pointIndex;
                        icon = R.drawable.ic_point_practice;
                        break;
                    case "107": //测试卷
                        title = "测试卷" + pointModel.pointIndex;
                        icon = R.drawable.ic_point_practice;
                        break;
                    default:
                        // Unknown type codes return before setPointView, so the overlay keeps
                        // whatever it showed before.
                        return;
                }
                gtGestureChangeView.setPointView(title, icon, backgroundResource);
            }
        } else {
            // With no dot nearby, the snapshot for this second is loaded when snapshot info
            // exists; a null url leaves the current image as it is.
            if (statusGetter.getCustomInfo() != null) {
                String url = getPreviewUrl(statusGetter.getCustomInfo().snapshotPrefix, statusGetter.getCustomInfo().snapshotIndex, second);
                if (url != null) {
                    gtGestureChangeView.setPreviewImage(url);
                }
            }
            // The hour flag passed to the formatter is true when mDuration is at least 3600.
            String position = VideoUtils.formatDuration(second, mDuration >= 3600);
            String durationSrt = VideoUtils.formatDuration(mDuration);
            gtGestureChangeView.setControlDuration(position, durationSrt);
            // Passing false selects the dark preview background and makes setHideRunnable hide the
            // overlay at once.
            gtGestureChangeView.show(false);
        }
    }

    /**
     * Finds i with snapShotIndex[i] <= second < snapShotIndex[i+1] and returns the URL for entry
     * i+1, or the last entry when no interval holds second; it returns null for null or empty
     * inputs, or when the hit equals oldPointIndex while the image is still showing.
     */
    private String getPreviewUrl(String urlPrefix, String[] snapShotIndex, int second) {
        if (snapShotIndex != null && urlPrefix != null && snapShotIndex.length != 0) {
            int index = snapShotIndex.length - 1;
            int pos1 = 0;
            // 未命中区间时使用最后一张截图
            String url = urlPrefix + snapShotIndex[snapShotIndex.length - 1] + ".jpg?x-oss-process=image/crop,x_0,y_0,w_960,h_720";
            // Trace with entries 0,10,20,30: second 15 tests pos2 1, finds 10 <= 15 < 20 and
            // returns entry 20; second 35 moves right to pos2 2, which equals index-1, so the loop
            // breaks and entry 30 is returned.
            while (pos1 < index) {
                int pos2 = (pos1 + index) / 2;        // 中间位置
                if (second >= Integer.parseInt(snapShotIndex[pos2]) && second < Integer.parseInt(snapShotIndex[pos2 + 1])) {
                    // Returning null tells checkPoint to keep the image already on screen;
                    // oldPointIndex changes only on a real hit, not on the fallback.
                    if (pos2 + 1 == oldPointIndex && gtGestureChangeView.isImageShowing()) {
                        return null;
                    }
                    oldPointIndex = pos2 + 1;
                    return urlPrefix + snapShotIndex[pos2 + 1] + ".jpg?x-oss-process=image/crop,x_0,y_0,w_960,h_720";
                } else if (second < Integer.parseInt(snapShotIndex[pos2])) {      // 在左半部分
                    index = pos2;
                } else {      // 在右半部分
                    // Stops once only the last interval remains on the right, because pos1 = pos2
                    // would not shrink the range and the loop would repeat forever.
                    if (pos2 == index - 1) {
                        break;
                    }
                    pos1 = pos2;
                }
            }
            return url;
        } else {
            return null;
        }

    }

    @Override
    public void onComponentEvent(int code, Bundle bundle) {
        super.onComponentEvent(code, bundle);
        switch (code) {
            case -80042: // 同步进度
                if (gtGestureChangeView != null) {
                    // Each progress sync reschedules hiding, so the overlay closes duration ms
                    // after sync events stop, or at once in preview mode.
                    gtGestureChangeView.setHideRunnable();
                }
                mCurrentPosition = bundle.getInt("int_data");
                break;
            case -80041: // 播放至某个点
                checkPoint(bundle.getInt("int_data"));
                break;
            case -80040: // 打点列表
                // The casts are unchecked, so the serialized values must be lists of PBDotModel.
                allDotList = (List<PBDotModel>) bundle.getSerializable("serializable_data");//全部点
                stuDotList = (List<PBDotModel>) bundle.getSerializable("serializable_data1");
                break;

        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        this.gtGestureChangeView = (PBGestureChangeView) findViewById(R.id.layout_liveback_bottom_gt_control_gesture_show);
    }

    @Override
    protected void scrollUpEvent() {//隐藏CurrentShow
        super.scrollUpEvent();
        if (gtGestureChangeView != null) {
            gtGestureChangeView.setHideRunnable();
        }
    }

    @Override
    protected void setBrightnessEventView(float value) {
        gtGestureChangeView.setPBVisibility();
        // Works out to 12 times value, so a value of 0.5 gives 6.
        int pb = (int) (12 / Float.parseFloat(String.valueOf(100)) * value * 100);
        gtGestureChangeView.setProgress(pb);
        gtGestureChangeView.setImageResource(R.drawable.liveback_ic_gesture_brightness);
        gtGestureChangeView.show(true);
    }

    @Override
    protected void setVolumeEventView(int maxVolume, int currentVolume) {
        gtGestureChangeView.setPBVisibility();
        // Scales the volume to twelfths of the maximum in float and truncates: maxVolume 15 with
        // currentVolume 5 gives 4.
        int pb = (int) (12 / Float.parseFloat(String.valueOf(maxVolume)) * currentVolume);
        gtGestureChangeView.setProgress(pb);
        if (currentVolume == 0) {
            gtGestureChangeView.setImageResource(R.drawable.liveback_ic_gesture_volume_no);
        } else {
            gtGestureChangeView.setImageResource(R.drawable.liveback_ic_gesture_volume_have);
        }
        gtGestureChangeView.show(true);
    }

    @Override
    protected void slideProgressEvent(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        super.slideProgressEvent(e1, e2, distanceX, distanceY);
        // Hides the seek bar, then previews markers or snapshots for currentDuration only when
        // custom info exists and isOffline is false.
        gtGestureChangeView.setDurationVisiBility();
        if (statusGetter.getCustomInfo() != null) {
            if (!statusGetter.getCustomInfo().isOffline)
                checkPoint(currentDuration);
        }
    }


}
