/*
 * Shows a centred dialog asking the user to follow a WeChat account, filled from a WeChatData and
 * a type. Callers pick a constructor, may call setDrawable and setCourseId, then call show, which
 * logs a page event. The first show runs onCreate, which binds the views and fills them through
 * updateViews, copying the WeChat name to the clipboard on the way. Confirm logs a click and, when
 * WeChat is installed, notifies the complete listener, toasts, opens WeChat and dismisses; close
 * and already-followed dismiss and notify the click listener.
 */
package com.callaria.superclass.common.followwechat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.model.EventType;
import com.bumptech.glide.Glide;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.wechat.R;

import java.util.HashMap;

public class FollowWeChatDialog extends Dialog implements View.OnClickListener {

    /**
     * 0 and 1 pick the official-account and teacher texts, and any other value gets the
     * enrolment-success texts. Only 1001 shows the already-followed view and hides the WeChat code
     * row.
     */
    public static final int TYPE_VALDENIX_WECHAT = 0;
    public static final int TYPE_TEACHER_WECHAT = 1;
    public static final int TYPE_ENROLL_OPEN_CLASS_SUCCESS = 1001;

    private Context mContext;
    private FollowWeChatData.WeChatData weChatData;
    /**
     * Defaults to 0, is then overwritten by the data's wx_qr_type, and is finally overwritten by
     * an explicit type argument.
     */
    private int type = TYPE_VALDENIX_WECHAT;
    private ImageView ivFollowValdenix;
    private TextView tvTitle;
    private TextView tvIntroduction;
    private TextView tvTeacherWeChatCode;
    private TextView teacherWorkTimeView;
    /**
     * Optional image; when set before the first show it replaces the loaded follow_tip_image_v2.
     */
    private Drawable drawable;
    /**
     * Sent as both course_number and activity_number in the page and confirm events; it stays null
     * unless setCourseId is called.
     */
    private String courseId;
    private View tvHasFollow;

    /**
     * Called after dismiss when the close icon or the already-followed view is tapped.
     */
    private OnClickListener clickListener;
    private OnCompleteClickListener onCompleteClickListener;

    public interface OnClickListener {
        void onClick();
    }

    public interface OnCompleteClickListener {
        void onCompleteClick();
    }

    /**
     * type starts as TYPE_VALDENIX_WECHAT and takes wx_qr_type only when data is non-null.
     */
    public FollowWeChatDialog(@NonNull Context context, FollowWeChatData.WeChatData weChatData) {
        super(context, R.style.DataSheet);
        mContext = context;
        this.weChatData = weChatData;
        if (null != weChatData) {
            type = weChatData.wx_qr_type;
        }
    }

    /**
     * The explicit type wins over wx_qr_type because it is assigned after the delegated
     * constructor has run.
     */
    public FollowWeChatDialog(@NonNull Context context, FollowWeChatData.WeChatData weChatData, int type) {
        this(context, weChatData);
        this.type = type;
    }

    /**
     * Each listener constructor keeps the type from the data and sets only its own listener, so no
     * constructor sets both listeners.
     */
    public FollowWeChatDialog(@NonNull Context context, FollowWeChatData.WeChatData weChatData, OnClickListener clickListener) {
        this(context, weChatData);
        this.clickListener = clickListener;
    }

