/*
 * Hosts two overlays on the player: a container for an externally supplied pk view, placed at the
 * top right from the component size and profiled insets, and a view whose background becomes a
 * tiled text watermark built by WaterMarkDrawable.
 */
package com.zenberix.playback.ui.component.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

import java.util.ArrayList;
import java.util.List;

public class CustomComponent extends BaseComponent {

  private RelativeLayout pkContainer;
  private View waterMark;

  public CustomComponent(Context context) {
    super(context);
  }

  @Override
  public ComponentKey getKey() {
    return ComponentKey.CUSTOM_COMPONENT;
  }

  @Override
  protected View onCreateComponentView(Context context) {
    return LayoutInflater.from(context).inflate(R.layout.wzzb_custom_layout, null);
  }

  @Override
  protected void onInitView() {
    pkContainer = findViewById(R.id.custom_pk_container);
    waterMark = findViewById(R.id.custom_water_mark);
  }

  @Override
  protected void onViewMeasuredOver() {
    super.onViewMeasuredOver();
  }

  /**
   * 添加pk布局
   */
  public void sekPkView(View pkView) {
    this.pkView = pkView;
    pkContainer.addView(pkView);
    // Posting defers fitPkView until the view has been laid out, so its measured height can be
    // read for the event.
    pkView.post(() -> fitPkView());
  }

  /**
   * 适配pk布局
   */
  private void fitPkView() {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pkContainer.getLayoutParams();
    // -1 is RelativeLayout.TRUE, so these anchor the container to the parent's top and right
    // edges.
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
    // The cast applies to the difference before the integer division; e.g. mWidth 1000 and
    // mProfiledWidth 100 give (1000 - 200) / 4 = 200.
    params.width = (int) (mWidth - 2 * mProfiledWidth) / 4;
    // E.g. mHeight 600 and mProfiledHeight 50 give 500 / 3 + 50 = 166 + 50 = 216.
    params.topMargin = (int) (mHeight - 2 * mProfiledHeight) / 3 + (int) mProfiledHeight;
    params.rightMargin = (int) mProfiledWidth;
    pkContainer.setLayoutParams(params);
    // Relies on sekPkView having set pkView before this runs.
    notifyComponentEvent(-50002, BundlePool.obtain(pkView.getMeasuredHeight()));
  }

  private View pkView;

  /**
   * 显示水印
   */
  public void showWaterMark(String phone, String id) {
    try {
      List<String> list = new ArrayList<>();
      list.add("用户手机号:" + phone);
      list.add("用户ID:" + id);
      waterMark.setBackgroundDrawable(new WaterMarkDrawable(getContext(), list));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
