/*
 * Drives the download-course screen: it fetches the lessons of a class and subclass, keeps only
 * those whose source is ready, shows them, then fills each lesson's download records from DataSet
 * on an IO thread and reports a downloading count and a downloadable flag back to the view. When
 * the user asks to download one or several lessons, it requests each lesson's playback info and
 * copies room data from the response onto each playback source. For each source it starts the
 * video download through DownloadManagerService and the chat-record JSON download through
 * DownLoadManager. The view and the class numbers given to the constructor are shared by every
 * request. The only subscription kept is the status refresh, which the ON_DESTROY handler
 * disposes.
 */
package com.callaria.superclass.offline.haoke;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FileHelper;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.api.OfflineApiService;
import com.callaria.superclass.offline.bean.GsxLiveVideoInfo;
import com.callaria.superclass.offline.business.DownLoadManager;
import com.callaria.superclass.offline.business.DownLoadService;
import com.callaria.superclass.offline.business.TaskInfo;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.offline.utils.FileUtil;
import com.callaria.superclass.persistence.entity.CourseEntity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GsxDownloadCoursePresenter implements DownloadCourseModule.CoursePresenter {
  private static final String TAG = "GsxDownloadCourse";

  // classNumber 班号
  private String classNumber;
  // subClassNumber 小班号
  private String subClassNumber;
  private DownloadCourseModule.CourseView view;
  /**
   * Holds only the latest status-refresh subscription; each call to
   * updateCourseLessonDownloadResult overwrites it, so onDestroy cancels just the most recent one.
   */
  private Disposable disposable;

  public GsxDownloadCoursePresenter(DownloadCourseModule.CourseView view, String classNumber, String subClassNumber) {
    this.classNumber = classNumber;
    this.subClassNumber = subClassNumber;
    // 继续下载未完成的任务
    resumeDownloadTasks();
    this.view = view;
    // setPresenter lets the view call back into this presenter; a null view is accepted, and every
    // later use of the view checks for null first.
    if (null != this.view) {
      this.view.setPresenter(this);
    }
  }

  @Override
  public void loadDownloadEnabledCourses(Context context) {
    if (view != null) {
      view.showLoading();
    }
    GsxDownloadCourseLessonsRequestHolder requestHolder = new GsxDownloadCourseLessonsRequestHolder();
    requestHolder.setClassNumber(classNumber);
    requestHolder.setSubClassNumber(subClassNumber);
    // On success the response goes to handleLessonsLoaded, which filters and shows the lessons and
    // then starts the status refresh.
    APIFactory.Companion.getApiService(OfflineApiService.class)
            .getGsxDownloadCourseLessons(requestHolder)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(new BaseObserver<GsxDownloadCourseLesson>() {
              @Override
              public void onSuccess(GsxDownloadCourseLesson downloadCourseLesson) {
                super.onSuccess(downloadCourseLesson);
                handleLessonsLoaded(downloadCourseLesson);
              }

              @Override
              public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                // When the base observer's onFailure returns true, the view's failure state is not
                // shown; otherwise the message is passed to the view.
                if (super.onFailure(e, msg, code)) {
                  return true;
                }
                handleLoadFailure(msg);
                return false;
              }
            });
  }

  @Override
  public void requestCourseDownloadInfo(Context context, List<GsxDownloadCourseLesson.DownloadLessonInfo> downloadLessonInfos) {
    if (null != view) {
      view.showLoadingDialog();
    }

    OfflineApiService apiService = APIFactory.Companion.getApiService(OfflineApiService.class);
    // flatMap merges the responses of all lessons into one stream, so each response is tied back
    // to its lesson by lessonId rather than by position; a failing request ends the merged stream
    // and reaches onFailure.
    Observable.fromIterable(downloadLessonInfos)
        .flatMap(new Function<GsxDownloadCourseLesson.DownloadLessonInfo, ObservableSource<Result<GsxLiveVideoInfo>>>() {
          @Override
          public ObservableSource<Result<GsxLiveVideoInfo>> apply(GsxDownloadCourseLesson.DownloadLessonInfo nestedInfo) throws Exception {
            // The lesson id is sent as the request's liveId field, together with this presenter's
            // subclass number.
            return apiService.getGsxLessonDownloadInfo(new GsxLessonDownloadRequestHolder(nestedInfo.lessonId, subClassNumber));
          }
        })
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(new BaseObserver<GsxLiveVideoInfo>() {
          @Override
          public void onSuccess(GsxLiveVideoInfo gsxLiveVideoInfo) {
            super.onSuccess(gsxLiveVideoInfo);
            if (gsxLiveVideoInfo == null) {
              return;
            }
            //查找匹配到的lessonId
            GsxDownloadCourseLesson.DownloadLessonInfo matchingLesson =
                    findMatchingLesson(downloadLessonInfos, gsxLiveVideoInfo);
            if (matchingLesson == null) {
              return;
            }
            // 保存数据到数据库 然后开始下载
            downloadPlaybackSources(context, matchingLesson, gsxLiveVideoInfo);
          }

          @Override
          public void onComplete() {
            // The dialog stays up until the merged stream completes, that is, after the last
            // lesson's response.
            super.onComplete();
            if (view != null) {
              view.hideLoadingDialog();
            }
          }

          @Override
          public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
            if (super.onFailure(e, msg, code)) {
              // The toast appears only when the base observer's onFailure returns true; the dialog
              // is hidden either way.
              ToastManager.getInstance().showToast(context, msg);
            }
            if (view != null) {
              view.hideLoadingDialog();
            }
            return false;
          }
        });
  }

  /**
   * 直接更新下载列表的状态,查询数据库为更新下载的状态.
   * @param gsxDownloadCourseLessonDownloads 下载列表信息
   */
  @Override
  public void updateCourseLessonDownloadResult(List<GsxDownloadCourseLesson.DownloadLessonInfo> gsxDownloadCourseLessonDownloads) {
    // Reads the download records on an IO thread and writes them into each lesson's downloadInfos
    // on the same list objects, then delivers that list on the main thread, so the counts below
    // see the fresh records.
    Observable
        .create(new ObservableOnSubscribe<List<GsxDownloadCourseLesson.DownloadLessonInfo>>() {
          @Override
          public void subscribe(ObservableEmitter<List<GsxDownloadCourseLesson.DownloadLessonInfo>> emitter) throws Exception {
            // Null entries are skipped and keep no records; the list is emitted even when nothing
            // was read.
            if (null != gsxDownloadCourseLessonDownloads && gsxDownloadCourseLessonDownloads.size() > 0) {
              for (GsxDownloadCourseLesson.DownloadLessonInfo downloadLessonInfo : gsxDownloadCourseLessonDownloads) {
                if (null == downloadLessonInfo)
                  continue;
                downloadLessonInfo.downloadInfos = DataSet.getDownloadByLectureId(downloadLessonInfo.lessonId);
              }
            }
            emitter.onNext(gsxDownloadCourseLessonDownloads);
            emitter.onComplete();
          }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<GsxDownloadCourseLesson.DownloadLessonInfo>>() {
          @Override
          public void onSubscribe(Disposable d) {
            // Stored so onDestroy can cancel a refresh that is still running when the screen goes
            // away.
            disposable = d;
          }

          @Override
          public void onNext(List<GsxDownloadCourseLesson.DownloadLessonInfo> gsxDownloadCourseLessonDownloads) {
            if (view != null) {
              // Both derived values come from the records just read: countDownloading for the
              // downloading total and hasDownloadableLesson for whether any lesson can still be
              // started.
              view.onDownloadStatusChanged(gsxDownloadCourseLessonDownloads, countDownloading(gsxDownloadCourseLessonDownloads), hasDownloadableLesson(gsxDownloadCourseLessonDownloads));
            }
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * 下载单节课
   *
   * @param context         context
   * @param downloadLessonInfo downloadLessonInfo
   */
  @Override
  public void requestCourseDownloadInfo(Context context, GsxDownloadCourseLesson.DownloadLessonInfo downloadLessonInfo) {
    if (null != view) {
      view.showLoadingDialog();
    }

    OfflineApiService apiService = APIFactory.Companion.getApiService(OfflineApiService.class);
    // The response belongs to the given lesson, so unlike the list version no lessonId matching is
    // needed.
    apiService.getGsxLessonDownloadInfo(new GsxLessonDownloadRequestHolder(downloadLessonInfo.lessonId, subClassNumber))
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(new BaseObserver<GsxLiveVideoInfo>() {
          @Override
          public void onSuccess(GsxLiveVideoInfo gsxLiveVideoInfo) {
            super.onSuccess(gsxLiveVideoInfo);
            if (gsxLiveVideoInfo != null) {
              downloadPlaybackSources(context, downloadLessonInfo, gsxLiveVideoInfo);
            }
          }

          @Override
          public void onComplete() {
            super.onComplete();
            if (view != null) {
              view.hideLoadingDialog();
            }
          }

          @Override
          public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
            if (super.onFailure(e, msg, code)) {
              ToastManager.getInstance().showToast(context, msg);
            }
            if (view != null) {
              view.hideLoadingDialog();
            }
            return false;
          }
        });
  }

  /**
   * Makes sure the per-lesson, per-session path is a directory: it is created when missing, and
   * when a plain file sits there, that file is deleted and the directory created in its place.
   */
  private void ensureDownloadDir(String courseId, int sessionId) {
    String courseDownloadPath = FilePathManager.getNewDownloadPath(courseId, sessionId);
    File filePath = new File(courseDownloadPath);
    if (!filePath.exists()) {
      filePath.mkdirs();
    } else if (!filePath.isDirectory()) {
      filePath.delete();
      filePath.mkdirs();
    }
  }

  /**
   * Gives the same value as buildTaskId; in downloadExtraSource this value is the DownLoadManager
   * task key, while buildTaskId's value names the saved file.
   */
  private String taskIdFor(String courseId, int sessionId) {
    return buildTaskId(courseId, sessionId);
  }

  /**
   * Session 0 yields the bare course id, any other session is appended after a dash: course "L1"
   * with session 3 gives "L1-3", with session 0 gives "L1".
   */
  private String buildTaskId(String courseId, int sessionId) {
    if (sessionId == 0) {
      return courseId;
    }
    return courseId + '-' + sessionId;
  }

  /**
   * Builds a CourseEntity for one playback source from lesson fields, source fields and this
   * presenter's class numbers, then hands it to DownloadManagerService; a source without a video
   * part is skipped.
   */
  private void downloadPlaybackVideo(Context context, GsxDownloadCourseLesson.DownloadLessonInfo downloadLessonInfo, GsxLiveVideoInfo.DownloadSource downloadSource) {
    if (downloadLessonInfo == null || downloadSource == null || downloadSource.videoSource == null) {
      return;
    }

    MyLogger.d(TAG, "开始下载回放视频：" + downloadSource.videoSource.url);
    ensureDownloadDir(downloadLessonInfo.lessonId, downloadSource.sessionId);

    CourseEntity course = new CourseEntity();
    course.version = downloadSource.version;
    course.live_type = 1;
    boolean hasBought = true;
    course.video_id = classNumber;
    course.bought = hasBought;
    course.setRealVideoId(downloadSource.videoSource.url);
    course.video_title = downloadLessonInfo.courseName;
    course.grade = "1";
    // parseInt throws NumberFormatException on a null or non-numeric index; the exception also
    // stops the chat-record download and the remaining sources in downloadPlaybackSources.
    course.lectureIndex = Integer.parseInt(downloadLessonInfo.index);
    course.video_description = downloadLessonInfo.title;// 课次名称
    course.lecture_id = downloadLessonInfo.lessonId;
    course.roomId = downloadSource.roomId;
    course.sessionId = downloadSource.sessionId;
    course.fileSize = downloadSource.videoSource.size;
    course.bigRoomId = downloadSource.bigRoomId;
    course.subRoomId = downloadSource.subRoomId;
    course.sessionTitle = downloadSource.sessionTitle;
    // The file suffix is taken from the video URL so the saved file keeps the source's format.
    course.videoSuffix = FileHelper.parseVideoSuffix(downloadSource.videoSource.url);
    course.fid = downloadSource.fid;
    course.sectionType = downloadSource.sectionType;
    course.courseType = "hk";
    course.videoType = downloadLessonInfo.type;
    course.classNumber = classNumber;
    course.subClassNumber = subClassNumber;
    course.roomType = downloadSource.roomType;

    DownloadManagerService.startDownloadService(context, course, 1000);
  }

  /**
   * Downloads the playback chat-record JSON for one source into a file named by the task id under
   * the default file path; when that file already exists it is passed with the same task id to
   * FileUtil.unCompressionAndEncryptPlaybackJson instead.
   */
  private void downloadExtraSource(Context context, GsxDownloadCourseLesson.DownloadLessonInfo downloadLessonInfo, GsxLiveVideoInfo.DownloadSource downloadSource) {
    // downloadSource itself is not null-checked here because downloadPlaybackSources already skips
    // null sources.
    if (downloadLessonInfo == null || downloadSource.extraSource == null) {
      return;
    }

    MyLogger.d(TAG, "开始下载回放聊天资源：" + downloadSource.extraSource.url);
    GsxLiveVideoInfo.BackData extraSource = downloadSource.extraSource;// 回放聊天记录json

    if (TextUtils.isEmpty(extraSource.url)) {
      return;
    }

    String taskId = buildTaskId(downloadLessonInfo.lessonId, downloadSource.sessionId);
    String savePath = FileHelper.getFileDefaultPath() + File.separator + taskId;
    File extraFile = new File(savePath);
    // A directory at the save path counts as no file, so the download still goes ahead.
    if (!extraFile.exists() || extraFile.isDirectory()) {
      DownLoadManager downLoadManager = DownLoadService.getDownLoadManager();
      // Without a running download manager the chat record is skipped without notice.
      if (downLoadManager == null) {
        return;
      }

      // The manager is switched to the signed-in user with breakpoint resume on, the same settings
      // resumeDownloadTasks uses.
      downLoadManager.changeUser(SignInUser.getInstance().getUserId());
      downLoadManager.setSupportBreakpoint(true);

      TaskInfo taskInfo = new TaskInfo();
      taskInfo.setFileName(downloadLessonInfo.lessonId);
      taskInfo.setTaskID(downloadLessonInfo.lessonId);
      taskInfo.setOnDownloading(true);

      // Only a 0 result from addTask leads to startTask; any other result leaves the task
      // unstarted.
      int fileStautE = downLoadManager.addTask(taskIdFor(downloadLessonInfo.lessonId, downloadSource.sessionId), extraSource.url, taskId);
      if (fileStautE == 0) {
        downLoadManager.startTask(taskIdFor(downloadLessonInfo.lessonId, downloadSource.sessionId));
        ToastManager.getInstance().showToast(context, "文件已存在", 0);
      }
    } else {
      FileUtil.unCompressionAndEncryptPlaybackJson(savePath, taskId);
    }
  }

  /**
   * Cancels only the status refresh; the network requests are not tracked in this class.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  private void onDestroy() {
    if (null != disposable && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  /**
   * Called from the constructor; when a user is signed in, restarts all of that user's tasks with
   * breakpoint resume, and does nothing when signed out or when no manager is available.
   */
  private void resumeDownloadTasks() {
    if (SignInUser.getInstance().isSignIn()) {
      DownLoadManager downLoadManager = DownLoadService.getDownLoadManager();
      if (downLoadManager == null) {
        return;
      }
      downLoadManager.changeUser(SignInUser.getInstance().getUserId());
      downLoadManager.setSupportBreakpoint(true);
      downLoadManager.startAllTask();
    }

  }

  /** 统计处于下载相关状态的课次数 */
  private int countDownloading(List<GsxDownloadCourseLesson.DownloadLessonInfo> gsxDownloadCourseLessonDownloads) {
    if (gsxDownloadCourseLessonDownloads.size() == 0) {
      return 0;
    }

    int downloading = 0;
    for (GsxDownloadCourseLesson.DownloadLessonInfo lessonInfo : gsxDownloadCourseLessonDownloads) {
      if (null == lessonInfo)
        continue;
      if (lessonInfo.downloadInfos != null) {
        int status = DownloadHelper.getDownloadsStatus(lessonInfo.downloadInfos);
        MyLogger.d(TAG, "getDownloadingCount status: " + status);
        if (status == 4
            || status == 1
            || status == 32
            || status == 2) {
          downloading++;
        }
      }
    }
    return downloading;
  }

  /** 找到对应的lessonId */
  private GsxDownloadCourseLesson.DownloadLessonInfo findMatchingLesson(
          List<GsxDownloadCourseLesson.DownloadLessonInfo> lessons,
          GsxLiveVideoInfo info) {
    if (lessons == null || info == null) {
      return null;
    }
    String lessonId = info.lessonId;
    for (GsxDownloadCourseLesson.DownloadLessonInfo lesson : lessons) {
      if (!TextUtils.isEmpty(lessonId) && lessonId.equals(lesson.lessonId)) {
        return lesson;
      }
    }
    return null;
  }
  /** 获取准备好的课次列表 */
  private List<GsxDownloadCourseLesson.DownloadLessonInfo> getReadyLessons(
          GsxDownloadCourseLesson courseLesson) {
    List<GsxDownloadCourseLesson.DownloadLessonInfo> result = new ArrayList<>();
    if (courseLesson == null || courseLesson.isEmpty()) {
      return result;
    }
    for (GsxDownloadCourseLesson.DownloadLessonInfo lesson : courseLesson.getLessonDownloads()) {
      if (lesson == null || !lesson.isReadySource()) {
        continue;
      }
      result.add(lesson);
    }
    return result;
  }

  /** 判断是否可以下载 */
  private boolean hasDownloadableLesson(List<GsxDownloadCourseLesson.DownloadLessonInfo> lessons) {
    if (lessons.size() > 0) {
      for (GsxDownloadCourseLesson.DownloadLessonInfo downloadLessonInfo : lessons) {
        if (null == downloadLessonInfo)
          continue;
        if (downloadLessonInfo.downloadInfos == null) {
          return true;
        }
        int status = DownloadHelper.getDownloadsStatus(downloadLessonInfo.downloadInfos);
        MyLogger.d(TAG, "canDownloadAll status: " + status);
        if (status == 0
                || status == 4
                || status == 16) {
          return true;
        }
      }
    }
    return false;
  }
  /**
   * Without a view nothing happens, not even the status refresh; with one, ready lessons are shown
   * first and their download status is filled in afterwards.
   */
  private void handleLessonsLoaded(GsxDownloadCourseLesson courseLesson) {
    if (view != null) {
      view.hideLoading();
      List<GsxDownloadCourseLesson.DownloadLessonInfo> readyLessons = getReadyLessons(courseLesson);
      // When no lesson is ready, the empty view replaces the list and no status refresh runs.
      if (readyLessons.size() <= 0) {
        view.showEmptyView();
        return;
      }
      view.onLoadSuccess(readyLessons);
      updateCourseLessonDownloadResult(readyLessons);
    }
  }

  private void handleLoadFailure(@NonNull String message) {
    if (view != null) {
      view.onLoadFailure(message);
    }
  }

  /**
   * Room fields come on the response, not on each source, so they are copied onto every source
   * before the video entity is built from it; for each source the video download is started before
   * the chat record.
   */
  private void downloadPlaybackSources(Context context,
                                       GsxDownloadCourseLesson.DownloadLessonInfo downloadLessonInfo,
                                       GsxLiveVideoInfo gsxLiveVideoInfo) {
    if (gsxLiveVideoInfo.playbackDownloadSources == null || gsxLiveVideoInfo.playbackDownloadSources.size() <= 0) {
      return;
    }
    for (GsxLiveVideoInfo.DownloadSource downloadSource : gsxLiveVideoInfo.playbackDownloadSources) {
      if (downloadSource == null) {
        continue;
      }
      downloadSource.bigRoomId = gsxLiveVideoInfo.bigRoomId;
      downloadSource.subRoomId = gsxLiveVideoInfo.subRoomId;
      downloadSource.roomType = gsxLiveVideoInfo.roomType;
      downloadPlaybackVideo(context, downloadLessonInfo, downloadSource);
      downloadExtraSource(context, downloadLessonInfo, downloadSource);
    }
  }
}
