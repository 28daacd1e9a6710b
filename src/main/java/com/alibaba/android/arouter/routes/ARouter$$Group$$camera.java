package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.confucianism.ui.CameraTransferActivity;

import java.util.Map;

/**
 * Holds the single "camera" group route; its key is mixed case while the stored path is
 * "/camera/cameratransferactivity".
 */
public class ARouter$$Group$$camera implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/camera/CameraTransferActivity", RouteMeta.build(RouteType.ACTIVITY, CameraTransferActivity.class, "/camera/cameratransferactivity", "camera", null, -1, Integer.MIN_VALUE));
  }
}
