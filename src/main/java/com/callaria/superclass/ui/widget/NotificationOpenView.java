/*
 * A LinearLayout that inflates layout_notification_open as its only child, stretched to full width
 * and 44dp high and centered vertically, and lets callers attach click handlers to its open and
 * close views. Every constructor runs initView, so both child views are found before either
 * listener setter can be called. It also defines constants for callers and keeps the type string
 * given to setType.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.utils.DisplayUtils;

public class NotificationOpenView extends LinearLayout {

    public static final int NOTIFICATION_REQUESTCODE = 1001;

    public static final String NOTIFICATION_TIME = "notification_time";

    private TextView openView;

    private ImageView closeView;

    private String type;

    private Context context;

    //App端开启通知
    public static final String OPEN_APP_NOTIFICATION = "open_app_notification";

    //系统开启通知
    public static final String OPEN_SYSTEM_NOTIFICATION = "open_system_notification";

    private OnClickListener closeListener;

    private OnClickListener openListener;

    public NotificationOpenView(Context context) {
        super(context);
        initView(context);
    }

    public NotificationOpenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NotificationOpenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root leaves the view without params, so the params it gets come
        // from addView below.
        View layout = inflater.inflate(R.layout.layout_notification_open, null);
        closeView = layout.findViewById(R.id.notification_close);
        openView = layout.findViewById(R.id.notification_open);
        addView(layout);
        // The cast holds because addView with no params gives the child this LinearLayout's
        // default LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The 44dp height is converted to pixels for this device's density.
        params.height = DisplayUtils.dp2px(context,44.0F);
        params.gravity = Gravity.CENTER_VERTICAL;
        layout.setLayoutParams(params);
    }

    /**
     * The click handler goes straight onto the close view; the field only keeps a reference to it.
     */
    public void setCloseNotificationListener(OnClickListener click) {
        closeListener = click;
        closeView.setOnClickListener(click);
    }

    /**
     * Same as the close setter, but for the open view.
     */
    public void setOpenNotificationListener(OnClickListener click) {
        openListener = click;
        openView.setOnClickListener(click);
    }

    public void setType(String type) {
        this.type = type;
    }

}
