/*
 * Abstract component for eye-care mode that inflates the eye-care layer and leaves the visual
 * change to subclasses through onEyeCareStateChange. On initData it reads a stored flag. When the
 * flag is set, subclasses restore the mode with isInit true. Otherwise, on this instance's first
 * init, a night-time dialog offers the mode, and confirming it applies the change and stores the
 * flag, so later inits take the restore path. Component event -60007 forwards its two booleans to
 * the same hook.
 */
package com.zenberix.playback.ui.component.eyecare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valravia.android.zenberix_basesdk.util.CommonDialog;
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.util.PBConstants;

import java.util.Calendar;

public abstract class EyeCareComponent extends BaseComponent {
  protected SVGAImageView sIEyeCare;
  protected FrameLayout pbFlEyeCare;

  /**
   * Cleared after the first check even when the dialog is skipped in daytime, so each instance
   * considers the notice only once.
   */
  protected boolean isFirstIn = true;

  public EyeCareComponent(Context context) {
    super(context);
  }

  @Override
  public ComponentKey getKey() {
    return ComponentKey.EYE_CARE_COMPONENT;
  }

  @Override
  protected void initData() {
    //如果已经进入过护眼模式，就修改护眼模式的UI
    if (SharedPreferencesUtil.getInstance().getBoolean(getContext(), PBConstants.SPKey.IS_EYE_CARE.getSpKey(), false)) {
      onEyeCareStateChange(true, true);
    } else if (isFirstIn) {
      onEyeCareNotice();
      isFirstIn = false;
    }
  }

  @Override
  protected void initPresenter() {

  }

  @Override
  public void onComponentEvent(int code, Bundle bundle) {
    super.onComponentEvent(code, bundle);
    //护眼模式状态切换事件，需要处理护眼模式UI变化
    if (code == -60007) {
      // bool_data_1 maps to isEyeCare and bool_data_2 to isInit; the stored flag is not touched
      // here.
      onEyeCareStateChange(bundle.getBoolean("bool_data_1"), bundle.getBoolean("bool_data_2"));
    }
  }

  @SuppressLint("InflateParams")
  @Override
  protected View onCreateComponentView(Context context) {
    return LayoutInflater.from(context).inflate(R.layout.wzzb_playback_eye_care, null, false);
  }

  @Override
  protected void onInitListeners() {
  }


  @Override
  protected void onInitView() {
    pbFlEyeCare = findViewById(R.id.activity_playback_eye_care);
    sIEyeCare = findViewById(R.id.activity_playback_eye_care_svga);
  }

  @Override
  public void onPlayerEvent(int eventCode, Bundle bundle) {
    super.onPlayerEvent(eventCode, bundle);
  }

  @Override
  protected void onViewMeasuredOver() {

  }

  /**
   * 护眼模式状态改变时，改变UI的方法
   *
   * @param isEyeCare 是否进入护眼模式
   * @param isInit    是否初始化时调用
   */
  protected abstract void onEyeCareStateChange(boolean isEyeCare, boolean isInit);

  /**
   * 视频播放需要护眼显示的弹窗
   */
  private void onEyeCareNotice() {
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    //仅在晚上8点到第二天早上7点弹出
    if (hour >= 7 && hour < 20) {
      return;
    }
    //弹窗
    CommonDialog commonDialog = CommonDialog.getInstance(getContext());
    commonDialog.title(getContext().getResources().getString(R.string.liveback_state_enter_room))
            .content(getContext().getResources().getString(R.string.liveback_eye_care_notice_content))
            .positiveText(getContext().getResources().getString(R.string.liveback_eye_care_notice_ok))
            .negativeText(getContext().getResources().getString(R.string.liveback_eye_care_notice_cancel))
            .cancelAble(true).setAlertListener(new CommonDialog.AlertListener() {
      @Override
      public void cancel() {

      }

      // Applies the mode before storing the flag; cancel stores nothing, so a later instance can
      // show the notice again.
      @Override
      public void ok() {
        //切换成护眼模式，调用内部护眼模式切换的方法
        onEyeCareStateChange(true, false);
        //保存护眼模式状态
        SharedPreferencesUtil.getInstance().putData(getContext(), PBConstants.SPKey.IS_EYE_CARE.getSpKey(), true);
      }
    }).show();
  }


}
