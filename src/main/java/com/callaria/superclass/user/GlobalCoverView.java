/*
 * Full-screen overlay window tinted with the eye-protection color. It extends the window base and
 * replaces its params so that the overlay covers the screen without taking focus or touches.
 * HighEyeshield uses it.
 */
package com.callaria.superclass.user;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class GlobalCoverView extends BaseWindowView {

    public GlobalCoverView(Context context) {
        super(context);
    }

    @Override
    protected int getWindowLayoutId() {
        return R.layout.layout_cover;
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        // mContext is already assigned when the base constructor calls this hook, so resolving the
        // color here works.
        mRootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.eyeshield_color));
    }

    @Override
    protected WindowManager.LayoutParams initWindowParams() {
        WindowManager.LayoutParams layoutParams = super.initWindowParams();
        // This assignment replaces the base flags entirely. FLAG_NOT_TOUCHABLE lets every touch
        // pass through to the content underneath, and the layout flags let the overlay extend over
        // the system decorations.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.dimAmount = 0f;
        // A translucent format lets the alpha of the tint color blend over the content underneath.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }

    /**
     * After dismiss has recycled the view, mRootView is null and this call does nothing.
     */
    public void setBackGround(int color) {
        if (mRootView != null) {
            mRootView.setBackgroundColor(color);
        }
    }


}
