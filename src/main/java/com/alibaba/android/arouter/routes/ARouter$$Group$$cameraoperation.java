package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.maodouloveidiom.camera.CameraOperationActivity;

import java.util.Map;

/**
 * Route group "cameraoperation": the face photo screen, as RouterPath.CAMERA_OPERATION_ACTIVITY names it (the
 * reading-works section's PhaseReadWorksSectionRootLayout opens it).
 */
public class ARouter$$Group$$cameraoperation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cameraoperation/CameraOperationActivity", RouteMeta.build(RouteType.ACTIVITY, CameraOperationActivity.class, "/cameraoperation/cameraoperationactivity", "cameraoperation", null, -1, Integer.MIN_VALUE));
  }
}
