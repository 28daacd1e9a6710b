/*
 * Live flavour that, on entry, parses quiz info from the holder's JSON and requests the team PK
 * result for that quiz from the live API. The result is shown in a PkQuizTaskResultFragment
 * anchored at the bottom start of the content area. Only answer types listed in QUIZ_TYPE are
 * requested. Each entry first runs onExit, which dismisses any fragment still showing and advances
 * a generation counter. A response is shown only if the counter has not moved since its request,
 * so a late reply from an older entry opens no dialog.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.QuizPkResultRequestHolder;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.quiz.model.QuizInfo;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;
import com.zenberix.playback.flow.base.BasePresent;
import com.zenberix.playback.flow.base.IView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 组队 pk 答案信息
 *
 */
public class PkQuizResultFlavour extends BaseLiveFlavour {
    /**
     * Held weakly so this flavour does not keep a dismissed fragment alive; set back to null on
     * every exit.
     */
    private WeakReference<BaseLiveFlavourDialogFragment<BasePresent<IView>>> mFragment;

    /**
     * Advanced on every exit, so results of requests made before it are not shown.
     */
    private int mRequestGeneration;

    /**
     * Maps the quiz info's answer type string to the numeric quiz type sent in the request; a type
     * missing from this map ends onEnter without a request.
     */
    private static final Map<String, Integer> QUIZ_TYPE = new HashMap<>();

    static {
        QUIZ_TYPE.put("survey", 2);
        QUIZ_TYPE.put("preClassQuiz", 3);
        QUIZ_TYPE.put("interactiveQuiz", 1);
    }

    public PkQuizResultFlavour(ILiveFlavourProxy livePluginProxy) {
        super(livePluginProxy);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder flavourHolder) {
        // Clears the previous entry first, so this flavour owns at most one result dialog and
        // older pending responses become stale.
        onExit();
        // Example: generation is 4 here; if another onEnter or onExit moves the counter to 5
        // before the reply arrives, onSuccess sees 4 != 5 and drops the result.
        final int generation = mRequestGeneration;
        // Gson returns null for null input, which the next check handles the same way as an
        // unsupported type.
        QuizInfo quizInfo = new Gson().fromJson(flavourHolder.getData(), QuizInfo.class);
        if (quizInfo == null || !QUIZ_TYPE.containsKey(quizInfo.getAnswerType())) {
            return;
        }

        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        QuizPkResultRequestHolder holder = new QuizPkResultRequestHolder();
        holder.setRoomNumber(flavourHolder.getRoomNum())
                .setRoomNumber(flavourHolder.getRoomNum())
                .setSubRoomNumber(flavourHolder.getSubRoomNum())
                .setUserNumber(flavourHolder.getUserNumber())
                .setQuizType(QUIZ_TYPE.get(quizInfo.getAnswerType()))
                .setQuizId(quizInfo.getQuizIdByType());
        apiService.getQuizPkResult(holder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<TaskPkResult>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String msg, int code) {
                        return super.onFailure(e, msg, code);
                    }

                    @Override
                    public void onSuccess(TaskPkResult result) {
                        if (result != null && generation == mRequestGeneration) {
                            showPkResult(context, result, flavourHolder);
                        }
                    }
                });
    }

    @Override
    public boolean onExit() {
        // Advanced even when no fragment exists, so any request still in flight is invalidated.
        mRequestGeneration++;
        if (mFragment == null) {
            return true;
        }
        BaseLiveFlavourDialogFragment<BasePresent<IView>> fragment = mFragment.get();
        // Dismisses only if the live service still reports this fragment as showing, so a fragment
        // that was already closed is not dismissed again.
        if (fragment != null && mLiveFlavourService.isShowingLiveDialogFragment(fragment)) {
            fragment.dismissAllowingStateLoss();
        }
        mFragment = null;
        return true;
    }

    @Override
    public void update(LiveFlavourHolder flavourHolder) {

    }

    /**
     * Sizes the window to the content area, computed from the display size for the current
     * orientation. The result travels in the arguments under the fragment's own key.
     */
    private void showPkResult(Context context, TaskPkResult result, LiveFlavourHolder holder) {
        Point size = DisplayUtils.getWindowDisplaySizeForOrientation(context);
        final Bundle bundle = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                .setLiveFlavour(holder)
                .setWindowWidth(LiveScreenUtils.getContentWidth(context, size.x))
                .setWindowHeight(LiveScreenUtils.getContentHeight(context, size.y))
                .setWindowGravity(Gravity.START | Gravity.BOTTOM)
                .build();
        bundle.putSerializable(PkQuizTaskResultFragment.KEY_ANSWER_PRAISE, result);
        PkQuizTaskResultFragment quizTaskResultFragment = new PkQuizTaskResultFragment();
        quizTaskResultFragment.setLiveFlavourService(mLiveFlavourService);
        quizTaskResultFragment.setArguments(bundle);
        // Uses the same service that onExit later asks whether this fragment is still showing; the
        // weak reference is stored so onExit can find it.
        mLiveFlavourService.showLiveDialogFragment(quizTaskResultFragment, holder.getKey());
        mFragment = new WeakReference<>(quizTaskResultFragment);
    }

}
