/*
 * Declares the Retrofit endpoints the homework module calls: optional and regular exercise results
 * and submissions, exam submission, wrong-question retraining, homework version lookup, popup and
 * praise checks, and a file HEAD request with a ranged download for resuming. Most calls return an
 * RxJava Observable of the shared Result wrapper. The two file calls return the raw Response or
 * ResponseBody instead.
 */
package com.callaria.superclass.homework.api;

import androidx.annotation.NonNull;

import com.callaria.superclass.homework.bean.ClassLessonConfig;
import com.callaria.superclass.homework.bean.ExerciseRetrainResult;
import com.callaria.superclass.homework.bean.ExtendExerciseResult;
import com.callaria.superclass.homework.bean.HomeworkVersionConfig;
import com.callaria.superclass.homework.bean.NewExercisePublishData;
import com.callaria.superclass.homework.bean.PopupData;
import com.callaria.superclass.homework.bean.PublishData;
import com.callaria.superclass.homework.bean.exam.ExamSubmitData;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookWrongQuestionData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HomeworkApiService {

    /**
     * Takes an untyped map as the JSON body; its keys are not checked here.
     */
    @POST("/homework/v3/resultOptional")
    Observable<Result<ExtendExerciseResult>> getOptionalResult(@Body Map<String,Object> params);

    @POST("/homework/v3/submitOptional")
    Observable<Result<Object>> submitOptional(@Body NewExercisePublishData newExerciseResultData);

    /**
     * 重新训练题目详情做题页面——获取题目数据
     *
     */
    @POST("mic-wrong/v2/questionRetrain/getById")
    Observable<Result<ExerciseRetrainResult>> getQuestionRetrainById(@Body Map<String, Object> params);

    /**
     * 重新训练提交
     *
     */
    @POST("/mic-wrong/v2/questionRetrain/submit")
    Observable<Result<Object>> questionRetrainSubmit(@Body Map<String, Object> params);

    @POST("/mic-wrong/v2/reSubmit")
    Observable<Result<Object>> submitErrorQuestion(@Body Map<String, Object> params);

    /**
     * 获取错题
     */
    @POST("/mic-wrong/v2/getWrongQuestion")
    Observable<Result<ErrorBookWrongQuestionData>> getWrongQuestion(@Body Map<String, Object> params);

    /**
     * Marked deprecated, so every use of it draws a compiler warning.
     */
    @Deprecated
    @POST("/homework/v2/getClazzLessonConfig")
    Observable<Result<ClassLessonConfig>> getClazzLessonConfigInfo(@Body Map<String, Object> params);

    /**
     * 内容版作业版本拉取
     */
    @POST("/content/student/homework/getHomeworkVersion")
    Observable<Result<HomeworkVersionConfig>> getHomeworkVersion(@Body Map<String, Object> reuqestData);

    /**
     * 新作业提交
     */
    @POST("/homework/student/v5/submit")
    Observable<Result<PublishData>> submitExercise(@Body NewExercisePublishData newExerciseResultData);


    /**
     * 内容版考试提交
     */
    @POST("/exam/student/submit")
    Observable<Result<PublishData>> submitExam(@Body ExamSubmitData examSubmitData);

    /**
     * Each argument becomes a separate query parameter, and Retrofit leaves a null argument out of
     * the URL.
     */
    @GET("/common/praiseGuid/encourage")
    Observable<Result<Object>> praiseGuidEncourage(@Query("sid") String sid, @Query("did") String did, @Query("phoneModel") String phoneModel, @Query("appVersion") String appVersion);

    @GET("/common/allowPopup")
    Observable<Result<PopupData>> getAllowPopup(@Query("did") String did, @Query("phoneModel") String phoneModel, @Query("appVersion") String appVersion, @Query("type") int type);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path rather than from the host root. The map's entries become query
     * parameters.
     */
    @GET("common/allowPopup")
    Observable<Result<PopupData>> getPopupData(@QueryMap @NonNull Map<String, String> param);

    /**
     * 断点续传
     */
    @HEAD
    Observable<retrofit2.Response<Void>> headFile(@Url String fileUrl);

    /**
     * Streaming keeps Retrofit from buffering the whole body in memory. A Range header value such
     * as bytes=1024- lets a download continue from a byte offset, and headFile can read the file's
     * headers first.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl, @Header("Range") String range);
}