    public FollowWeChatDialog(@NonNull Context context, FollowWeChatData.WeChatData weChatData, OnCompleteClickListener onCompleteClickListener) {
        this(context, weChatData);
        this.onCompleteClickListener = onCompleteClickListener;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. It wires
     * the three tappable views to this dialog's onClick before filling them.
     */
    private void initViews() {
        View ivClose = findViewById(R.id.iv_close);
        ivFollowValdenix = findViewById(R.id.iv_follow_valdenix);
        tvTitle = findViewById(R.id.tv_title);
        tvIntroduction = findViewById(R.id.tv_introduction);
        tvTeacherWeChatCode = findViewById(R.id.tv_teacher_wechat_code);
        teacherWorkTimeView = findViewById(R.id.tv_teacher_work_time);
        Button btConfirm = findViewById(R.id.bt_confirm);
        tvHasFollow = findViewById(R.id.tv_has_follow);
        ivClose.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        tvHasFollow.setOnClickListener(this);

        updateViews();
    }

    private void updateViews() {
        // With no data the views keep the layout defaults and nothing is copied, but the click
        // handlers still work.
        if (weChatData == null) {
            return;
        }

        ImageInfo imageInfo = weChatData.follow_tip_image_v2;
        // A drawable from setDrawable wins; otherwise Glide loads the URL, and with neither the
        // layout image stays.
        if (drawable != null) {
            ivFollowValdenix.setImageDrawable(drawable);
        } else if (imageInfo != null) {
            Glide.with(mContext).load(imageInfo.url).into(ivFollowValdenix);
        }

        if (!TextUtils.isEmpty(weChatData.wx_name)) { // 客服微信号
            // 弹窗即复制微信号
            PackageUtils.copyToClipboard(mContext, weChatData.wx_name);
        }
        // Example: type 1 gives the teacher title, while 1001 or any value other than 0 and 1
        // falls through to the enrolment-success title.
        tvTitle.setText(mContext.getResources().getString(type == TYPE_VALDENIX_WECHAT ? R.string.follow_valdenix_wechat : type == TYPE_TEACHER_WECHAT ? R.string.follow_teacher_wechat
                : R.string.enroll_open_class_success));
        tvIntroduction.setText(type == TYPE_VALDENIX_WECHAT ? mContext.getString(R.string.follow_valdenix_wechat_introduction) :
                type == TYPE_TEACHER_WECHAT ? mContext.getString(R.string.follow_teacher_wechat_introduction) : mContext.getString(R.string.enroll_open_class_success_introduction,
                        mContext.getString(R.string.app_name)));
        // For 1001 the already-followed view appears and the code row hides; every other type
        // shows the reverse.
        tvHasFollow.setVisibility(type == TYPE_ENROLL_OPEN_CLASS_SUCCESS ? View.VISIBLE : View.GONE);
        tvTeacherWeChatCode.setVisibility(type == TYPE_ENROLL_OPEN_CLASS_SUCCESS ? View.GONE : View.VISIBLE);
        // Every type except TYPE_VALDENIX_WECHAT formats wx_name into the teacher text. For enrolment
        // this row is hidden anyway.
        tvTeacherWeChatCode.setText(type == TYPE_VALDENIX_WECHAT ? mContext.getResources().getString(R.string.valdenix_wechat_explain, mContext.getString(R.string.app_name))
                : String.format(mContext.getResources().getString(R.string.teacher_wechat_code), weChatData.wx_name));
        if (type == TYPE_TEACHER_WECHAT            // 老师弹窗
                && !TextUtils.isEmpty(weChatData.workTimeDesc)) {    // 并且相关配置有值
            teacherWorkTimeView.setText(weChatData.workTimeDesc);
            teacherWorkTimeView.setVisibility(View.VISIBLE);
        } else {
            teacherWorkTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close || v.getId() == R.id.tv_has_follow) {
            dismiss();
            if (clickListener != null) {
                clickListener.onClick();
            }
        } else if (v.getId() == R.id.bt_confirm) {
            Tracker.detail("复制公众号点击").withString("course_number", courseId).withString("activity_number", courseId).track("8435969400399872");
            // Without WeChat only a toast is shown, the dialog stays open and no listener is
            // called.
            if (PackageUtils.isWechatInstalled(mContext)) {
                // 跳转到微信
                if (onCompleteClickListener != null) {
                    onCompleteClickListener.onCompleteClick();
                }
                // Type 1 toasts the teacher-copied text; every other type, enrolment included,
                // toasts the official-account text.
                ToastManager.getInstance().showToastCenterWithDuration(mContext,
                        mContext.getResources().getString(type == TYPE_TEACHER_WECHAT ? R.string.copy_teacher_wechat_success : R.string.copy_valdenix_wechat_success),
                        Toast.LENGTH_LONG);
                PackageUtils.openWeChat(mContext);
                dismiss();
            } else {
                ToastManager.getInstance().showToastCenter(mContext, mContext.getResources().getString(R.string.uninstall_wechat));
            }
        }
    }

    /**
     * Runs on the first show. It sizes the window to its content, centres it and makes outside
     * taps not close it, then fills the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow_teacher_wechat);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(false);
        initViews();
    }

    /**
     * Must be called before the first show, because the image is applied only in onCreate.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public void show() {
        super.show();
        // The page event is sent after super.show. Any exception from the statistics call is
        // swallowed, so logging cannot stop the dialog appearing.
        try {
            HashMap<String, String> params = new HashMap<>(16);
            params.put("course_number", courseId);
            params.put("activity_number", courseId);
            HubbleStatisticsUtils.onEvent(mContext, EventType.PAGE.getType(), "8435965101369344", params, null);
        } catch (Exception ignore) {

        }

    }
}
