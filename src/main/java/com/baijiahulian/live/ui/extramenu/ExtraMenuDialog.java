/*
 * Side panel dialog built from its argument Bundle, holding three shortcut icons (share, cast
 * screen, feedback), a list of switch and plain menu rows, and a settings footer with the
 * customer-service phone and uplink/downlink transport choices. init reads the Bundle, wires the
 * click handlers and fills the adapter, which receives the router listener held at that moment, so
 * setMenuActionListener has to come first. Transport clicks are throttled per tip string by
 * checkClickable and forwarded to the presenter. The presenter answers through the
 * showUpLink/showDownLink callbacks, which toggle the footer's radio views. setWindowParams pins
 * the panel to the end edge at full height.
 */
package com.baijiahulian.live.ui.extramenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.baijiahulian.live.ui.utils.PhoneHelper;
import com.baijiahulian.live.ui.utils.QueryPlus;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.valravia.android.zenberix_basesdk.util.UIToastUtil;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExtraMenuDialog extends BaseDialogFragment implements ExtraMenuContract.View,
        AdapterView.OnItemClickListener {

    public static final String TAG = ExtraMenuDialog.class.getSimpleName();

    /**
     * Argument keys read in init: the two config keys and the open-state keys default to false
     * when absent, the three support keys default to true, and the snapshot-sound key defaults to
     * false.
     */
    public static final String KEY_CONFIG_SHARE = "menu_share";
    public static final String KEY_CONFIG_FEEDBACK = "menu_feedback";
    public static final String KEY_IS_OPEN_EYE_CARE = "is_open_eye_care";
    public static final String KEY_IS_OPEN_DO_NOT_DISTURB = "is_open_do_not_distrub";
    public static final String KEY_IS_OPEN_CAST_SCREEN_MODE = "is_open_cast_screen_mode";
    public static final String KEY_IS_SUPPORT_SHARE = "key_is_support_share";
    public static final String KEY_IS_SUPPORT_AIRPLAY = "key_is_support_airplay";
    public static final String KEY_IS_SUPPORT_CALL_SERVICE_PHONE = "key_is_support_call_service_phone";
    public static final String KEY_SHOULD_HIDE_SNAPSHOT_SOUND_MENU = "key_should_hide_snapshot_sound_menu";


    /**
     * Argument key for extra width added to the base width read from
     * "profiled_screen_dialog_width".
     */
    public static final String RIGHT_MARGIN = "right_margin";
    /**
     * Panel width in pixels; 0 makes setWindowParams fall back to a quarter of the screen width.
     */
    private int windowWidth;

    /**
     * Rows in list order; onItemClick uses the list position directly as an index here, and the
     * footer view comes after the last row.
     */
    private List<BaseMenu> mMenus;
    private ExtraMenuContract.Presenter mPresenter;
    private MenusAdapter mMenusAdapter;
    private ListView mMenusView;

    private ImageView feedbackIV;//反馈
    private ImageView shareIV;//分享
    private ImageView castScreenIV;//教室小屏幕，投屏
    private TextView shareTV;
    private TextView castScreenTV;
    private TextView feedbackTV;

    private LiveRoomRouterListener mMenuActionListener;
    private QueryPlus mSettingsViewCache;//底部清晰度，上下行选择View的ViewHolder

    /**
     * One throttle flag per tip string; all four transport buttons pass the same tip and so share
     * one window. It is nulled in onDestroy, after which checkClickable rejects every click.
     */
    private Map<String, AtomicBoolean> mClickableWithKey = new ConcurrentHashMap<>();

    /**
     * Eye-care state read from the arguments and handed to EyeCareMenu.
     */
    boolean isOpenEyeCare;

    /**
     * Opens the dialer with the service number filled in; if building or starting the intent
     * throws, for instance when no activity handles ACTION_DIAL, a dialog shows the number with a
     * single confirm button instead.
     */
    @SuppressLint("StringFormatInvalid")
    private void callServicePhone() {
        try {
            Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneHelper.getServicePhone(getContext())));
            // A detached fragment has no context, and then nothing is launched.
            if (getContext() != null) {
                getContext().startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (getContext() != null) {
                new MaterialDialog.Builder(getContext())
                        .content(getString(R.string.live_call_phone_tip_text, PhoneHelper.getServicePhone(getContext())))
                        .contentColor(ContextCompat.getColor(getContext(), R.color.live_call_phone_tip_content_color))
                        .positiveText(R.string.live_mobile_network_confirm)
                        .positiveColor(ContextCompat.getColor(getContext(), R.color.live_blue))
                        .onPositive((dialog, which) -> dialog.dismiss())
                        .canceledOnTouchOutside(true)
                        .build()
                        .show();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_extra_menu;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        super.hideBackground().contentBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_transparent));

        mMenus = new ArrayList<>();
        // Without arguments none of the shortcut or phone handlers are set, mMenus stays empty and
        // windowWidth stays 0; only the transport buttons below get wired.
        Bundle bundle = getArguments();
        feedbackIV = contentView.findViewById(R.id.extra_menus_feedback);
        shareIV = contentView.findViewById(R.id.extra_menus_share);
        castScreenIV = contentView.findViewById(R.id.extra_menus_cast_screen_menu);
        castScreenTV = contentView.findViewById(R.id.extra_menus_cast_screen_menu_tv);
        feedbackTV = contentView.findViewById(R.id.extra_menus_feedback_tv);
        shareTV = contentView.findViewById(R.id.extra_menus_share_tv);

        // Footer inflated with no parent and attached to the list later; mSettingsViewCache
        // resolves its child views.
        View footView = View.inflate(getContext(), R.layout.layout_live_settings, null);
        mSettingsViewCache = QueryPlus.with(footView);
        if (bundle != null) {
            boolean isMenuShare = bundle.getBoolean(KEY_CONFIG_SHARE);
            boolean isMenuFeedback = bundle.getBoolean(KEY_CONFIG_FEEDBACK);
            boolean isSupportShare = bundle.getBoolean(KEY_IS_SUPPORT_SHARE, true);
            boolean isSupportAirplay = bundle.getBoolean(KEY_IS_SUPPORT_AIRPLAY, true);
            boolean isSupportCallServicePhone = bundle.getBoolean(KEY_IS_SUPPORT_CALL_SERVICE_PHONE, true);
            boolean shouldHideSnapshotSoundMenu = bundle.getBoolean(KEY_SHOULD_HIDE_SNAPSHOT_SOUND_MENU, false);
            isOpenEyeCare = bundle.getBoolean(KEY_IS_OPEN_EYE_CARE);

            // Share needs both the config flag and the support flag; otherwise the icon and its
            // label are hidden together.
            if (isMenuShare && isSupportShare) {
                shareIV.setOnClickListener(v -> {
                    // With no router listener the tap does nothing and the panel stays open.
                    if (mMenuActionListener != null) {
                        mMenuActionListener.navigateToShare();
                        dismiss();
                    }
                });
            } else {
                shareIV.setVisibility(View.GONE);
                shareTV.setVisibility(View.GONE);
            }

            if(isSupportAirplay) {
                castScreenIV.setOnClickListener(v -> {
                    if (mMenuActionListener != null) {
                        mMenuActionListener.onCastScreen();
                        dismiss();
                    }
                });
            }else{
                castScreenIV.setVisibility(View.GONE);
                castScreenTV.setVisibility(View.GONE);
            }

            if (isMenuFeedback) {
                feedbackIV.setOnClickListener(v -> {
                    if (mMenuActionListener != null) {
                        mMenuActionListener.onFeedbackClick();
                        dismiss();
                    }
                });
            } else {
                feedbackIV.setVisibility(View.GONE);
                feedbackTV.setVisibility(View.GONE);
            }


            // Add order is list order: eye care, do not disturb, optional snapshot sound, then
            // announcement.
            mMenus.add(new EyeCareMenu(getContext(), isOpenEyeCare));
            mMenus.add(new DNDMenu(getContext(), bundle.getBoolean(KEY_IS_OPEN_DO_NOT_DISTURB)));
            if (!shouldHideSnapshotSoundMenu) {
                mMenus.add(new SnapshotVoiceMenu(getContext()));
            }
            if (isSupportCallServicePhone) {
                mSettingsViewCache.id(R.id.live_customer_service_telephone).clicked(view -> callServicePhone());
            } else {
                mSettingsViewCache.id(R.id.live_customer_service_telephone).visibility(View.GONE);
            }
            mMenus.add(new AnnouncementMenu(getContext()));

            // Example: base 600 plus margin 40 gives a 640 px panel; getInt returns 0 for an
            // absent key, so a missing base with margin 40 yields only 40.
            windowWidth = bundle.getInt("profiled_screen_dialog_width");
            windowWidth += bundle.getInt(RIGHT_MARGIN);
        }

        mMenusView = contentView.findViewById(R.id.extra_menus_view);
        // The footer takes position mMenus.size(), which the bounds check in onItemClick filters
        // out.
        mMenusView.addFooterView(footView);
        mMenusAdapter = new MenusAdapter(getContext(), mMenus, false);
        // The adapter gets the listener value held now, so a listener set after init does not
        // reach it.
        mMenusAdapter.setMenuActionListener(mMenuActionListener);
        mMenusView.setAdapter(mMenusAdapter);
        mMenusView.setOnItemClickListener(this);

        //点击事件添加忽略过于频繁导致的，下行线路切换报错
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_1).clicked(v -> {
            // Uplink changes are ignored while the listener reports an open talk; the downlink
            // buttons have no such check.
            if (mMenuActionListener != null && mMenuActionListener.getIsOpenStartTalk()) {
                return;
            }
            // A second press on any transport button within two seconds only shows this tip as a
            // toast.
            if (checkClickable(getString(R.string.live_frequent_error_line))) {
                mPresenter.setUpLinkTCP();
            }
        });
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_2).clicked(v -> {
            if (mMenuActionListener != null && mMenuActionListener.getIsOpenStartTalk()) {
                return;
            }
            if (checkClickable(getString(R.string.live_frequent_error_line))) {
                mPresenter.setUpLinkUDP();
            }
        });
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_1).clicked(v -> {
            if (checkClickable(getString(R.string.live_frequent_error_line))) {
                mPresenter.setDownLinkTCP();
            }
        });
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_2).clicked(v -> {
            if (checkClickable(getString(R.string.live_frequent_error_line))) {
                mPresenter.setDownLinkUDP();
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter = null;
        mSettingsViewCache = null;
        mClickableWithKey = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects the footer position, which equals mMenus.size(), and anything beyond it.
        if (mMenus == null || mMenus.size() <= position) {
            return;
        }

        // Switch rows act only through their switch, so a tap on such a row neither acts nor
        // closes the panel.
        if (mMenus.get(position).getType() == SettingItemType.With_Switch_Button.getType()) {
            return;
        }

        mMenus.get(position).clickMenu();

        // Feedback rows also report a fixed event code to the presenter before the panel closes.
        if (mMenus.get(position) instanceof FeedbackMenu) {
            mPresenter.commonClick("337");
        }
        // State-loss-tolerant dismissal, so a tap arriving after the state is saved still closes
        // the panel without throwing.
        dismissAllowingStateLoss();
    }

    public void setMenuActionListener(LiveRoomRouterListener listener) {
        mMenuActionListener = listener;
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        super.setWindowParams(params);
        Point point = new Point();
        // getRealSize includes the system bars, so the fallback is a quarter of the full physical
        // width (for example 1920 gives 480); with no WindowManager the point stays 0,0 and the
        // fallback width is 0.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        }
        // End gravity with match-parent height gives a full-height panel on the end edge, and
        // dimAmount 0 leaves the content behind it undimmed.
        params.gravity = Gravity.END;
        params.width = (windowWidth == 0) ? point.x / 4 : windowWidth;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.LiveBaseDialogAnim;
        params.dimAmount = 0f;
    }

    /**
     * Returns true at most once per tip in each two-second window. The first call sets the flag
     * false and starts a timer that sets it true again; calls in between show the tip and return
     * false. For example, taps at 0 s, 1 s and 2.5 s give pass, toast, pass.
     */
    private boolean checkClickable(String tip) {
        if (mClickableWithKey == null) {
            return false;
        }
        // Entries are created on first use and start out clickable.
        if (!mClickableWithKey.containsKey(tip)) {
            mClickableWithKey.put(tip, new AtomicBoolean(true));
        }

        AtomicBoolean clickable = mClickableWithKey.get(tip);
        if (clickable != null && clickable.get()) {
            clickable.set(false);
            // Observable.timer emits on RxJava's computation scheduler by default, so the flag is
            // reset from another thread, and AtomicBoolean keeps that write visible to the click
            // thread.
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(new LPErrorPrintSubscriber<Long>() {
                        @Override
                        public void call(Long o) {
                            clickable.set(true);
                        }
                    });
            return true;
        } else {
            UIToastUtil.showToast(getActivity(), tip);
        }
        return false;
    }

    @Override
    public void onVideoDefinitionChanged(LPConstants.LPResolutionType definition) {
    }

    @Override
    public void showUpLinkTCP() {//上行信令传输
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_1).enable(false);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_2).enable(true);

        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_1).view().setSelected(true);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_2).view().setSelected(false);
    }

    @Override
    public void showUpLinkUDP() {//上行信令传输
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_1).enable(true);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_2).enable(false);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_1).view().setSelected(false);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_up_2).view().setSelected(true);
    }

    @Override
    public void showDownLinkTCP() {//下行音视频传输
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_1).enable(false);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_2).enable(true);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_1).view().setSelected(true);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_2).view().setSelected(false);
    }

    @Override
    public void showDownLinkUDP() {//下行音视频传输
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_1).enable(true);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_2).enable(false);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_1).view().setSelected(false);
        mSettingsViewCache.id(R.id.dialog_setting_radio_link_down_2).view().setSelected(true);
    }

    @Override
    public void showSwitchLinkTypeError() {
        UIToastUtil.showToast(getActivity(), getString(R.string.live_switch_link_type_error));
    }

    @Override
    public void setPresenter(ExtraMenuContract.Presenter presenter) {
        super.setBasePresenter(presenter);
        mPresenter = presenter;
    }
}
