/*
 * Registers the nine Activity routes of the "preview" group, putting each path key with a
 * RouteMeta that names its Activity class, so ARouter can resolve a navigation to any of these
 * paths once the group is loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.callaria.superclass.homework.preview.PreviewAnswerCardActivity;
import com.callaria.superclass.homework.preview.PreviewExpiredActivity;
import com.callaria.superclass.homework.preview.PreviewInteractActivity;
import com.callaria.superclass.homework.preview.PreviewInteractNewActivity;
import com.callaria.superclass.homework.preview.PreviewLookQuestionAnalysisActivity;
import com.callaria.superclass.homework.preview.PreviewQuestionActivity;
import com.callaria.superclass.homework.preview.PreviewTestResultActivity;
import com.callaria.superclass.homework.preview.PreviewVideoActivity;
import com.callaria.superclass.homework.preview.TransitionActivity;

import java.util.Map;

/**
 * The preview group's Activity routes, written from the @Route annotations of its targets.
 * None declares extra types, so each passes null.
 */
public class ARouter$$Group$$preview implements IRouteGroup {
  /**
   * loadInto only adds entries to the given map and reads nothing from it; every key here differs,
   * so no put replaces another.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // In every entry the key keeps the path's mixed case (/preview/PreviewAnswerCardActivity)
    // while the third argument is the same path lowercased (/preview/previewanswercardactivity),
    // and the fourth argument, "preview", equals the path's first segment.
    atlas.put("/preview/PreviewAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewAnswerCardActivity.class, "/preview/previewanswercardactivity", "preview", null, -1, Integer.MIN_VALUE));
    // -1 and Integer.MIN_VALUE are the @Route defaults for priority and extras, so none of these
    // routes sets either value.
    atlas.put("/preview/PreviewExpiredActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewExpiredActivity.class, "/preview/previewexpiredactivity", "preview", null, -1, Integer.MIN_VALUE));
    atlas.put("/preview/PreviewInteractActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewInteractActivity.class, "/preview/previewinteractactivity", "preview", null, -1, Integer.MIN_VALUE));
    atlas.put("/preview/PreviewInteractNewActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewInteractNewActivity.class, "/preview/previewinteractnewactivity", "preview", null, -1, Integer.MIN_VALUE));
    atlas.put("/preview/PreviewLookQuestionAnalysisActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewLookQuestionAnalysisActivity.class, "/preview/previewlookquestionanalysisactivity", "preview", null, -1, Integer.MIN_VALUE));
    atlas.put("/preview/PreviewQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewQuestionActivity.class, "/preview/previewquestionactivity", "preview", null, -1, Integer.MIN_VALUE));
    atlas.put("/preview/PreviewTestResultActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewTestResultActivity.class, "/preview/previewtestresultactivity", "preview", null, -1, Integer.MIN_VALUE));
    atlas.put("/preview/PreviewVideoActivity", RouteMeta.build(RouteType.ACTIVITY, PreviewVideoActivity.class, "/preview/previewvideoactivity", "preview", null, -1, Integer.MIN_VALUE));
    // TransitionActivity is registered the same way as the others, with its key built from the
    // class's simple name under /preview/.
    atlas.put("/preview/TransitionActivity", RouteMeta.build(RouteType.ACTIVITY, TransitionActivity.class, "/preview/transitionactivity", "preview", null, -1, Integer.MIN_VALUE));
  }
}
