/*
 * Handles a praise signal in a live class. onEnter first removes any praise view still shown, then
 * checks that the signal's group matches, parses the payload into PraiseData, reports it, and
 * requests the student's praise result. When the result arrives, the praise type picks which view
 * is built, and that view is added to the activity content. The context is held weakly between the
 * request and its response, and onExit reuses it to remove the views.
 */
package com.callaria.superclass.praise;

import android.content.Context;

import androidx.annotation.Nullable;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;
import com.google.gson.JsonNull;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class PraiseFlavour extends BaseLiveFlavour {
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_VALUE = "value";
    /**
     * Assigned only in the success callback and set back to null only in onExit.
     */
    @Nullable
    private BasePraiseView mPraiseView;
    private CenterCourseWarePraiseViewV2 mPraiseViewV2;
    /**
     * Weak, so a pending request does not keep the context alive. It is replaced on each onEnter
     * that gets a non-null context and holder.
     */
    @Nullable
    private WeakReference<Context> mWeakContext;

    public PraiseFlavour(ILiveFlavourProxy liveFlavourService) {
        super(liveFlavourService);
    }

    @Override
    public void onEnter(Context cxt, LiveFlavourHolder flavourHolder) {
        if (flavourHolder != null) {
            LiveLog.record("Praise", "表扬 收到表扬信令" + flavourHolder.toString());
        } else {
            LiveLog.record("Praise", "praise hold is null");
        }
        // Runs before validation, so even a rejected or null signal removes the views on screen,
        // using the context from the previous onEnter.
        onExit();
        if (cxt == null || flavourHolder == null) {
            return;
        }
        mWeakContext = new WeakReference<>(cxt);
        // Accepted only when value.groupId exists, is not JSON null, and is either 0 or equal to
        // the holder's group id. For example, groupId 0 passes, groupId 5 with holder group 5
        // passes, and groupId 5 with holder group 7 fails. getAsJsonObject throws if value is not
        // a JSON object.
        boolean canPraise = flavourHolder.getJson() != null
                && flavourHolder.getGroupId() != null
                && flavourHolder.getJson().get(KEY_VALUE) != null
                && !(flavourHolder.getJson().get(KEY_VALUE) instanceof JsonNull)
                && (flavourHolder.getJson().get(KEY_VALUE).getAsJsonObject().get(KEY_GROUP_ID) != null
                && !(flavourHolder.getJson().get(KEY_VALUE).getAsJsonObject().get(KEY_GROUP_ID) instanceof JsonNull))
                && (flavourHolder.getJson().get(KEY_VALUE).getAsJsonObject().get(KEY_GROUP_ID).getAsInt() == 0
                || flavourHolder.getGroupId().equals(flavourHolder.getJson().get(KEY_VALUE).getAsJsonObject().get(KEY_GROUP_ID).getAsInt()));
        if (!canPraise) {
            LiveLog.record("Praise", "canPraise illegal");
            return;
        }
        // Gson returns null for a null data string, and that case is logged below.
        PraiseData praiseData = new Gson().fromJson(flavourHolder.getData(), PraiseData.class);

        if (praiseData != null) {
            // 接收到表扬信令，埋点
            int praiseType = praiseData.getPraiseType();
            praiseData.getHermesType();
            LiveReportHelper.reportGainedPraise(cxt, praiseType, flavourHolder);

            GetStudentPraiseRequestHolder requestHolder = new GetStudentPraiseRequestHolder();
            requestHolder.setRoomNumber(flavourHolder.getRoomNum());
            requestHolder.setSubRoomNumber(flavourHolder.getSubRoomNum());
            requestHolder.setPraiseNumber(praiseData.getPraiseNumber());
            // Praise type 8 is sent as a PK request and logged as mvp. Every other type is sent
            // and logged as ordinary praise.
            boolean IS_PK = praiseType == PraiseData.PRAISE_TYPE_LIVING_FINISHED;
            requestHolder.setIsPk(IS_PK);
            LiveLog.record("Praise", IS_PK ? "mvp" : "表扬");
            requestHolder.setSessionId(flavourHolder.getSessionId());
            requestHolder.setClazzNumber(HermesReportHelper.getClazzNumber());
            requestHolder.setCurClassType(flavourHolder.getCurClassType());
            requestHolder.setClazzLessonNumber(flavourHolder.getLessonId());
            LiveAPIFactory.getInstance().getApiService()
                    .getStudentPraise(requestHolder)
                    .compose(TransformHelper.observableIO2Main(cxt))
                    .subscribe(new LiveBaseObserver<StudentPraiseResult>() {
                        // If the base observer handles the failure, returns true. Otherwise logs
                        // that the praise view could not be shown and returns false.
                        @Override
                        public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                            if (super.onFailure(e, message, code)) {
                                LiveLog.record("Praise", "onFailure true");
                                return true;
                            }
                            LiveLog.record("Praise", "表扬 展示表扬页面失败");
                            return false;
                        }

                        @Override
                        public void onSuccess(StudentPraiseResult praiseResult) {
                            super.onSuccess(praiseResult);
                            if (praiseResult == null) {
                                LiveLog.record("Praise", "praiseResult is null");
                                return;
                            }
                            // The response can arrive after onExit or after a later onEnter, so
                            // the context is read again from the weak reference, which may now
                            // hold a newer context.
                            if (mWeakContext == null) {
                                LiveLog.record("Praise", "mWeakContext is null");
                                return;
                            }
                            Context cxt = mWeakContext.get();
                            if (cxt != null) {
                                // The coin animation is used only in a parent room without group
                                // PK support; a missing config counts as no support.
                                boolean isShowAddCoinAnim = (flavourHolder.getConfig() == null
                                        || !flavourHolder.getConfig().isSupportGroupPk()) && flavourHolder.isParentRoom();
                                // Type 1 builds the bottom-left view with the coin flag. Type 8
                                // builds a center view with zero display and dismiss durations, a
                                // 3000 dismiss delay and no coin animation, but only outside
                                // teamwork. Types 3, 4 and 5 build the V2 view. Any other type
                                // builds nothing.
                                switch (praiseType) {
                                    case PraiseData.PRAISE_ARRIVE_CLASS:
                                        mPraiseView = new LeftBottomPraiseView.Builder(cxt)
                                                .setStudentPraiseResult(praiseResult)
                                                .isShowCoinAnim(isShowAddCoinAnim)
                                                .build();
                                        break;
                                    case PraiseData.PRAISE_TYPE_LIVING_FINISHED:
                                        if (!flavourHolder.isTeamwork()) {
                                            mPraiseView = new CenterCourseWarePraiseView.Builder(cxt)
                                                    .setStudentPraiseResult(praiseResult)
                                                    .setDisplayDuration(0L)
                                                    .setDismissDuration(0L)
                                                    .setDismissDelayDuration(3000L)
                                                    .isShowAddCoinAnim(false)
                                                    .build();
                                        }
                                        break;
                                    case PraiseData.PRAISE_ALL:
                                    case PraiseData.PRAISE_SECRET:
                                    case PraiseData.PRAISE_SECRET_ENCOURAGE:
                                        mPraiseViewV2 = new CenterCourseWarePraiseViewV2(cxt, praiseResult, flavourHolder, praiseData, mLiveFlavourService);
                                    default:
                                        break;

                                }
                                // Both fields are checked, but each response's switch assigns at
                                // most one of them.
                                if (mPraiseView != null) {
                                    InContentViewUtils.loadToAndroidContent(cxt, mPraiseView);
                                }

                                if (mPraiseViewV2 != null) {
                                    InContentViewUtils.loadToAndroidContent(cxt, mPraiseViewV2);
                                }
                                LiveLog.record("Praise", "表扬 展示表扬页面");
                            } else {
                                LiveLog.record("Praise", "cxt is null");
                            }

                        }
                    });
        } else {
            LiveLog.record("Praise", "praiseData is null");
        }

    }

    @Override
    public void update(LiveFlavourHolder flavourHolder) {
    }

    /**
     * Removes both mPraiseView and mPraiseViewV2 when set. Each field is cleared even if the
     * context is gone. Returns true only when neither view was set.
     */
    @Override
    public boolean onExit() {
        // Taken before anything is cleared, so the return value reflects the state on entry.
        boolean hadNoView = mPraiseView == null && mPraiseViewV2 == null;
        if (mPraiseView != null) {
            if (mWeakContext != null) {
                Context cxt = mWeakContext.get();
                if (cxt != null) {
                    InContentViewUtils.removeFromContent(cxt, mPraiseView);
                }
            }
            mPraiseView = null;
        }
        if (mPraiseViewV2 != null) {
            if (mWeakContext != null) {
                Context cxt = mWeakContext.get();
                if (cxt != null) {
                    InContentViewUtils.removeFromContent(cxt, mPraiseViewV2);
                }
            }
            mPraiseViewV2 = null;
        }
        return hadNoView;
    }
}
