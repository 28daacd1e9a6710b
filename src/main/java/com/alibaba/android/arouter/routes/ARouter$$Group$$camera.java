/*
 * Registers three activity routes in the "camera" group. One target comes from the main app
 * package and two from a separate camera package, and only ContinuousShotsActivity declares typed
 * parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixtavan.syrabex.confucianism.ui.CameraTransferActivity;

import com.callaria.superclass.homework.camera.ui.Camera2Activity;
import com.callaria.superclass.homework.camera.ui.ContinuousShotsActivity;
import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$camera implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/camera/CameraTransferActivity", RouteMeta.build(RouteType.ACTIVITY, CameraTransferActivity.class, "/camera/cameratransferactivity", "camera", null, -1, Integer.MIN_VALUE));
    atlas.put("/camera/Camera2Activity", RouteMeta.build(RouteType.ACTIVITY, Camera2Activity.class, "/camera/camera2activity", "camera", null, -1, Integer.MIN_VALUE));
    // Each put in this double-brace map pairs an extra name with the type code the router applies
    // to that extra, six in all. A new anonymous HashMap subclass instance is built on every
    // loadInto call.
    atlas.put("/camera/ContinuousShotsActivity", RouteMeta.build(RouteType.ACTIVITY, ContinuousShotsActivity.class, "/camera/continuousshotsactivity", "camera", new HashMap<String, Integer>() {{put("maxCount", 3); put("totalMaxCount", 3); put("countAble", 0); put("autoGoCrop", 0); put("originalFrom", 8); put("subjectId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
