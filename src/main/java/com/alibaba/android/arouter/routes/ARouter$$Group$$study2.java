/*
 * Registers the "study2" group's Activity routes and its one provider, along with the typed extras
 * each screen declares. Each params map pairs an extra's name with its ARouter TypeKind ordinal: 0
 * is boolean, 3 int, 4 long, 8 String and 9 Serializable. ARouter uses these types to convert
 * query values into typed extras when a screen is opened by URI.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valdenix.study2.StudyServiceImp;
import com.valdenix.study2.ui.activity.CalculateActivity;
import com.valdenix.study2.ui.activity.CorrectActivity;
import com.valdenix.study2.ui.activity.CorrectMultiActivity;
import com.valdenix.study2.ui.activity.FlashLearnVideoPlayerActivity;
import com.valdenix.study2.ui.activity.FlashLessonListActivity;
import com.valdenix.study2.ui.activity.ScanMultiActivity;
import com.valdenix.study2.ui.activity.SpeakReciteActivity;
import com.valdenix.study2.ui.activity.SpeechEvaluationActivity;
import com.valdenix.study2.ui.activity.StudyBookAudioActivity;
import com.valdenix.study2.ui.activity.StudyMaterialAudioActivity;
import com.valdenix.study2.ui.activity.StudyMoreActivity;
import com.valdenix.study2.ui.activity.StudyScanActivity;
import com.valdenix.study2.ui.activity.WriteCorrectActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route group "study2", written from the @Route and @Autowired annotations of its targets that compile.
 */
public class ARouter$$Group$$study2 implements IRouteGroup {
  /**
   * Keys are distinct, so each put adds a new entry; a repeated key would replace the earlier
   * RouteMeta.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // bookAudioPlayer declares seven extras: qrcodeId and materialId as String, position as long,
    // pageSource and openTab as int, and isFromCatalogPage and isReopen as boolean, so a query
    // value position=12 becomes the long 12.
    atlas.put("/study2/bookAudioPlayer", RouteMeta.build(RouteType.ACTIVITY, StudyBookAudioActivity.class, "/study2/bookaudioplayer", "study2", new HashMap<String, Integer>() {{put("qrcodeId", 8); put("materialId", 8); put("position", 4); put("pageSource", 3); put("openTab", 3); put("isFromCatalogPage", 0); put("isReopen", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/study2/flashAILessonList", RouteMeta.build(RouteType.ACTIVITY, FlashLessonListActivity.class, "/study2/flashailessonlist", "study2", null, -1, Integer.MIN_VALUE));
    atlas.put("/study2/flashAIVideo", RouteMeta.build(RouteType.ACTIVITY, FlashLearnVideoPlayerActivity.class, "/study2/flashaivideo", "study2", null, -1, Integer.MIN_VALUE));
    // materialId and position carry the same types (8 and 4) here as in bookAudioPlayer, so both
    // screens convert them alike.
    atlas.put("/study2/materialAudioDetail", RouteMeta.build(RouteType.ACTIVITY, StudyMaterialAudioActivity.class, "/study2/materialaudiodetail", "study2", new HashMap<String, Integer>() {{put("folderNumber", 8); put("position", 4); put("materialId", 8); put("channel", 8); put("isReopen", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/study2/moreStudy", RouteMeta.build(RouteType.ACTIVITY, StudyMoreActivity.class, "/study2/morestudy", "study2", null, -1, Integer.MIN_VALUE));
    atlas.put("/study2/multi", RouteMeta.build(RouteType.ACTIVITY, ScanMultiActivity.class, "/study2/multi", "study2", null, -1, Integer.MIN_VALUE));
    // photoAnalysis routes to CorrectActivity, with correctType as an int and exampleMode as a
    // boolean.
    atlas.put("/study2/photoAnalysis", RouteMeta.build(RouteType.ACTIVITY, CorrectActivity.class, "/study2/photoanalysis", "study2", new HashMap<String, Integer>() {{put("correctType", 3); put("exampleMode", 0); }}, -1, Integer.MIN_VALUE));
    // This StudyServiceImp is the study2 package's own class, distinct from the one the "study"
    // group registers at /study/service.
    atlas.put("/study2/service", RouteMeta.build(RouteType.PROVIDER, StudyServiceImp.class, "/study2/service", "study2", null, -1, Integer.MIN_VALUE));
    atlas.put("/study2/speakReciteEvaluation", RouteMeta.build(RouteType.ACTIVITY, SpeakReciteActivity.class, "/study2/speakreciteevaluation", "study2", new HashMap<String, Integer>() {{put("studyType", 3); }}, -1, Integer.MIN_VALUE));
    // In speechEvaluation, pageType is a String while defaultIndex and pageSource are ints.
    atlas.put("/study2/speechEvaluation", RouteMeta.build(RouteType.ACTIVITY, SpeechEvaluationActivity.class, "/study2/speechevaluation", "study2", new HashMap<String, Integer>() {{put("defaultIndex", 3); put("qrcodeId", 8); put("pageType", 8); put("pageSource", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/study2/studyCalculate", RouteMeta.build(RouteType.ACTIVITY, CalculateActivity.class, "/study2/studycalculate", "study2", new HashMap<String, Integer>() {{put("maxCount", 3); put("bookId", 8); put("subject", 8); put("grade", 8); }}, -1, Integer.MIN_VALUE));
    // studyCorrectMulti declares nine extras; only cameraTab and maxCount are ints, and the other
    // seven are Strings.
    atlas.put("/study2/studyCorrectMulti", RouteMeta.build(RouteType.ACTIVITY, CorrectMultiActivity.class, "/study2/studycorrectmulti", "study2", new HashMap<String, Integer>() {{put("cameraTab", 3); put("maxCount", 3); put("bookId", 8); put("grade", 8); put("subject", 8); put("subjectId", 8); put("questionId", 8); put("qrcodeId", 8); put("equityNumber", 8); }}, -1, Integer.MIN_VALUE));
    // studyScan declares type and photoResultScheme as Strings and maxCount as an int, alongside
    // String bookId, grade and subject.
    atlas.put("/study2/studyScan", RouteMeta.build(RouteType.ACTIVITY, StudyScanActivity.class, "/study2/studyscan", "study2", new HashMap<String, Integer>() {{put("type", 8); put("maxCount", 3); put("photoResultScheme", 8); put("bookId", 8); put("grade", 8); put("subject", 8); }}, -1, Integer.MIN_VALUE));
    // photoPathList is declared with 9, the Serializable ordinal, the only such extra in this
    // group.
    atlas.put("/study2/writePhotoAnalysis", RouteMeta.build(RouteType.ACTIVITY, WriteCorrectActivity.class, "/study2/writephotoanalysis", "study2", new HashMap<String, Integer>() {{put("photoPathList", 9); }}, -1, Integer.MIN_VALUE));
  }
}
