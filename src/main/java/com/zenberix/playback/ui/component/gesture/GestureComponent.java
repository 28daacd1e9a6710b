/*
 * Abstract player component that turns gestures reported by VideoGestureControlView into seeking,
 * screen brightness, music-stream volume and play/pause, leaving the feedback views to subclasses.
 * onDown snapshots brightness, volume and position. Each slide callback then computes an absolute
 * value from that snapshot plus the total finger travel, so repeated callbacks do not accumulate.
 * Seeking is only previewed through controllerControl while dragging and is committed with
 * requestSeek in scrollUpEvent, which also resets the per-gesture flags. Player event -99019 keeps
 * position and duration current, and component event -80031 sets a lock that blocks every gesture
 * except single click.
 */
package com.zenberix.playback.ui.component.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.valravia.android.zenberix_basesdk.util.VideoGestureControlView;
import com.zenberix.playback.controller.PBControllerComponent;
import com.zenberix.playback.service.IControllerControl;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.util.BrightnessHelper;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

public abstract class GestureComponent extends BaseComponent implements GestureComponentContract.View, VideoGestureControlView.VideoGestureControlListener {
  //滑动快进快退的系数，乘以最大进度得到滑动整个控件宽度时的最大进退进度
  private final static float SLIDE_RADIO = 0.5f;
  //视频手势控制区域
  private VideoGestureControlView videoGestureControlView;
  //屏幕窗口
  private Window window;
  //屏幕亮度实体类
  private WindowManager.LayoutParams mLayoutParams;
  //屏幕亮度帮助类
  private BrightnessHelper brightnessHelper;
  //音量管理
  private AudioManager audioManager;
  //控制Presenter层
  private GestureComponentContract.Presenter present;
  //最大音量
  private int maxVolume;

  protected int currentDuration = 0;//当前播放的进度
  /**
   * -1 means the window follows the system brightness; onDown then substitutes the system value,
   * scaled from 0-255 to 0-1.
   */
  private float brightness = -1;//亮度
  private int oldVolume = 0;//老的音量
  private int oldProgress = 0;//老的进度，移动完成时改变进度用

  @Nullable
  protected IControllerControl controllerControl;//视频进度控制

  protected int mDuration = 0;//视频总时长
  protected int mCurrentPosition = 0;//当前进度


  /**
   * Stays true from the first progress slide until scrollUpEvent; while it is true, recordPosition
   * is not refreshed, so one drag is measured from a single start point.
   */
  private boolean isChangeProgress = false;//是否改变进度
  private boolean isVolumeCurrent = false;//是否调节音量
  /**
   * Limits the brightness report to once per gesture; it is reset in scrollUpEvent.
   */
  private boolean isBrightnessCurrent = false;// 是否调节亮度
  private Context context;
  protected int recordPosition = 0;//记录拖动开始时的进度

  /**
   * initGestureControlData casts the context to AppCompatActivity, so the context must be one.
   */
  public GestureComponent(Context context) {
    super(context);
    this.context = context;
    initGestureControlData();
  }

  @Override
  public ComponentKey getKey() {
    return ComponentKey.GESTURE_COMPONENT;
  }

  @Override
  protected View onCreateComponentView(Context context) {
    return LayoutInflater.from(context).inflate(R.layout.wzzb_playback_gesture, null, false);
  }

  @Override
  protected void onInitView() {
    videoGestureControlView = findViewById(R.id.wzzb_playback_gesture_view);
  }

