/*
 * Renders one lesson's sections as stacked rows in a vertical LinearLayout, one row for each
 * section whose type has a builder: preview, live, after-class exercise, coding exercise,
 * interactive punch, or lessonSectionType 12. Each builder looks up an existing row by a tag made
 * from the section number, section name and a suffix, reuses it or creates a new one, then sets
 * title, icon, status lines, button text, button state and click listener from the section's
 * status code. bind stores the lesson item in the data field and walks the sections in order. It
 * sets each row's divider style from its position and adds only rows whose tag is not yet a child,
 * so binding again refreshes rows in place. Listeners log events through HubbleEventUtils, open
 * the target screen, and record the lesson number on a hosting CourseSectionListActivity, and
 * several of them read the data field only when clicked.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.data.ICourseData;
import com.callaria.superclass.base.ui.utils.StudyCenterUtils;
import com.callaria.superclass.base.utils.LiveUtil;
import com.callaria.superclass.coursesectiondetail.ui.activity.CourseSectionDetailActivity;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.ams.CompanionVO;
import com.callaria.superclass.coursesectionlist.bean.ams.FunInteractiveVO;
import com.callaria.superclass.coursesectionlist.bean.ams.LessonSectionBaseAmsVo;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.List;

/**
 * 用于展示课次下多个子 sectionList
 */
public class CourseMultiSectionView extends LinearLayout {

  /**
   * Passed to each onMultiSectionEvent call and turned into "1" or "0" for the fun-punch event; it
   * stays true for the two constructors that take an AttributeSet and is cleared only by the
   * Context-only constructor.
   */
  boolean isUsedByCourseDetail = true;
  /**
   * Written by buildCosplay from the hosting activity type and read later by
   * uploadCosplayToHubble; it stays empty when the context is neither of the two activities.
   */
  String fromPage = "";

