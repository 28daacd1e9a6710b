/*
 * Builds the playback "more" dialog: a side panel with shortcut icons for share, screen casting,
 * feedback and the service phone, above a list of setting rows. init reads the arguments to size
 * the window and to decide which shortcuts and rows appear. Share and feedback also need a
 * PlayerStatusGetter that reports non-local playback. Shortcut taps are sent to the presenter and
 * close the dialog, the phone shortcut opens the dialer, and row taps run each menu's clickMenu.
 * setPlayerStatusGetter and setMenuActionListener take effect only if they are called before init,
 * which reads them once.
 */
package com.zenberix.playback.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.zenberix.playback.GTConstants;
import com.zenberix.playback.setting.SettingItems.AutoPlayMenu;
import com.zenberix.playback.setting.SettingItems.BaseMenu;
import com.zenberix.playback.setting.SettingItems.DNDMenu;
import com.zenberix.playback.setting.SettingItems.EyeCareMenu;
import com.zenberix.playback.setting.SettingItems.FeedbackMenu;
import com.zenberix.playback.setting.SettingItems.SnapshotVoiceMenu;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.playback.ui.listener.PlayerStatusGetter;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多页面主入口。
 */

public class SettingFragment extends BaseDialogFragment implements SettingContract.View, AdapterView.OnItemClickListener {

  public static final String Tag = "MenuFragment";
  protected SettingContract.Presenter presenter;

  /**
   * Argument keys read in init; each flag defaults to false when it is absent.
   */
  public final static String KEY_IS_OPEN_EYE_CARE = "is_open_eye_care";
  public final static String KEY_IS_OPEN_DO_NOT_DISTURB = "is_open_do_not_distrub";
  public final static String KEY_PROJECTION_SCREEN = "projection_screen";
  public final static String KEY_SUPPORT_CALL_SERVICE_PHONE = "key_support_call_service_phone";
  public final static String KEY_CONFIG_SHARE = "menu_share";
  public final static String KEY_CONFIG_FEEDBACK = "menu_feedback";
  public final static  String KEY_SUPPORT_AUTO_PLAY = "key_support_auto_play";
  /**
   * Filled from the live_service_phone string resource the first time a call is attempted.
   */
  private String helpPhoneNumber = "";

  /**
   * 弹窗的窗口params
   */
  private int mWindowParamsHeight;
  /**
   * These stay 0 when init receives no arguments, and so do gravity and animation.
   */
  private int mWindowParamsAnimations;
  private int mWindowParamsGravity;
  private int mWindowParamsWidth;
  private int mWindowParamsX;
  private int mWindowParamsY;

  /**
   * Argument keys for the window offsets applied in setWindowParams.
   */
  public final static String WINDOW_PARAMS_X = "WINDOW_PARAMS_X";
  public final static String WINDOW_PARAMS_Y = "WINDOW_PARAMS_Y";


  /**
   * 显示的各项menu列表
   */
  private List<BaseMenu> mMenus;

  /**
   * 点击事件监听
   */
  private IComponent mMenuActionListener;

  private ImageView feedbackIV;
  private TextView feedbackTV;

  private ImageView castScreenIV;
  private TextView castScreenTV;

  private TextView shareTV;
  private ImageView shareIV;

  private View callServicePhoneV;

  /**
   * Read only in init; if it is null there, share and feedback stay hidden.
   */
  private PlayerStatusGetter statusGetter;

  @Override
  protected int getLayoutId() {
    return R.layout.wzzb_setting;
  }

