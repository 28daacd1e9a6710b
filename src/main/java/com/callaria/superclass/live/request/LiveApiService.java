/*
 * Declares the Retrofit endpoints used by the live-class features: quizzes and surveys, live and
 * playback status, check-in, praise images, group PK, coins, red packets, microphone, courseware
 * resources and voice evaluation. Retrofit builds the implementation from the annotations. Each
 * method describes one HTTP request and returns an RxJava Observable, so nothing is sent until a
 * caller subscribes. Most methods POST a request-holder object or a Map as the body, which the
 * configured converter serializes, and expect a Result wrapper around a typed model. A few return
 * a raw JsonElement that the caller parses itself. Others use form fields, multipart parts, query
 * parameters or a URL supplied at call time.
 */
package com.callaria.superclass.live.request;

import androidx.annotation.NonNull;

import com.baijiahulian.live.ui.model.MicCoinAward;
import com.callaria.superclass.airplaytips.AirPlayMethodData;
import com.callaria.superclass.hubble.HermesReportData;
import com.callaria.superclass.interactive.InteractiveConfig;
import com.callaria.superclass.interactive.net.InteractiveGrayReqBody;
import com.callaria.superclass.interactive.net.InteractiveGrayRspResult;
import com.callaria.superclass.interactive.resource.InteractiveRes;
import com.callaria.superclass.interactive.resource.TodayLessons;
import com.callaria.superclass.live.answersheet.SelectionCardRequestHolder;
import com.callaria.superclass.live.livevideo.model.LiveVideoData;
import com.callaria.superclass.live.livevideo.model.LiveVideoRequestHolder;
import com.callaria.superclass.live.model.CommentAvailableData;
import com.callaria.superclass.live.model.DeepLinkLiveStatusData;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.model.InteractiveCodingRes;
import com.callaria.superclass.live.model.LiveInteractStatusHolder;
import com.callaria.superclass.live.model.LiveInteractStatusInfo;
import com.callaria.superclass.live.model.LiveProfile;
import com.callaria.superclass.live.model.LiveRoomInfoModel;
import com.callaria.superclass.live.model.LiveUploadFileResult;
import com.callaria.superclass.live.model.MaterialsVideoData;
import com.callaria.superclass.live.model.Ornament;
import com.callaria.superclass.live.model.PlaybacksData;
import com.callaria.superclass.live.model.QuizAnswerStatistics;
import com.callaria.superclass.live.model.QuizData;
import com.callaria.superclass.live.model.QuizResult;
import com.callaria.superclass.live.model.QuizSubmitResult;
import com.callaria.superclass.live.model.StudentCheckInValidateResult;
import com.callaria.superclass.live.model.UserCoin;
import com.callaria.superclass.live.model.VideoParamsData;
import com.callaria.superclass.live.playback.request.GsxPlaybackRequestHolder;
import com.callaria.superclass.live.playback.request.chapter.model.ChapterModel;
import com.callaria.superclass.live.playback.request.chapter.model.ChapterRequest;
import com.callaria.superclass.livegroup.FinallyPkResult;
import com.callaria.superclass.livegroup.LiveGroupEnergyData;
import com.callaria.superclass.livegroup.LiveGroupOpenBoxData;
import com.callaria.superclass.livegroup.LiveGroupPKRequestHoler;
import com.callaria.superclass.livegroup.LiveGroupRankBoradRequestHolder;
import com.callaria.superclass.livegroup.LiveGroupRankListData;
import com.callaria.superclass.livegroup.LiveGroupShareData;
import com.callaria.superclass.livegroup.PkTeam;
import com.callaria.superclass.livegroup.PkTeamMatchInfo;
import com.callaria.superclass.livegroup.QuizAnswerResult;
import com.callaria.superclass.livegroup.TaskPkResult;
import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.praise.GetStudentPraiseRequestHolder;
import com.callaria.superclass.praise.StudentPraiseResult;
import com.callaria.superclass.praise.request.SavePraiseRequestHolder;
import com.callaria.superclass.quiz.model.AllQuizzes;
import com.callaria.superclass.quiz.model.AnswerStatics;
import com.callaria.superclass.quiz.model.QuizAnswerSubmitResult;
import com.callaria.superclass.quiz.model.QuizReportHolder;
import com.callaria.superclass.quiz.model.Quizzes;
import com.callaria.superclass.quiz.model.SurveyQuiz;
import com.callaria.superclass.quiz.model.TeamWorkQuizAnswerSubmitResult;
import com.callaria.superclass.quiz.request.AllQuizRequestHolder;
import com.callaria.superclass.quiz.request.AnswerStaticsRequestHolder;
import com.callaria.superclass.quiz.request.PreQuizSubmitRequestHolder;
import com.callaria.superclass.quiz.request.QuizItemDetailRequestHolder;
import com.callaria.superclass.quiz.request.QuizzesRequestHolder;
import com.callaria.superclass.quiz.request.SurveyQuizSubmitRequestHolder;
import com.callaria.superclass.quiz.request.TeamWorkPreQuizSubmitRequestHolder;
import com.callaria.superclass.quiz.request.TeamWorkSurveyQuizSubmitRequestHolder;
import com.callaria.superclass.redpacket.luckiest.RedEnvelopeBestModel;
import com.callaria.superclass.signin.CheckInPraiseInfoRequestHolder;
import com.callaria.superclass.signin.CheckInPraiseInfoResult;
import com.callaria.superclass.signin.StudentCheckInRequestHolder;
import com.callaria.superclass.signin.StudentCheckInResult;
import com.callaria.superclass.voiceevaluation2.TeamWorkVoiceEvaluationV2ResultData;
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2DetailData;
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2DetailRequestHolder;
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2ResultData;
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2ResultRequestHolder;
import com.google.gson.JsonElement;
import com.zenberix.playback.flow.knowledge.KnowLedgeModel;
import com.zenberix.playback.flow.knowledge.KnowLedgeRequest;
import com.zenberix.playback.flow.model.LiveSystemDotData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LiveApiService {

    @POST("/student/v4/quizItemDetail")
    Observable<Result<SurveyQuiz>> getQuizItemDetail(@Body @NonNull QuizItemDetailRequestHolder holder);

    /**
     * List counterpart of getQuizItemDetail: it fetches several items in one request and parses
     * them into Quizzes rather than SurveyQuiz.
     */
    @POST("/student/v4/quizItemDetailList")
    Observable<Result<Quizzes>> getQuizzes(@Body @NonNull QuizzesRequestHolder holder);

    /**
     * Submits one answer. submitQuizzes posts a batch to the sibling "List" path and returns the
     * same QuizAnswerSubmitResult type.
     */
    @POST("/student/v4/uploadQuizItemResult")
    Observable<Result<QuizAnswerSubmitResult>> submitSurveyQuiz(@Body @NonNull SurveyQuizSubmitRequestHolder holder);

    /**
     * 获取圆桌答案结果回执
     *
     * @param holder
     * @return @see {@link TeamWorkQuizAnswerSubmitResult}
     */
    @POST("/quiz/student/v4/uploadClazzGroupQuizItemResult")
    Observable<Result<TeamWorkQuizAnswerSubmitResult>> submitTeamWorkSurveyQuiz(@Body @NonNull TeamWorkSurveyQuizSubmitRequestHolder holder);

    /**
     * 设置当前播放的课程的观看情况
     *
     * @param holder
     * @return
     */
    @POST("/pan/updateWatchProgress")
    Observable<Result<Boolean>> updateWatchProgress(@Body @NonNull Map<String, String> holder);

    /**
     * 获取圆桌答案结果回执
     *
     * @param holder
     * @return @see {@link TeamWorkQuizAnswerSubmitResult}
     */
    @POST("/quiz/student/v4/uploadClazzGroupQuizItemResultList")
    Observable<Result<TeamWorkQuizAnswerSubmitResult>> teamWorkSubmitPreQuiz(@Body @NonNull TeamWorkPreQuizSubmitRequestHolder holder);

    /**
     * Batch submit for answers held in a PreQuizSubmitRequestHolder. teamWorkSubmitPreQuiz is the
     * group counterpart under /quiz/student/v4 and returns TeamWorkQuizAnswerSubmitResult instead.
     */
    @POST("/student/v4/uploadQuizItemResultList")
    Observable<Result<QuizAnswerSubmitResult>> submitQuizzes(@Body @NonNull PreQuizSubmitRequestHolder holder);

    /**
     * Reads the student's statistics from the getUserSuperStatics path into an AnswerStatics
     * model. AnswerStaticsRequestHolder fixes which fields go in the body.
     */
    @POST("/student/v4/getUserSuperStatics")
    Observable<Result<AnswerStatics>> getQuizStitics(@Body @NonNull AnswerStaticsRequestHolder holder);

    /**
     * received quiz signalling from live room, request quiz content
     *
     * @param holder
     * @return
     */
    @POST("/clazzTest/v1/get")
    Observable<Result<QuizResult>> getLiveQuizStatus(@Body @NonNull LiveQuizStatusRequestHolder holder);

    /**
     * Belongs to the /clazzTest/v1 group along with getLiveQuizStatus, submitQuiz and
     * getLiveQuizStatistics. Its holder carries only a quizItemId, as LiveQuizDetailRequestHolder
     * in this package shows.
     */
    @POST("/clazzTest/v1/detail")
    Observable<Result<QuizData>> getLiveQuizDetail(@Body @NonNull LiveQuizDetailRequestHolder holder);

    /**
     * Posts the student's answer for a class test. The reply is parsed into QuizSubmitResult
     * inside Result.
     */
    @POST("/clazzTest/v1/submit")
    Observable<Result<QuizSubmitResult>> submitQuiz(@Body @NonNull LiveQuizSubmitRequestHolder holder);

    /**
     * Loads the class-wide answer statistics for a class test as QuizAnswerStatistics.
     */
    @POST("/clazzTest/v1/clazzStatics")
    Observable<Result<QuizAnswerStatistics>> getLiveQuizStatistics(@Body @NonNull QuizStatisticsRequestHolder holder);

    @POST("/student/v4/getSpecialUrl")
    Observable<Result<LiveProfile>> getLiveProfile(@Body LiveProfileRequestHolder holder);

    @FormUrlEncoded
    @POST("/v1/message/liveStatus")
    Observable<Result<DeepLinkLiveStatusData>> apiGetLiveStatus(@Field("lectureId") String lectureId);

    /**
     * 获取直播间状态
     *
     * @param holder
     * @return
     */
    @POST("/studyPlatform/v1/unit/lesson/liveStatus")
    Observable<Result<DeepLinkLiveStatusData>> getLiveStatus(@Body Map<String, String> holder);

    /**
     * 获取今日课程列表
     * @return
     */
    @POST("/studyCenter/v1/user/lesson/list/today")
    Observable<Result<TodayLessons>> getTodayLessons();

    /**
     * GET ONLINE LIVE BACK INFO
     *
     * @param holder
     * @return
     */
    @POST("/live/hermes/playback")
    Observable<Result<GsxLiveBackData>> getPlaybackDetail(@Body PlaybackRequestHolder holder);

    /**
     * 获取直播回放信息
     *
     * @param holder
     * @return
     */
    @POST("/live/livehaoke/play")
    Observable<Result<GsxLiveBackData>> loadGsxPlayback(@Body GsxPlaybackRequestHolder holder);

    /**
     * SAVE PLAYBACK HISTORY
     *
     * @param holder
     * @return
     */
    @POST("/live/zplan/savePlaybackPoint")
    Observable<Result<Object>> savePlaybackHistory(@Body @NonNull SavePlaybackHistoryRequestHolder holder);

    /**
     * 上传文件
     *
     * @param part
     */
    @Multipart
    @POST("/v1/storage/upload")
    Observable<Result<LiveUploadFileResult>> uploadFile(@Part MultipartBody.Part part,
                                                        @HeaderMap Map<String, String> header);

    /**
     * POST PRAISE IMAGE SAVE SUCCESS
     *
     * @param holder
     * @return
     */
    @POST("/live/hightlight/saveHighLight")
    Observable<Result<Object>> postPraiseImgSaveSuccess(@Body SavePraiseRequestHolder holder);

    /**
     * 答题信令上报
     *
     * @param holder
     */
    @POST("/teacher/notifyQuizStatisticsCount")
    Observable<Result<Object>> quizLoadSuccessReport(@Body @NonNull QuizReportHolder holder);


    /**
     * Posts the same QuizReportHolder as quizLoadSuccessReport to a sibling path. The reply is
     * typed as Object, so nothing typed is read from it, and callers only learn whether the call
     * succeeded or failed.
     */
    @POST("/teacher/notifyQuizStatisticsCountRepeat")
    Observable<Result<Object>> quizEnterReport(@Body @NonNull QuizReportHolder holder);

    /**
     * Loads the Ornament model from the coin mail path. OrnamentRequestHolder defines the body.
     */
    @POST("/coin/mail/v2/getLiveVirtualGood")
    Observable<Result<Ornament>> getOrnament(@Body @NonNull OrnamentRequestHolder holder);

    /**
     * getPKProgress, getPKRankList and getPKFightResult take an untyped Map body and return the
     * raw JsonElement without the Result wrapper. Each caller must read and parse the response
     * itself, and a key misspelled in the Map reaches the server unchecked.
     */
    @POST("/PKRankList/pkProgress")
    Observable<JsonElement> getPKProgress(@Body @NonNull Map<String, Object> holder);

    /**
     * Uses the same pattern as getPKProgress, a Map in and raw JSON out, against the rank-list
     * path.
     */
    @POST("/PKRankList/pkRankList")
    Observable<JsonElement> getPKRankList(@Body @NonNull Map<String, Object> holder);

    /**
     * Returns the fight information as a raw JsonElement, so any change to the server's field
     * names shows up only where the caller parses it.
     */
    @POST("/PKRankList/pkFightInfo")
    Observable<JsonElement> getPKFightResult(@Body @NonNull Map<String, Object> holder);

    @Deprecated
    @POST("/PKRankList/studentCoin")
    Observable<JsonElement> getUserCoin(@Body @NonNull Map<String, Object> holder);

    /**
     * Typed counterpart of getUserCoin: the body is a CoinCountRequest and the response is parsed
     * into Result<UserCoin>.
     */
    @POST("/PKRankList/studentCoin")
    Observable<Result<UserCoin>> getCoinCount(@Body @NonNull CoinCountRequest holder);

    @POST("/live/student/inLuck")
    Observable<Result<RedEnvelopeBestModel>> getTinyRoomRedEnvelopeFlavor(@Body Map<String, Object> holder);

    /**
     * Returns raw JSON, so the caller decodes whatever the apply call answers.
     */
    @POST("/live/uc/student/applyRedEvelope")
    Observable<JsonElement> studentApplyRedPacket(@Body @NonNull Map<String, Object> holder);

    /**
     * 获取集赞图配置
     *
     * @param holder
     * @return
     */
    @POST("/praise/student/submit")
    Observable<Result<StudentPraiseResult>> getStudentPraise(@Body @NonNull GetStudentPraiseRequestHolder holder);

    /**
     * Overload of getStudentPraise for the same /praise/student/submit path. Java picks this
     * version when a Map is passed, and the response stays a raw JsonElement instead of
     * Result<StudentPraiseResult>.
     */
    @POST("/praise/student/submit")
    Observable<JsonElement> getStudentPraise(@Body @NonNull Map<String, Object> holder);

    /**
     * 学生签到
     *
     * @param holder
     * @return
     */
    @POST("/live/uc/student/checkIn")
    Observable<Result<StudentCheckInResult>> studentCheckIn(@Body @NonNull StudentCheckInRequestHolder holder);

    /**
     * 学生放弃签到
     *
     * @param holder
     * @return
     */
    @POST("/live/uc/student/checkIn/giveUp")
    Observable<Result<Object>> studentGiveUpCheckIn(@Body @NonNull StudentCheckInRequestHolder holder);

    /**
     * 学生签到 -- 验证模式
     *
     * @param holder
     * @return
     */
    @POST("/live/uc/student/checkIn/validate")
    Observable<Result<StudentCheckInValidateResult>> studentCheckInValidate(@Body @NonNull StudentCheckInValidateRequestHolder holder);

    /**
     * 获取学生签到集赞数据
     *
     * @param holder
     * @return
     */
    @POST("/live/zplan/stuAttendance/praise")
    Observable<Result<CheckInPraiseInfoResult>> checkInPraiseInfo(@Body @NonNull CheckInPraiseInfoRequestHolder holder);

    /**
     * 获取hermes上报信息
     *
     * @param holder
     * @return
     */
    @POST("/live/query/dataReportInfo")
    Observable<Result<HermesReportData>> getHermesReportInfo(@Body @NonNull Map<String, Object> holder);

    /**
     * noticeLinkMic and getPostMicResult post a Map to the same /microphone/student/info path.
     * This one parses the reply into Result<MicCoinAward>; the other leaves it as a raw
     * JsonElement.
     */
    @POST("/microphone/student/info")
    Observable<Result<MicCoinAward>> noticeLinkMic(@Body @NonNull Map<String, Object> holder);

    /**
     * Raw JSON variant of noticeLinkMic for the same path and the same kind of Map body.
     */
    @POST("/microphone/student/info")
    Observable<JsonElement> getPostMicResult(@Body @NonNull Map<String, Object> holder);

    /**
     * 获取 直播room信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/live/student/switchRoom/v1/live/login")
    Observable<Result<LiveRoomInfoModel>> getLiveRoomInfo(@Field("liveId") String liveId);

    /**
     * 作品评价申请上传
     *
     * @param base 文件记录(不规范接口)
     */
    @Multipart
    @POST("/voiceEvaluation/student/upload")
    Observable<JsonElement> uploadVoiceEvaluation(@Part @NonNull MultipartBody.Part base,
                                                  @PartMap @NonNull Map<String, RequestBody> params);

    /**
     * 课堂结束展示排名
     *
     * @param holder
     * @return
     */
    @POST("/live/student/query/overClazz/groupRankList")
    Observable<Result<TaskPkResult>> getClassFinishedPkResult(@Body @NonNull LiveClassFinishedResultRequestHolder holder);

    /**
     * 课堂结束PK结果数据展示
     *
     * @param holder
     * @return
     */
    @POST("/live/student/query/pkSettlementResult")
    Observable<Result<FinallyPkResult>> getFinallyPkResult(@Body @NonNull LiveSimpleRequestHolder holder);

    /**
     * Loads PkTeamMatchInfo using the LiveSimpleRequestHolder that getFinallyPkResult,
     * getArriveClassPkResult and getPkTeamInfo also take, so a change to that holder's fields
     * affects all four calls.
     */
    @POST("/live/student/query/pkInfo")
    Observable<Result<PkTeamMatchInfo>> getPkTeamMatchInfo(@Body @NonNull LiveSimpleRequestHolder holder);

    /**
     * 学生到堂PK数据上报接口
     *
     * @param holder
     * @return
     */
    @POST("/live/student/task/attendClass")
    Observable<Result<TaskPkResult>> getArriveClassPkResult(@Body @NonNull LiveSimpleRequestHolder holder);

    /**
     * 查询PK组信息
     *
     * @param holder
     * @return
     */
    @POST("/live/student/query/groupInfo")
    Observable<Result<PkTeam>> getPkTeamInfo(@Body @NonNull LiveSimpleRequestHolder holder);

    /**
     * 开宝箱
     *
     * @param holder
     * @return
     */
    @POST("/live/student/openTreasureChest")
    Observable<Result<LiveGroupOpenBoxData>> getOpenBoxInfo(@Body @NonNull LiveGroupPKRequestHoler holder);

    /**
     * 查询能量值
     *
     * @param holder
     * @return
     */
    @POST("/live/student/query/energy")
    Observable<Result<LiveGroupEnergyData>> getLiveGroupEnergyInfo(@Body @NonNull LiveGroupPKRequestHoler holder);

    /**
     * 获取排名数据的接口
     *
     * @param holder
     * @return
     */
    @POST("/live/student/query/pkRankListInfo")
    Observable<Result<LiveGroupRankListData>> getLiveGroupRankList(@Body @NonNull LiveGroupRankBoradRequestHolder holder);

    /**
     * 获取学生的成就统计
     *
     * @param holder
     * @return
     */
    @POST("/live/student/query/personalAchievements")
    Observable<Result<LiveGroupShareData>> getLiveGroupShareInfo(@Body @NonNull LiveGroupPKRequestHoler holder);

    /**
     * 全部问答题
     *
     * @param holder
     * @return
     */
    @POST("/student/v4/getPreLoadQuizItemList")
    Observable<Result<AllQuizzes>> loadAllQuizzes(@Body AllQuizRequestHolder holder);

    /**
     * 向学服获取章节列表
     *
     * @param holder
     * @return
     */
    @POST("/studyCenter/v1/user/clazz/getChapterInfo")
    Observable<Result<ChapterModel>> getChapterList(@Body ChapterRequest holder);

    /**
     * 获取知识点列表
     *
     * @param holder
     * @return
     */
    @POST
    Observable<Result<KnowLedgeModel>> getKnowLedgeList(@Url String url, @Body KnowLedgeRequest holder);

    /**
     * 获取答题结果
     *
     * @param holder
     * @return
     */
    @POST("/live/student/query/problem/result")
    Observable<Result<QuizAnswerResult>> getQuizAnswerResult(@Body @NonNull QuizAnswerRequestHolder holder);

    /**
     * 问答结束结果数据展示
     *
     * @param holder
     * @return
     */
    @POST("/live/student/query/problem/groupRankList")
    Observable<Result<TaskPkResult>> getQuizPkResult(@Body @NonNull QuizPkResultRequestHolder holder);

    /**
     * 选择卡信令上报接口
     *
     * @param holder
     * @return
     */
    @POST("/answerSheet/receive/signalling")
    Observable<Result<Object>> getSelectionCardFlavour(@Body @NonNull SelectionCardRequestHolder holder);

    /**
     * 申请登录
     *
     * @param sid
     * @param liveId
     * @return
     */
    @FormUrlEncoded
    @POST("/v1/live/login")
    Observable<Result<LiveRoomInfoModel>> liveLogin(@Field("sid") String sid, @Field("liveId") String liveId);

    /**
     * Form-encoded like liveLogin, it sends sid and roomId as fields. The Object response carries
     * no typed data.
     */
    @FormUrlEncoded
    @POST("/v1/live/update/playback/watched")
    Observable<Result<Object>> playbackWatched(@Field("sid") String sid, @Field("roomId") String roomId);

    /**
     * 获取回放列表
     *
     * @param holder
     * @return
     */
    @POST("/live/zplan/v2/playbackListApp")
    Observable<Result<PlaybacksData>> loadPlaybackList(@Body PlaybacksRequestHolder holder);

    /**
     * 如果上传资料的类型属于视频类型，则需要点击查询返回基础参数，进行视频拼接
     *
     * @param holder
     * @return
     */
    @POST("/pan/file")
    Observable<Result<VideoParamsData>> loadMaterialVideoFile(@Body MaterialVideoFileRequestHolder holder);

    /**
     * 查询用户的资料视频列表
     *
     * @param holder
     * @return
     */
    @POST("/pan/file/list")
    Observable<Result<MaterialsVideoData>> loadMaterialVideos(@Body MaterialVideoRequestHolder holder);

    /**
     * 获取投屏引导信息
     *
     * @return
     */
    @POST("/live/zplan/guideV2")
    Observable<Result<AirPlayMethodData>> loadAirplayGuideInformation();

    /**
     * Loads a LiveSystemDotData model, a type from the playback flow package, for the request
     * described by SystemDotRequestHolder.
     */
    @POST("/live/dot/v2/detail")
    Observable<Result<LiveSystemDotData>> loadLiveSystemDotInformation(@Body @NonNull SystemDotRequestHolder holder);

    /**
     * 开始视频直播登录
     *
     * @param holder
     * @return
     */
    @POST("/live/zplan/login/videoLive")
    Observable<Result<LiveVideoData>> loadLiveVide(@Body LiveVideoRequestHolder holder);

    /**
     * 查询当前正在进行的互动题状态
     *
     * @param holder
     * @return
     */
    @POST("/live/question/getUsingQuesition")
    Observable<Result<LiveInteractStatusInfo>> getUserInteractStatus(@Body LiveInteractStatusHolder holder);

    /**
     * 查询互动直播获取是否命中灰度
     *
     * @param body
     * @return
     */
    @POST("/courseware/gray/isInGray")
    Observable<Result<InteractiveGrayRspResult>> isInInteractiveGray(@Body InteractiveGrayReqBody body);

    /**
     * 查询互动直播是否有新版本资源需要下载
     *
     * @return
     */
    @GET("/courseware/nativeSource/getResourceVersion")
    Observable<Result<InteractiveRes>> checkInteractiveQuizRes();

    /**
     * 查询互动直播编程资源
     *
     * @param classLessonId 排课id
     * @return
     */
    @GET("/coding/api/package/lesson")
    Observable<Result<InteractiveCodingRes>> checkInteractiveCodingRes(@Query("clazzLessonId") String classLessonId,
                                                                       @Query("codingType") String codingType);

    /**
     * 获取产品主动配置的cocos开关（通过课堂号筛选）
     *
     * @param clazzLessonId 排课id
     * @return
     */
    @GET("/n1/experiments/cocos")
    Observable<Result<InteractiveConfig>> loadInteractiveNativeCocosConfig(@Query("lessonId") String clazzLessonId);

    @POST("/v1/live/selfStudyRoom/student/getGift")
    Observable<Result<ContractBase>> getStudyRoomGift(@Body Map<String, Object> holder);

    // 获取问卷回执
    @FormUrlEncoded
    @POST("/questionnaire/check")
    Observable<Result<CommentAvailableData>> questionnaireCheck(@Field("clazzLessonNumber") String clazzLessonNumber,
                                                                @Field("clazzNumber") String clazzNumber);

    /**
     * 作品评价 数据上报
     * @param holder
     */
    @POST("/voiceEvaluation/upload/answerResult")
    Observable<Result<VoiceEvaluationV2ResultData>> loadVoiceEvaluationResult(@Body VoiceEvaluationV2ResultRequestHolder holder);

    /**
     * 作品评价 详情
     * @param holder
     */
    @POST("/voiceEvaluation/get/ItemDetail")
    Observable<Result<VoiceEvaluationV2DetailData>> loadVoiceEvaluationDetail(@Body VoiceEvaluationV2DetailRequestHolder holder);

    /**
     * 圆桌作品评价 数据上报
     * @param holder
     */
    @POST("/voiceEvaluation/upload/answerClazzGroupResult")
    Observable<Result<TeamWorkVoiceEvaluationV2ResultData>> loadTeamWorkVoiceEvaluationResult(@Body VoiceEvaluationV2ResultRequestHolder holder);
}