  /**
   * 初始化手势相关数据
   */
  private void initGestureControlData() {
    videoGestureControlView.setVideoGestureControlListener(this);
    AppCompatActivity activity = (AppCompatActivity) context;
    window = activity.getWindow();
    mLayoutParams = window.getAttributes();
    brightnessHelper = new BrightnessHelper(activity);

    // 音量调节
    audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    // Without an AudioManager, maxVolume and oldVolume stay 0.
    if (audioManager != null) {
      maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
  }

  @Override
  protected void initData() {
    //当视频速度课程数字含有该课程的速率,设置播放速率
    if (PBControllerComponent.videoSpeedCourseNumber != null && PBControllerComponent.videoSpeedCourseNumber.size() > 0 && statusGetter.getCustomInfo() != null) {
      if (PBControllerComponent.videoSpeedCourseNumber.containsKey(statusGetter.getCustomInfo().courseNumber)) {
        float speed = PBControllerComponent.videoSpeedCourseNumber.get(statusGetter.getCustomInfo().courseNumber);
        requestRate(BundlePool.obtain(speed));
      }
    }
  }

  @Override
  protected void onViewMeasuredOver() {

  }

  @Override
  protected void onInitListeners() {

  }

  @Override
  public void setPresenter(GestureComponentContract.Presenter present) {
    this.present = present;
  }

  /**
   * 播放器事件
   */
  @Override
  public void onPlayerEvent(int eventCode, Bundle bundle) {
    super.onPlayerEvent(eventCode, bundle);
    if (eventCode == -99019) {
      //获取当前位置和总长度
      mCurrentPosition = bundle.getInt("int_arg1");
      mDuration = bundle.getInt("int_arg2");
    }
  }

  /**
   * 组件事件
   */
  @Override
  public void onComponentEvent(int eventCode, Bundle bundle) {
    super.onComponentEvent(eventCode, bundle);
    if (eventCode == -80031) {
      // While locked, onDown, long press, double tap, the slides and scrollUp return early;
      // singleClick still sends -70005.
      isLocked = bundle.getBoolean("bool_data");
    }
  }

  @Override
  public void onDown(MotionEvent e) {
    if (isLocked) {
      return;
    }

    brightness = mLayoutParams.screenBrightness;
    // Re-read on each touch so the volume slide starts from the current system level.
    oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    if (brightness == -1) {
      brightness = brightnessHelper.getBrightness() / 255f;
    }
    //用来记录老的进度，移动完成时用
    oldProgress = mCurrentPosition;
  }

  private boolean isLocked = false;

  /**
   * 长按
   */
  protected void longPressEvent(boolean isCancel) {
  }

  @Override
  public void onLongPress(boolean isCancel) {
    if (isLocked) {
      return;
    }
    longPressEvent(isCancel);
  }

  /**
   * 单击
   */
  @Override
  public void singleClick(MotionEvent e) {
    notifyComponentEvent(-70005, null);
  }

  /**
   * 双击
   */
  @Override
  public void onDoubleTap() {
    if (isLocked) {
      return;
    }
    // Toggles by the player's state; only pausing shows a toast.
    if (statusGetter.isPlaying()) {
      requestPause(BundlePool.obtain());
      UIToastUtil.showToast(context, R.string.liveback_video_pause);
    } else {
      requestPlay(BundlePool.obtain());
    }
  }

  /**
   * 调节进度
   */
  @Override
  public void slideProgress(MotionEvent e1, MotionEvent e2, float diffX, float diffY) {
    if (isLocked) {
      return;
    }
    slideProgressEvent(e1, e2, diffX, diffY);
  }

  /**
   * 快进或快退
   */
  protected void slideProgressEvent(MotionEvent e1, MotionEvent e2, float diffX, float diffY) {
    // E.g. seekMax 600 gives maxSlide 300; on a 1080 px wide view, a 540 px drag right from a
    // recorded 100 yields 100 + 0.5 * 300 = 250, then clamped to 0..mDuration. Only the total
    // travel from e1 to e2 is used; diffX and diffY are ignored.
    int chooseCurrentDuration = mCurrentPosition;
    //滑动整个控件宽度时对应的最大进退进度，至少为90
    int maxSlide = 90;
    if (controllerControl != null) {
      maxSlide = Math.max((int) (controllerControl.getSeekMax() * SLIDE_RADIO), 90);
      int curProgress = controllerControl.getCurProgress();
      //未在拖动时记录控制器的当前进度
      if (!isChangeProgress &&
              //当前进度大于等于0
              curProgress >= 0) {
        // A negative controller progress keeps the earlier recordPosition.
        recordPosition = curProgress;
      }
      chooseCurrentDuration = recordPosition;
    }
    setChangeProgress(true);
    // The string round trip turns the int width into a float, so the ratio is not truncated by
    // integer division.
    currentDuration = chooseCurrentDuration + (int) ((e2.getX() - e1.getX()) / Float.parseFloat(String.valueOf(videoGestureControlView.getMeasuredWidth())) * maxSlide);
    //描述：动态改变时间进度
    if (currentDuration < 0) {
      currentDuration = 0;
    } else if (currentDuration > mDuration) {
      currentDuration = mDuration;
    }
    if (controllerControl != null) {
      // Only previews the position on the controller; the player seeks in scrollUpEvent.
      controllerControl.seekProgress(currentDuration);
    }
  }

  /**
   * 改变亮度事件
   */
  @Override
  public void changeBrightness(MotionEvent e1, MotionEvent e2, float diffX, float diffY) {
    if (isLocked) {
      return;
    }
    changeBrightnessEvent(e1, e2, diffX, diffY);
  }

  /**
   * 改变亮度
   */
  private void changeBrightnessEvent(MotionEvent e1, MotionEvent e2, float diffX, float diffY) {
    //向上滑动增加亮度，以按下时的亮度为基准
    float percent = (e1.getY() - e2.getY()) / videoGestureControlView.getMeasuredHeight();
    // E.g. a 1000 px tall view swiped up 250 px from a snapshot of 0.5 gives 0.75; results are
    // clamped to 0..1.
    float newBrightness = percent + brightness;
    if (newBrightness < 0) {
      newBrightness = 0;
    } else if (newBrightness > 1) {
      newBrightness = 1;
    }
    mLayoutParams.screenBrightness = newBrightness;
    // Setting the same LayoutParams object back on the window is what applies the new brightness.
    window.setAttributes(mLayoutParams);
    setBrightnessEventView(newBrightness);
    if (!isBrightnessCurrent) {
      PBActionStatistics.getInstance().onClickReport(getContext(), "4516521754650624");
    }
    isBrightnessCurrent = true;
  }

  /**
   * 改变亮度时UI变化
   */
  protected abstract void setBrightnessEventView(float brightness);

  /**
   * 改变音量
   */
  @Override
  public void changeVolume(MotionEvent e1, MotionEvent e2, float diffX, float diffY) {
    if (isLocked) {
      return;
    }
    changeVolumeEvent(e1, e2, diffX, diffY);
  }

  /**
   * 改变音量
   */
  private void changeVolumeEvent(MotionEvent e1, MotionEvent e2, float diffX, float diffY) {
    //得到屏幕的高的每段为音量的每段
    int height = videoGestureControlView.getMeasuredHeight() / maxVolume;
    //向上滑动增加音量（系统在0~maxVolume区间）
    //视频向上滑动一段距离就是增加几个音量
    int volume = (int) ((e1.getY() - e2.getY()) / height + oldVolume);
    //描述：动态改变音量
    if (volume < 1) {
      volume = 0;
    } else if (volume > maxVolume) {
      volume = maxVolume;
    }
    // E.g. a 900 px view with maxVolume 15 gives 60 px per step; swiping up 130 px from volume 5
    // gives 130 / 60 + 5 = 7.17, truncated to 7. Results below 1 become 0 and results above
    // maxVolume become maxVolume; flag 0 shows no system volume UI.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    setVolumeEventView(maxVolume, volume);
    // Unlike the brightness report, this one is sent on every volume move.
    PBActionStatistics.getInstance().onClickReport(getContext(), "4516520658364416");
    isVolumeCurrent = true;
  }

  /**
   * 改变音量时UI变化
   */
  protected abstract void setVolumeEventView(int maxVolume, int volume);

  /**
   * 向上滑动时事件
   */
  @Override
  public void scrollUp() {
    if (isLocked) {
      return;
    }
    scrollUpEvent();
  }

  /**
   * 向上滑动时事件
   */
  protected void scrollUpEvent() {
    if (isChangeProgress) {
      // Reports the position from onDown alongside the committed target.
      PBActionStatistics.getInstance().touchToSeekReport(getContext(), oldProgress, currentDuration);
      PBActionStatistics.getInstance().onClickReport(getContext(), "6510656877848576");
      requestSeek(BundlePool.obtain(currentDuration));
      // Updating the cached position lets the next gesture start from the target before the player
      // reports again.
      mCurrentPosition = currentDuration;
      setChangeProgress(false);
    }
    if (isVolumeCurrent) {
      isVolumeCurrent = false;
    }
    isBrightnessCurrent = false;
  }

  /**
   * 设置是否正在通过手势改变进度
   */
  private void setChangeProgress(boolean isChangeFastProgress) {
    // 是否改变进度标志位用于标记是否显示播放进度
    isChangeProgress = isChangeFastProgress;
    // 发送到IControllerControl中标记
    if (controllerControl != null) {
      // Keeps the controller's own drag state in step with isChangeProgress.
      controllerControl.setChangeProgressByGesture(isChangeFastProgress);
    }
  }


}
