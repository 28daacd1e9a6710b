/*
 * Shows one share-platform entry, an icon with a title, from an inflated layout. Its look follows
 * SharedPlatInfo's enable flag.
 */
package com.callaria.superclass.common.share;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.common.share.bean.SharedPlatInfo;
import com.callaria.superclass.share.R;

public class SharedItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;

    public SharedItemView(Context context) {
        super(context);
        initView();
    }

    public SharedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SharedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor runs this, so the two views exist before setData can be called.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_shared_item_view, this);
        iconView = this.findViewById(R.id.shared_item_icon_imageview);
        titleView = this.findViewById(R.id.shared_item_title_text);
    }

    public void setData(SharedPlatInfo mInfo) {
        // The enable flag picks sharedImage; otherwise disenableImage is used.
        iconView.setImageResource(mInfo.enable ? mInfo.sharedImage : mInfo.disenableImage);
        titleView.setText(mInfo.sharedTitle);

        // A disabled entry gets alpha 127 of 255, about half. Its text color is the same grey with
        // alpha 0x7f.
        iconView.setImageAlpha(mInfo.enable ? 255 : 127);
        titleView.setTextColor(Color.parseColor(mInfo.enable ? "#6a6a6a" : "#7f6a6a6a"));
    }
}