  @Override
  protected void init(Bundle bundle, Bundle argument) {
      super.hideBackground().contentBackgroundColor(
              ContextCompat.getColor(getContext(), R.color.liveback_transparent));
      feedbackIV = contentView.findViewById(R.id.extra_menus_feedback);
      feedbackTV = contentView.findViewById(R.id.extra_menus_feedback_tv);

      castScreenIV = contentView.findViewById(R.id.extra_menus_cast_screen_menu);
      castScreenTV = contentView.findViewById(R.id.extra_menus_cast_screen_menu_tv);

      shareTV = contentView.findViewById(R.id.extra_menus_share_tv);
      shareIV = contentView.findViewById(R.id.extra_menus_share);

      callServicePhoneV = contentView.findViewById(R.id.wzzb_customer_service_telephone);

      mMenus = new ArrayList<>();
      // Without arguments, the shortcuts keep their layout visibility with no click handlers, and
      // the menu list stays empty.
      if (argument != null) {
        mWindowParamsHeight = (int) argument.getFloat("float_arg1");
        mWindowParamsWidth = (int) argument.getFloat("float_arg2");
        mWindowParamsGravity = Gravity.END;
        mWindowParamsAnimations = R.style.PlaybackDialogAnim;
        mWindowParamsX = argument.getInt(WINDOW_PARAMS_X);
        mWindowParamsY = argument.getInt(WINDOW_PARAMS_Y);

        boolean projection_screen = argument.getBoolean(KEY_PROJECTION_SCREEN);
        boolean support_share = argument.getBoolean(KEY_CONFIG_SHARE);
        boolean support_feedback= argument.getBoolean(KEY_CONFIG_FEEDBACK);
          boolean supportCallServicePhone =
            argument.getBoolean(KEY_SUPPORT_CALL_SERVICE_PHONE);
        boolean supportAutoPlay = argument.getBoolean(KEY_SUPPORT_AUTO_PLAY, false);

        // Share shows only when it is enabled, a status getter is set and the video is not local;
        // hiding it also hides its label.
        if (support_share && statusGetter != null && !statusGetter.isPlayLocalVideo()) { //非本地视频
          shareIV.setVisibility(View.VISIBLE);
          shareIV.setOnClickListener((v) -> {
            // Without a presenter, the tap neither forwards nor closes the dialog.
            if (presenter != null) {
              presenter.shareOption();
              dismiss();
            }
          });
        } else {
          shareIV.setVisibility(View.GONE);
          shareTV.setVisibility(View.GONE);
        }

        if(projection_screen) {
          castScreenIV.setVisibility(View.VISIBLE);
          castScreenIV.setOnClickListener((v) -> {
            if (presenter != null) {
              Bundle data = BundlePool.obtain();
              // Passes this dialog's width on to the projection screen dialog.
              data.putInt("int_data", mWindowParamsWidth);
              presenter.showProjectionScreenDialog(data);
              dismiss();
            }
          });
        } else {
          castScreenIV.setVisibility(View.GONE);
          castScreenTV.setVisibility(View.GONE);
        }

        if (support_feedback && statusGetter != null && !statusGetter.isPlayLocalVideo()) {//非本地视频
          feedbackIV.setVisibility(View.VISIBLE);
          feedbackIV.setOnClickListener((v) -> {
            if (presenter != null) {
              presenter.feedbackOption();
              dismiss();
            }
          });
        } else {
          feedbackIV.setVisibility(View.GONE);
          feedbackTV.setVisibility(View.GONE);
        }

        // Row order is fixed: eye care, do not disturb, snapshot voice, then auto play when it is
        // supported.
        mMenus.add(new EyeCareMenu(getContext(), argument.getBoolean(KEY_IS_OPEN_EYE_CARE)));

        mMenus.add(new DNDMenu(getContext(), argument.getBoolean(KEY_IS_OPEN_DO_NOT_DISTURB)));

        mMenus.add(new SnapshotVoiceMenu(getContext()));

        if (supportAutoPlay){
          mMenus.add(new AutoPlayMenu(getContext()));
        }

        if(supportCallServicePhone){
          // When supported, the phone view keeps its layout visibility and gains the dial handler.
          callServicePhoneV.setOnClickListener((v) -> {
            this.callServicePhone();
          });
        }else{
          callServicePhoneV.setVisibility(View.GONE);
        }
      }

      ListView listView = contentView.findViewById(R.id.wzzb_setting_view);
      SettingsAdapter adapter = new SettingsAdapter(getContext(), mMenus);
      // The listener is handed over only here, so a later setMenuActionListener does not reach the
      // adapter.
      adapter.setMenuActionListener(mMenuActionListener);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
    }


  @Override protected void onDialogDismiss() {

  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Ignores positions outside the menu list.
    if (mMenus!=null && mMenus.size()>position){
      // Switch rows are skipped here, so tapping one neither runs clickMenu nor closes the dialog.
      if(mMenus.get(position).getType() == GTConstants.SettingItemType.With_Switch_Button.getType()){
        return;
      }
      mMenus.get(position).clickMenu();

      // A feedback row also sends a click statistic before the dialog closes.
      if(mMenus.get(position) instanceof FeedbackMenu) {//用户反馈菜单反馈
        HashMap<String, String> map = new HashMap<>();
        map.put("info_type", "337");
        map.put("live_type", "1");
        PBActionStatistics.getInstance().commonClickReport(getContext(), map);
      }
      // Allowing state loss stops the dismissal from throwing if the state has already been saved.
      dismissAllowingStateLoss();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Without a dialog there is no window to adjust; otherwise the dimming behind it is turned
    // off.
    if (getDialog() == null){
      return;
    }
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.dimAmount = 0.00f;
    window.setAttributes(params);
  }

  /**
   * 设置点击事件监听
   * @param listener 监听listener
   */
  public void setMenuActionListener(IComponent listener){
    mMenuActionListener = listener;
  }

  public void setPlayerStatusGetter(PlayerStatusGetter getter){
    statusGetter = getter;
  }

  /**
   * 布局窗口params设置
   * @param params
   * */
  protected void setWindowParams(WindowManager.LayoutParams params) {
    // Values assigned after the base call take precedence; x and y offset the window from the edge
    // set by its gravity.
    super.setWindowParams(params);
    params.height = mWindowParamsHeight;
    params.width = mWindowParamsWidth;
    params.gravity = mWindowParamsGravity;
    params.windowAnimations = mWindowParamsAnimations;
    params.x = mWindowParamsX;
    params.y = mWindowParamsY;
  }

  @Override
  public void setPresenter(SettingContract.Presenter presenter) {
    this.presenter = presenter;
  }

  private void callServicePhone(){
    try{
      // The number is resolved once and reused on later taps.
      if(TextUtils.isEmpty(helpPhoneNumber)){
        helpPhoneNumber = this.getContext().getString(R.string.live_service_phone);
      }
      // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
      Intent intent = new Intent(Intent.ACTION_DIAL,
        Uri.parse("tel:" + helpPhoneNumber));
      getContext().startActivity(intent);
    }catch(Exception e){
      e.printStackTrace();

      // Shows the fallback only while the fragment still has a context.
      if(getContext() != null){

        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
          .content(getContext().getString(R.string.liveback_call_phone_tip_text, helpPhoneNumber))
          .contentColor(ContextCompat.getColor(getContext(), R.color.liveback_call_phone_tip_content_color))
          .positiveText(R.string.liveback_call_phone_tip_positive_text)
          .positiveColor(ContextCompat.getColor(getContext(), R.color.live_blue))
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              dialog.dismiss();
            }
          })
          .canceledOnTouchOutside(true)
          .build();

        dialog.show();
      }
    }
  }
}
