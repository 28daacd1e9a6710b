/*
 * Login title bar built by inflating view_widget_loginheadbar into this LinearLayout, with a back
 * icon, a title and a right-hand text. Clicks on the back icon and the right text are routed
 * through onClick to the OnHeadClickListener set by the host. setTitleContent and setBackground
 * update the views found during initViews.
 */
package com.callaria.superclass.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.ui.R;

/**
 * 登录标题栏
 *
 */
public class LoginHeadBar extends LinearLayout implements View.OnClickListener{

    public interface OnHeadClickListener {
        void onLeftClick();
        void onRightClick();
    }

    private TextView titleView;
    private TextView rightView;
    private RelativeLayout headbarContainer;
    private OnHeadClickListener onHeadClickListener;

    public LoginHeadBar(Context context) {
        super(context);
        initViews(context);
    }

    public LoginHeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoginHeadBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the returned view is this bar itself, and the id lookups below
        // search the newly added children.
        View parentView = LayoutInflater.from(context).inflate(R.layout.view_widget_loginheadbar, this, true);
        ImageView headbarBack = parentView.findViewById(R.id.headbar_back);
        titleView = parentView.findViewById(R.id.headbar_title);
        rightView = parentView.findViewById(R.id.headbar_right_text);
        headbarContainer = parentView.findViewById(R.id.headbar_container);

        headbarBack.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the listener's left or right callback. A listener must have
        // been registered with setOnHeadClickListener before either view is clicked.
        if(v.getId() == R.id.headbar_back){
            onHeadClickListener.onLeftClick();
        }else if(v.getId() == R.id.headbar_right_text){
            onHeadClickListener.onRightClick();
        }
    }

    public void setBackground(){
        if (headbarContainer != null) {
            headbarContainer.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    public void setOnHeadClickListener(OnHeadClickListener listener){
        onHeadClickListener = listener;
    }

    /**
     * 设置标题内容
     * @param title 标题
     * @param rightText 右上角字样
     */
    public void setTitleContent(String title, String rightText){
        // A null or empty title leaves the current text unchanged. A non-empty rightText makes the
        // right view visible and sets its text, while an empty one leaves both its visibility and
        // its text as they were.
        if(titleView != null && !TextUtils.isEmpty(title)){
            titleView.setText(title);
        }

        if(rightView != null && !TextUtils.isEmpty(rightText)){
            rightView.setVisibility(VISIBLE);
            rightView.setText(rightText);
        }

    }

}