  /**
   * Rows must stack top to bottom, so every constructor forces vertical orientation; this one and
   * the next leave isUsedByCourseDetail at true.
   */
  public CourseMultiSectionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setOrientation(LinearLayout.VERTICAL);
  }

  public CourseMultiSectionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * Used when the view is created in code, so it marks the view as outside the course detail page
   * for analytics.
   */
  public CourseMultiSectionView(Context context) {
    super(context);
    setOrientation(LinearLayout.VERTICAL);
    this.isUsedByCourseDetail = false;
  }

  /**
   * Lesson item from the last bind call. Many listeners dereference it only when clicked, so they
   * see the most recent binding, and several assume it and its lesson base are non-null at that
   * moment.
   */
  UserLessonsAmsItemVo data;

  /**
   * Adds or refreshes the companion row of a live section. Its tag uses the "_companion_multi"
   * suffix, so it never matches the section's own "_multi" row. Unlike the builders, this method
   * adds a newly created child itself. It does nothing when the section has no companion.
   */
  private void addCompanionViewIfNeeded(@NonNull LessonSectionBaseAmsVo sectionBaseAmsVO, LessonBaseVo lessonBaseVO) {
    CompanionVO companionVO = sectionBaseAmsVO.getCompanionVO();
    if (companionVO == null) {
      return;
    }
    String tag = sectionBaseAmsVO.getClazzLessonSectionNumber() + sectionBaseAmsVO.getClazzLessonSectionName() + "_companion_multi";
    CompanionSectionLinesView childView = findViewWithTag(tag);
    if (childView == null) {
      childView = new CompanionSectionLinesView(getContext());
      childView.setTag(tag);
      addView(childView);
    }
    // Runs for both new and reused rows, so a repeated bind updates the companion row in place.
    childView.bind(sectionBaseAmsVO, lessonBaseVO);
  }

  /**
   * 构建课后练习
   */
  private SectionMultipleLinesView buildAfterClassExercise(@NonNull LessonSectionBaseAmsVo sectionBaseAmsVO, LessonBaseVo lessonBaseVO) {
    // The tag must match the one bind checks before adding: section number, then section name,
    // then "_multi". For number "12" and name "Homework" the tag is "12Homework_multi". The row is
    // created here but not added; bind adds it.
    String tag = sectionBaseAmsVO.getClazzLessonSectionNumber() + sectionBaseAmsVO.getClazzLessonSectionName() + "_multi";
    SectionMultipleLinesView childView = findViewWithTag(tag);
    if (childView == null) {
      childView = new SectionMultipleLinesView(getContext(), 4, 3);
      childView.setTag(tag);
    }
    childView.setTitleText(sectionBaseAmsVO.getClazzLessonSectionName());
    childView.setLeftIcon(R.drawable.ic_exercise);
    // Shared listener for the enabled states. It logs the section event, adds the live-practice
    // event for lessons with videoType 2, and opens the exercise report for the lesson number of
    // the lessonBaseVO argument. It then records that number on a hosting
    // CourseSectionListActivity.
    View.OnClickListener onClickListener = v -> {
      HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
      if (isAmsClazzLiveSection(lessonBaseVO)) {
        HubbleEventUtils.onClickAmsClazzLivePracticeSection();
      }
      // The service is resolved through ARouter by path at click time, and the cast assumes that
      // route yields an IntentService.
      IntentService service = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(v.getContext());
      service.navigateToExerciseReportActivity(v.getContext(), lessonBaseVO.getClazzLessonNumber());
      if (v.getContext() instanceof CourseSectionListActivity) {
        ((CourseSectionListActivity) (v.getContext())).setClazzLessonNumber(lessonBaseVO.getClazzLessonNumber());
      }
    };
    LessonSectionBaseAmsVo.UserExerciseVO userExerciseVO = sectionBaseAmsVO.getUserExerciseVO();
    // With no exercise VO the row looks and behaves like status 0: disabled button, and a click
    // only logs and shows a toast.
    if (userExerciseVO == null) {
      childView.setRightButtonText(getContext().getString(R.string.str_to_decorate));
      childView.setRightButtonState(false);
      childView.setRightButtonClickListener(v -> {
        if (isAmsClazzLiveSection(lessonBaseVO)) {
          HubbleEventUtils.onClickAmsClazzLivePracticeSection();
        }
        HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
        ToastManager.getInstance().showToastCenter(v.getContext(), getContext().getString(R.string.str_exercise_to_correct));
      });
    } else {
      // Status codes not listed fall to default and change nothing here, so a reused row keeps the
      // texts and listener from its previous bind.
      switch (userExerciseVO.getExerciseStatus()) {
        // 装修状态
        case 0:
          childView.setRightButtonText(getContext().getString(R.string.str_to_decorate));
          childView.setRightButtonState(false);
          childView.setRightButtonClickListener(v -> {
            if (isAmsClazzLiveSection(lessonBaseVO)) {
              HubbleEventUtils.onClickAmsClazzLivePracticeSection();
            }
            HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
            ToastManager.getInstance().showToastCenter(v.getContext(), getContext().getString(R.string.str_exercise_to_correct));
          });
          break;
        // 待做题
        case 10:
          childView.setRightButtonText(getContext().getString(R.string.str_to_submit));
          childView.setRightButtonState(true);
          childView.setRightButtonClickListener(onClickListener);
          break;
        // Statuses 20 and 25 share one branch: an enabled look button plus a status line under the
        // title.
        case 20:
        case 25:
          childView.setRightButtonText(getContext().getString(R.string.course_sign_look));
          childView.setRightButtonState(true);
          childView.setFirstText(getContext().getString(R.string.executing));
          childView.setFirstTextColor(Color.parseColor("#778494"));
          childView.setRightButtonClickListener(onClickListener);
          break;
        case 30:
          childView.setRightButtonText(getContext().getString(R.string.str_to_correct));
          childView.setRightButtonState(true);
          childView.setRightButtonClickListener(onClickListener);
          break;
        // Status 35 also uses the shared listener, with a status line prompting a new submission.
        case 35:
          childView.setRightButtonState(true);
          childView.setRightButtonText(getContext().getString(R.string.no_submit));
          childView.setFirstTextColor(Color.parseColor("#FF382E"));
          childView.setFirstText(getContext().getString(R.string.please_commit_again));
          childView.setRightButtonClickListener(onClickListener);
          break;
        // 已完成
        case 40:
        // Statuses 40, 50 and 60 set the same button text, status line and listener; case 60
        // differs only in the order of the calls.
        case 50:
          childView.setRightButtonState(true);
          childView.setFirstTextColor(Color.parseColor("#778494"));
          childView.setFirstText(getContext().getString(R.string.already_finish));
          childView.setRightButtonText(getContext().getString(R.string.course_sign_look));
          childView.setRightButtonClickListener(onClickListener);
          break;
        case 60:
          childView.setRightButtonState(true);
          childView.setRightButtonText(getContext().getString(R.string.course_sign_look));
          childView.setFirstText(getContext().getString(R.string.already_finish));
          childView.setFirstTextColor(Color.parseColor("#778494"));
          childView.setRightButtonClickListener(onClickListener);
          break;
        default:
          break;
      }
    }
    return childView;
  }

  /**
   * 构建编程练习
   */
  private SectionMultipleLinesView buildCodingExercise(@NonNull LessonSectionBaseAmsVo sectionBaseAmsVO, LessonBaseVo lessonBaseVO) {
    // Same tag scheme and lazy creation as the other builders; bind decides whether the row is
    // added.
    String tag = sectionBaseAmsVO.getClazzLessonSectionNumber() + sectionBaseAmsVO.getClazzLessonSectionName() + "_multi";
    SectionMultipleLinesView childView = findViewWithTag(tag);
    if (childView == null) {
      childView = new SectionMultipleLinesView(getContext(), 4, 3);
      childView.setTag(tag);
    }
    childView.setTitleText(sectionBaseAmsVO.getClazzLessonSectionName());
    childView.setLeftIcon(R.drawable.ic_exercise);
    // Opens the coding practice URL only when the exercise VO and a non-empty URL are present,
    // reading them again at click time. The lesson number recorded on the list activity comes from
    // the data field, not from the lessonBaseVO argument. The section event is logged even when
    // nothing opens.
    View.OnClickListener onClickListener = v -> {
      if (null != sectionBaseAmsVO && null != sectionBaseAmsVO.getUserExerciseVO() && !TextUtils.isEmpty(sectionBaseAmsVO.getUserExerciseVO().getCodingExerciseUrl())) {
        StudyCenterUtils.gotoCodingPractice(v.getContext(), sectionBaseAmsVO.getUserExerciseVO().getCodingExerciseUrl());
        if (v.getContext() instanceof CourseSectionListActivity) {
          ((CourseSectionListActivity) (v.getContext())).setClazzLessonNumber(data.getLessonBaseVO().getClazzLessonNumber());
        }
      }
      HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
    };
    LessonSectionBaseAmsVo.UserExerciseVO userExerciseVO = sectionBaseAmsVO.getUserExerciseVO();
    // Without an exercise VO the row is hidden instead of disabled. The other branch sets VISIBLE
    // again, which brings back a reused row hidden by an earlier bind.
    if (userExerciseVO == null) {
      childView.setVisibility(GONE);
    } else {
      childView.setVisibility(VISIBLE);
      // In every handled status the button text comes from codingExerciseDesc, so only the state,
      // status line and listener vary between cases.
      switch (userExerciseVO.getCodingExerciseStatus()) {
        // Status -1 sets a disabled button; a click only logs and shows a toast.
        case -1:
          childView.setRightButtonText(userExerciseVO.getCodingExerciseDesc());
          childView.setRightButtonState(false);
          childView.setRightButtonClickListener(v -> {
            HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
            ToastManager.getInstance().showToastCenter(v.getContext(), getContext().getString(R.string.str_exercise_to_correct));
          });
          break;
        // Statuses 0 and 20 set an enabled button with the shared listener and no status line.
        case 0:
        case 20:
          childView.setRightButtonState(true);
          childView.setRightButtonText(userExerciseVO.getCodingExerciseDesc());
          childView.setRightButtonClickListener(onClickListener);
          break;
        case 10:
          childView.setRightButtonState(true);
          childView.setRightButtonText(userExerciseVO.getCodingExerciseDesc());
          childView.setFirstText(getContext().getString(R.string.executing));
          childView.setFirstTextColor(Color.parseColor("#778494"));
          childView.setRightButtonClickListener(onClickListener);
          break;
        case 30:
          childView.setRightButtonText(userExerciseVO.getCodingExerciseDesc());
          childView.setRightButtonState(true);
          childView.setFirstText(getContext().getString(R.string.already_finish));
          childView.setFirstTextColor(Color.parseColor("#778494"));
          childView.setRightButtonClickListener(onClickListener);
          break;
        default:
          break;
      }
    }
    return childView;
  }

  /**
   * 直播 type = 2
   */
  private SectionMultipleLinesView buildLive(@NonNull LessonSectionBaseAmsVo sectionBaseAmsVO, LessonBaseVo lessonBaseVO) {
    String tag = sectionBaseAmsVO.getClazzLessonSectionNumber() + sectionBaseAmsVO.getClazzLessonSectionName() + "_multi";
    SectionMultipleLinesView childView = findViewWithTag(tag);
    if (childView == null) {
      childView = new SectionMultipleLinesView(getContext(), 4, 3);
      childView.setTag(tag);
    }
    childView.setLeftIcon(R.drawable.ic_live);
    childView.setTitleText(sectionBaseAmsVO.getClazzLessonSectionName());
    // The time and hours lines are set before the status switch, so they show for every live
    // status.
    childView.setFirstText(sectionBaseAmsVO.getTimeInternalDesc());
    childView.setSecondText(sectionBaseAmsVO.getSectionHoursDesc());
    // Default live listener: it opens the live room for the lesson number in the data field,
    // records it on the list activity, and logs the section event, plus the live-class event for
    // lessons with videoType 2.
    View.OnClickListener onClickListener = v -> {
      LiveUtil.openLive(v.getContext(), data.getLessonBaseVO().getClazzLessonNumber());
      if (v.getContext() instanceof CourseSectionListActivity) {
        ((CourseSectionListActivity) (v.getContext())).setClazzLessonNumber(data.getLessonBaseVO().getClazzLessonNumber());
      }
      HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
      if (isAmsClazzLiveSection(lessonBaseVO)) {
        HubbleEventUtils.onClickAmsClazzLiveLiveSection();
      }
    };
    switch (sectionBaseAmsVO.getLiveStatus()) {
      // 未开课
      case 0:
        childView.setRightButtonText(getContext().getString(R.string.str_no_start));
        childView.setThreeText("");
        childView.setRightButtonState(false);
        // A click on the disabled button shows the server-provided live toast and still logs both
        // events.
        childView.setRightButtonClickListener(v -> {
          ToastManager.getInstance().showToastCenter(v.getContext(), sectionBaseAmsVO.getLiveToast());
          HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
          if (isAmsClazzLiveSection(lessonBaseVO)) {
            HubbleEventUtils.onClickAmsClazzLiveLiveSection();
          }
        });
        break;
      // Status 1 sets an enabled enter-class button. sectionType 100 clears the third line, and
      // any other type shows liveStr.
      case 1:
        childView.setRightButtonText(getContext().getString(R.string.str_enter_class));
        childView.setRightButtonState(true);
        if (sectionBaseAmsVO.getSectionType() == 100) {
          childView.setThreeText("");
        } else {
          childView.setThreeText(sectionBaseAmsVO.getLiveStr());
          childView.setThreeTextColor(Color.parseColor("#FF9318"));
        }
        childView.setRightButtonClickListener(onClickListener);
        break;
      // Status 2 keeps the enter-class text. For videoType 2 it ties the button state to
      // isPlayBackReady and sends clicks to playback instead of the live room.
      case 2:
        childView.setRightButtonText(getContext().getString(R.string.str_enter_class));
        if (sectionBaseAmsVO.getSectionType() == 100) {
          childView.setThreeText("");
        } else {
          childView.setThreeText(sectionBaseAmsVO.getLiveStr());
          childView.setThreeTextColor(Color.parseColor("#FF382E"));
        }
        if (sectionBaseAmsVO.getUserLiveVO() != null && sectionBaseAmsVO.getUserLiveVO().getVideoType() == 2) {
          childView.setRightButtonState(sectionBaseAmsVO.isPlayBackReady());
          childView.setRightButtonClickListener(v -> {
            if (isAmsClazzLiveSection(lessonBaseVO)) {
              HubbleEventUtils.onClickAmsClazzLiveLiveSection();
            }
            if (sectionBaseAmsVO.isPlayBackReady()) {
              // If the playback room opens, the method returns before logging the section event or
              // recording the lesson number; otherwise it falls back to openClassLive. The "0",
              // true and 0 arguments are always passed as fixed values.
              if (LiveUtil.enteredPlaybackRoomForVideo(getContext(), sectionBaseAmsVO.getUserLiveVO().getBindType(), data.getLessonBaseVO().getClazzLessonNumber(), "0", true, 0)) {
                return;
              } else {
                LiveUtil.openClassLive(getContext(), data.getLessonBaseVO().getClazzLessonNumber());
                if (v.getContext() instanceof CourseSectionListActivity) {
                  ((CourseSectionListActivity) (v.getContext())).setClazzLessonNumber(data.getLessonBaseVO().getClazzLessonNumber());
                }
              }
            } else {
              // When playback is not ready the click only shows the live toast, and the section
              // event below is still logged.
              ToastManager.getInstance().showToastCenter(v.getContext(), sectionBaseAmsVO.getLiveToast());
            }

            HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
          });
        } else {
          // Other video types, or no user live VO, get an enabled button with the default live
          // listener.
          childView.setRightButtonState(true);
          childView.setRightButtonClickListener(onClickListener);
        }
        break;

      // Status 3 splits by video type: videoType 2 uses the playback-ready path, and other types
      // depend on isDownloadReady.
      case 3:
        if (sectionBaseAmsVO.getUserLiveVO() != null && sectionBaseAmsVO.getUserLiveVO().getVideoType() == 2) {
          childView.setRightButtonText(getContext().getString(R.string.str_view_liveback));
          childView.setRightButtonState(sectionBaseAmsVO.isPlayBackReady());
          // Progress text is shown only for sectionType 3 with a non-empty progress. A value equal
          // to the no_see string is shown as is. Any other value is formatted into
          // str_has_play_progress, and its color depends on isHighLight.
          if (sectionBaseAmsVO.getSectionType() == 3 && !TextUtils.isEmpty(sectionBaseAmsVO.getUserLiveVO().getPlaybackWatchProgress())) {
            if (getContext().getString(R.string.no_see).equals(sectionBaseAmsVO.getUserLiveVO().getPlaybackWatchProgress())) {
              childView.setThreeText(sectionBaseAmsVO.getUserLiveVO().getPlaybackWatchProgress());
              childView.setThreeTextColor(Color.parseColor("#FF9318"));
            } else {
              childView.setThreeText(String.format(getContext().getString(R.string.str_has_play_progress), sectionBaseAmsVO.getUserLiveVO().getPlaybackWatchProgress()));
              if (sectionBaseAmsVO.getUserLiveVO().isHighLight()) {
                childView.setThreeTextColor(Color.parseColor("#FF9318"));
              } else {
                childView.setThreeTextColor(Color.parseColor("#778494"));
              }
            }
          } else {
            childView.setThreeText("");
          }
          // Same click flow as the status-2 playback listener, including the early return when the
          // playback room opens.
          childView.setRightButtonClickListener(v -> {
            if (isAmsClazzLiveSection(lessonBaseVO)) {
              HubbleEventUtils.onClickAmsClazzLiveLiveSection();
            }
            if (sectionBaseAmsVO.isPlayBackReady()) {
              if (LiveUtil.enteredPlaybackRoomForVideo(getContext(), sectionBaseAmsVO.getUserLiveVO().getBindType(), data.getLessonBaseVO().getClazzLessonNumber(), "0", true, 0)) {
                return;
              } else {
                LiveUtil.openClassLive(getContext(), data.getLessonBaseVO().getClazzLessonNumber());
                if (v.getContext() instanceof CourseSectionListActivity) {
                  ((CourseSectionListActivity) (v.getContext())).setClazzLessonNumber(data.getLessonBaseVO().getClazzLessonNumber());
                }
              }
            } else {
              ToastManager.getInstance().showToastCenter(v.getContext(), sectionBaseAmsVO.getLiveToast());
            }

            HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
          });
        } else {
          childView.setRightButtonState(true);
          // When the download is ready, the row shows the same progress text and the button opens
          // watchPlayBack. Otherwise it falls back to the enter-class button with the default live
          // listener.
          if (sectionBaseAmsVO.getUserLiveVO() != null && sectionBaseAmsVO.getUserLiveVO().isDownloadReady()) {
            if (sectionBaseAmsVO.getSectionType() == 3 && !TextUtils.isEmpty(sectionBaseAmsVO.getUserLiveVO().getPlaybackWatchProgress())) {
              if (getContext().getString(R.string.no_see).equals(sectionBaseAmsVO.getUserLiveVO().getPlaybackWatchProgress())) {
                childView.setThreeText(sectionBaseAmsVO.getUserLiveVO().getPlaybackWatchProgress());
                childView.setThreeTextColor(Color.parseColor("#FF9318"));
              } else {
                childView.setThreeText(String.format(getContext().getString(R.string.str_has_play_progress), sectionBaseAmsVO.getUserLiveVO().getPlaybackWatchProgress()));
                if (sectionBaseAmsVO.getUserLiveVO().isHighLight()) {
                  childView.setThreeTextColor(Color.parseColor("#FF9318"));
                } else {
                  childView.setThreeTextColor(Color.parseColor("#778494"));
                }
              }
            } else {
              childView.setThreeText("");
            }

            childView.setRightButtonText(getContext().getString(R.string.str_view_liveback));
            childView.setRightButtonClickListener(v -> {
              // Passes the section's session id and guide flag, with -1 as a fixed last argument.
              LiveUtil.watchPlayBack(v.getContext(), data.getLessonBaseVO().getClazzLessonNumber(), sectionBaseAmsVO.getSessionId(), sectionBaseAmsVO.isGuideSection(), -1);
              if (v.getContext() instanceof CourseSectionListActivity) {
                ((CourseSectionListActivity) (v.getContext())).setClazzLessonNumber(data.getLessonBaseVO().getClazzLessonNumber());
              }
              HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
            });
          } else {
            childView.setRightButtonText(getContext().getString(R.string.str_enter_class));
            childView.setRightButtonState(true);
            childView.setThreeText("");
            childView.setRightButtonClickListener(onClickListener);
          }
        }
        break;
      // 直播结束
      case 5:
        // Status 5 sets a disabled end button. The empty listener replaces any listener left on a
        // reused row.
        childView.setRightButtonText(getContext().getString(R.string.str_live_end));
        childView.setThreeText("");
        childView.setRightButtonState(false);
        childView.setRightButtonClickListener(v -> {
        });
        break;
      default:
        break;
    }
    // This runs after the status switch, so a companion with liveType 2 hides the button whatever
    // branch ran.
    CompanionVO companionVO = sectionBaseAmsVO.getCompanionVO();
    if (companionVO != null && companionVO.getLiveType() == 2) {
      childView.setRightButtonVisible(false);
    }
    return childView;
  }

  /**
   * True only for a non-null live section (type 2) that has a companion. bind uses it so that such
   * a row is not styled as last, because its companion row follows it.
   */
  private boolean isSectionHasCompanion(LessonSectionBaseAmsVo sectionBaseAmsVO) {
    return sectionBaseAmsVO != null &&
        sectionBaseAmsVO.getType() == 2 &&
        sectionBaseAmsVO.getCompanionVO() != null;
  }

  /**
   * Builds the interactive punch row. With a FunInteractiveVO, the button text comes from
   * buttonDesc and the button starts disabled; only status 2 enables it. A missing
   * FunInteractiveVO gives a disabled button that logs and shows a toast.
   */
  private SectionMultipleLinesView buildFunPunch(LessonSectionBaseAmsVo sectionBaseAmsVO, LessonBaseVo lessonBaseLO) {
    String tag = sectionBaseAmsVO.getClazzLessonSectionNumber() + sectionBaseAmsVO.getClazzLessonSectionName() + "_multi";
    SectionMultipleLinesView childView = findViewWithTag(tag);
    if (childView == null) {
      childView = new SectionMultipleLinesView(getContext(), 2, 3);
      childView.setTag(tag);
    }
    childView.setTitleText(sectionBaseAmsVO.getClazzLessonSectionName());
    childView.setLeftIcon(R.drawable.ic_fun_punch);
    FunInteractiveVO funInteractiveVO = sectionBaseAmsVO.getFunInteractiveVO();
    // The status is read when clicked. A present URL with any status except 1 opens the page;
    // otherwise a not-started toast is shown. Statuses 1, 2 and 3 all attach this listener.
    View.OnClickListener onClickListener = v -> {

      // 状态等于1时未开始，只提示
      if (funInteractiveVO != null && !TextUtils.isEmpty(funInteractiveVO.url) && funInteractiveVO.status != 1) {
        // Sends "1" when the view belongs to the course detail page and "0" otherwise.
        HubbleEventUtils.onFunPunchClick(getContext(), isUsedByCourseDetail ? "1" : "0");
        WebService service = (WebService) ARouter.getInstance().build("/web/provider").navigation(getContext());
        // Control params are built with an empty first argument and true, and disableHardBack is
        // set before openWeb, which gets null as its last argument.
        WebService.ControlParams controlParams = new WebService.ControlParams("", true);
        controlParams.disableHardBack = true;
        service.openWeb(getContext(), funInteractiveVO.url, controlParams, null);
        if (v.getContext() instanceof CourseSectionListActivity) {
          ((CourseSectionListActivity) (v.getContext())).setClazzLessonNumber(data.getLessonBaseVO().getClazzLessonNumber());
        }
      } else {
        ToastManager.getInstance().showToastCenter(getContext(), getResources().getString(R.string.str_fun_punch_no_start));
      }
    };

    if (funInteractiveVO == null) {
      childView.setRightButtonText(getContext().getString(R.string.str_to_decorate));
      childView.setRightButtonState(false);
      childView.setRightButtonClickListener(v -> {
        HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseLO, sectionBaseAmsVO, isUsedByCourseDetail);
        ToastManager.getInstance().showToastCenter(v.getContext(), getContext().getString(R.string.str_exercise_to_correct));
      });
    } else {
      childView.setRightButtonText(funInteractiveVO.buttonDesc);
      childView.setRightButtonState(false);
      switch (funInteractiveVO.status) {
        //未开启
        case 1:
          childView.setRightButtonState(false);
          childView.setFirstText(funInteractiveVO.statusDesc);
          childView.setFirstTextColor(Color.parseColor("#778494"));
          childView.setRightButtonClickListener(onClickListener);
          break;
        case 2:
          childView.setRightButtonState(true);
          childView.setRightButtonClickListener(onClickListener);
          break;

        case 3:
          childView.setRightButtonState(false);
          childView.setRightButtonClickListener(onClickListener);
          // Status 3 keeps the button disabled and also sets its text color.
          childView.setButtonTextColor(Color.parseColor("#333F4F"));
          break;
        default:
          break;
      }
    }
    return childView;
  }

  /**
   * Returns null when the section has no preview VO, and bind then adds nothing for it. Each
   * status sets a layout style before the texts: status 2 gives style 4, 3 gives 2, 4 gives 3, and
   * any other code gives 2.
   */
  private SectionMultipleLinesView buildPreview(@NonNull LessonSectionBaseAmsVo sectionBaseAmsVO, LessonBaseVo lessonBaseVO) {
    LessonSectionBaseAmsVo.UserPreviewVO userPreviewVO = sectionBaseAmsVO.getUserPreviewVO();
    if (userPreviewVO == null) {
      return null;
    }
    String tag = sectionBaseAmsVO.getClazzLessonSectionNumber() + sectionBaseAmsVO.getClazzLessonSectionName() + "_multi";
    SectionMultipleLinesView childView = findViewWithTag(tag);
    if (childView == null) {
      childView = new SectionMultipleLinesView(getContext(), 2, 2);
      childView.setTag(tag);
    }
    childView.setTitleText(sectionBaseAmsVO.getClazzLessonSectionName());
    childView.setLeftIcon(R.drawable.ic_exercise);
    // Casts the click context to ICourseData, so the hosting activity must implement it or the
    // click throws ClassCastException. The preview screen opens only when both the sub-class
    // number and the lesson number are non-empty. Otherwise a fixed toast is shown and no event is
    // logged.
    View.OnClickListener onClickListener = v -> {
      if (isAmsClazzLiveSection(lessonBaseVO)) {
        HubbleEventUtils.onClickAmsClazzLivePreviewSection();
      }
      ICourseData courseDetailActivity = (ICourseData) v.getContext();
      String subClazzNumber = courseDetailActivity.getSubClazzNumber();
      if (!TextUtils.isEmpty(subClazzNumber) && data != null && data.getLessonBaseVO() != null && !TextUtils.isEmpty(data.getLessonBaseVO().getClazzLessonNumber())) {
        IHomeworkService homeworkService = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(v.getContext());
        homeworkService.enterPreviewActivity(v.getContext(),
            data.getLessonBaseVO().getClazzLessonNumber(),
            subClazzNumber);
        HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
        if (v.getContext() instanceof CourseSectionListActivity) {
          ((CourseSectionListActivity) (v.getContext())).setClazzLessonNumber(data.getLessonBaseVO().getClazzLessonNumber());
        }
      } else {
        ToastManager.getInstance().showToastCenter(v.getContext(), "课前预习信息异常");
      }
    };
    // The listeners for statuses 3 and 4 repeat this flow but do not record the lesson number on
    // the list activity.
    switch (userPreviewVO.getStatus()) {
      // 待完成
      case 2:
        childView.setLayoutStyle(4);
        childView.setFirstText(getContext().getString(R.string.str_before_class_complete))
            .setFirstTextColor(Color.parseColor("#FF9318"));
        childView.setRightButtonText(getContext().getString(R.string.str_to_complete));
        childView.setRightButtonState(true);
        childView.setRightButtonClickListener(onClickListener);
        break;
      // 已完成
      case 3:
        childView.setLayoutStyle(2);
        childView.setRightButtonText(getContext().getString(R.string.str_view_result));
        childView.setRightButtonTextColor(Color.parseColor("#333F4F"));
        // Status 3 sets the button state to false but still attaches a listener that opens the
        // preview.
        childView.setRightButtonState(false);
        childView.setRightButtonClickListener(v -> {
          if (isAmsClazzLiveSection(lessonBaseVO)) {
            HubbleEventUtils.onClickAmsClazzLivePreviewSection();
          }
          ICourseData courseDetailActivity = (ICourseData) v.getContext();
          String subClazzNumber = courseDetailActivity.getSubClazzNumber();
          if (!TextUtils.isEmpty(subClazzNumber) && data != null && data.getLessonBaseVO() != null && !TextUtils.isEmpty(data.getLessonBaseVO().getClazzLessonNumber())) {
            IHomeworkService homeworkService = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(v.getContext());
            homeworkService.enterPreviewActivity(v.getContext(),
                data.getLessonBaseVO().getClazzLessonNumber(),
                subClazzNumber);
            HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
          } else {
            ToastManager.getInstance().showToastCenter(v.getContext(), "课前预习信息异常");
          }
        });
        break;
      // 已过期
      case 4:
        // This branch makes no setRightButtonState call, so the state from creation or an earlier
        // bind remains.
        childView.setLayoutStyle(3);
        childView.setRightButtonText(getContext().getString(R.string.str_preview_expired));
        childView.setRightButtonTextColor(Color.parseColor("#333F4F"));
        childView.setRightButtonClickListener(v -> {
          if (isAmsClazzLiveSection(lessonBaseVO)) {
            HubbleEventUtils.onClickAmsClazzLivePreviewSection();
          }
          ICourseData courseDetailActivity = (ICourseData) v.getContext();
          String subClazzNumber = courseDetailActivity.getSubClazzNumber();
          if (!TextUtils.isEmpty(subClazzNumber) && data != null && data.getLessonBaseVO() != null && !TextUtils.isEmpty(data.getLessonBaseVO().getClazzLessonNumber())) {
            IHomeworkService homeworkService = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(v.getContext());
            homeworkService.enterPreviewActivity(v.getContext(),
                data.getLessonBaseVO().getClazzLessonNumber(),
                subClazzNumber);
            HubbleEventUtils.onMultiSectionEvent(v.getContext(), lessonBaseVO, sectionBaseAmsVO, isUsedByCourseDetail);
          } else {
            ToastManager.getInstance().showToastCenter(v.getContext(), "课前预习信息异常");
          }
        });
        break;
      // Statuses 0, 1 and any other code set a disabled button with greyed text and attach no
      // listener in this branch.
      case 0:
      case 1:
      default:
        childView.setLayoutStyle(2);
        childView.setRightButtonText(getContext().getString(R.string.str_to_decorate));
        childView.setRightButtonState(false);
        childView.setRightButtonTextColor(Color.parseColor("#B7C0C8"));
        break;
    }
    return childView;
  }

  /**
   * Builds the row for lessonSectionType 12. The icon comes from iconUrl when it is non-empty,
   * else from a bundled drawable. Button text and subtitle come from the section's public fields,
   * and status decides the state and listener.
   */
  private SectionMultipleLinesView buildCosplay(LessonSectionBaseAmsVo sectionBaseAmsVO) {
    String tag = sectionBaseAmsVO.getClazzLessonSectionNumber() + sectionBaseAmsVO.getClazzLessonSectionName() + "_multi";
    SectionMultipleLinesView childView = findViewWithTag(tag);
    if (childView == null) {
      childView = new SectionMultipleLinesView(getContext(), 4, 3);
      childView.setTag(tag);
    }
    childView.setTitleText(sectionBaseAmsVO.getClazzLessonSectionName());
    if (!TextUtils.isEmpty(sectionBaseAmsVO.getIconUrl())) {
      childView.setLeftIcon(sectionBaseAmsVO.getIconUrl());
    } else {
      childView.setLeftIcon(R.drawable.ic_exercise);
    }

    // Computed each time this builder runs and stored in the field, so uploadCosplayToHubble
    // reports the page from the most recent build.
    if(getContext() instanceof CourseSectionDetailActivity){
      //区块在详情页
      fromPage = "1";
    }else if(getContext() instanceof CourseSectionListActivity){
      //区块在列表页
      fromPage = "0";
    }
    View.OnClickListener onClickListener = v -> {
      // With no ext or an empty jumpUrl a click does nothing, not even logging.
      if (sectionBaseAmsVO.ext == null || TextUtils.isEmpty(sectionBaseAmsVO.ext.jumpUrl)) {
        return;
      }
      StudyCenterUtils.gotoCosplay(v.getContext(), sectionBaseAmsVO.ext.jumpUrl);
      // practiceType 0 reports the cosplay event; any other value reports the AI-practice event.
      if (sectionBaseAmsVO.getPracticeType() == 0){
        //角色扮演
        uploadCosplayToHubble(v.getContext());
      }else{
        uploadAiPracticeToHubble(v.getContext());
      }
    };
    childView.setRightButtonText(sectionBaseAmsVO.button);
    if (!TextUtils.isEmpty(sectionBaseAmsVO.sectionSubTitle)) {
      childView.setFirstText(sectionBaseAmsVO.sectionSubTitle);
      childView.setFirstTextColor(Color.parseColor("#778494"));
    }
    // Status 1 keeps the button disabled, but a click still reports the analytics event. Statuses
    // 2 and 3 enable the navigation listener. Other codes leave state and listener unchanged.
    switch (sectionBaseAmsVO.status) {
      case 1:
        childView.setRightButtonState(false);
        childView.setRightButtonClickListener(v -> {
          if (sectionBaseAmsVO.getPracticeType() == 0){
            //角色扮演
            uploadCosplayToHubble(v.getContext());
          }else{
            uploadAiPracticeToHubble(v.getContext());
          }
          Log.d("buildCosplay", "onClick: no start click");
        });
        break;
      case 2:
      case 3:
        childView.setRightButtonState(true);
        childView.setRightButtonClickListener(onClickListener);
      default:
        break;
    }
    return childView;
  }

  /**
   * True when the lesson base has videoType 2; a null argument gives false.
   */
  private boolean isAmsClazzLiveSection(@NonNull LessonBaseVo lessonBaseVO) {
    return lessonBaseVO != null && lessonBaseVO.getVideoType() == 2;
  }

  // 上传Hubble事件(AI随练)
  private void uploadAiPracticeToHubble(Context context) {
    // Needs data and its lesson base. A failed ICourseData cast or any other exception is caught
    // and printed, so an unexpected host context only skips the event.
    try {
      if (data == null || data.getLessonBaseVO() == null) {
        return;
      }
      ICourseData courseDetailActivity = (ICourseData) context;
      HubbleEventUtils.onClickExtendedExercises(courseDetailActivity.getClazzNumber(), data.getLessonBaseVO().getClazzLessonNumber());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 上传Hubble事件
  private void uploadCosplayToHubble(Context context) {
    // Same guard and catch as above. It sends the class, sub-class, lesson and course numbers
    // together with the current fromPage value.
    try {
      if (data == null || data.getLessonBaseVO() == null) {
        return;
      }
      ICourseData courseDetailActivity = (ICourseData) context;
      HubbleEventUtils.onClickCosplay(
              courseDetailActivity.getClazzNumber(),
              courseDetailActivity.getSubClazzNumber(),
              data.getLessonBaseVO().getClazzLessonNumber(),
              courseDetailActivity.getCourseNumber(),
              fromPage
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Entry point: stores the item, then builds or refreshes rows for non-null sections in list
   * order. A null item or null section list returns after storing and leaves existing children
   * untouched.
   */
  public void bind(UserLessonsAmsItemVo data) {
    this.data = data;

    if (this.data == null) {
      return;
    }
    List<LessonSectionBaseAmsVo> lessonSectionBaseAmsVOList = this.data.getLessonSectionBaseAmsVOList();
    if (lessonSectionBaseAmsVOList == null) {
      return;
    }
    // Counts the raw list size, so a list with one section and one null entry is not treated as
    // unique.
    boolean unique = lessonSectionBaseAmsVOList.size() == 1;
    int index = 0;
    // index advances only for non-null entries. It also advances for sections whose type builds no
    // row, so those sections still take a position.
    for (LessonSectionBaseAmsVo sectionBaseAmsVO : lessonSectionBaseAmsVOList) {
      if (sectionBaseAmsVO == null) {
        continue;
      }
      boolean first = index == 0;
      // A live section with a companion is never last, even at the end of the list, because its
      // companion row is placed after it.
      boolean last = index == lessonSectionBaseAmsVOList.size() - 1 && !isSectionHasCompanion(sectionBaseAmsVO);
      SectionMultipleLinesView childView = null;
      switch (sectionBaseAmsVO.getType()) {
        // 课前预习
        case 1:
          childView = buildPreview(sectionBaseAmsVO, this.data.getLessonBaseVO());
          break;
        case 2:
          childView = buildLive(sectionBaseAmsVO, this.data.getLessonBaseVO());
          break;
        case 4:
          childView = buildAfterClassExercise(sectionBaseAmsVO, this.data.getLessonBaseVO());
          break;
        case 5:
          childView = buildCodingExercise(sectionBaseAmsVO, this.data.getLessonBaseVO());
          break;
        case 7:
          childView = buildFunPunch(sectionBaseAmsVO, this.data.getLessonBaseVO());
          break;
        default:
          break;
      }
      // Checked after the type switch, so lessonSectionType 12 replaces whatever row that switch
      // returned.
      if (sectionBaseAmsVO.lessonSectionType == 12){
        childView = buildCosplay(sectionBaseAmsVO);
      }
      //区块的展示逻辑 上中下 使用该变量控制
      if (childView != null) {
        // Divider style by position: first gets 2, last gets 1, and middle rows get 3. Three plain
        // sections get 2, 3 and 1.
        if (first) {
          childView.setDivideStyle(2);
        } else if (last) {
          childView.setDivideStyle(1);
        } else {
          childView.setDivideStyle(3);
        }

        // A one-section list ends with style 0: the first branch sets 2, then this call overrides
        // it.
        if (unique) {
          childView.setDivideStyle(0);
        }
        // Builders never add their rows, so this check adds a new row once and skips a reused one.
        // It only works while bind and the builders build the tag the same way.
        if (findViewWithTag(sectionBaseAmsVO.getClazzLessonSectionNumber() + sectionBaseAmsVO.getClazzLessonSectionName() + "_multi") == null) {
          addView(childView);
        }
      }
      // Handled after the live row is added, so on a first bind the companion row sits directly
      // below it.
      if (sectionBaseAmsVO.getType() == 2) {
        addCompanionViewIfNeeded(sectionBaseAmsVO, this.data.getLessonBaseVO());
      }
      index++;
    }
  }
}
