/*
 * Holds the LiveData state for the voice evaluation screen and fills it from
 * VoiceEvaluationV2Repository callbacks. getVoiceEvaluationDetail publishes the question fields,
 * including subject, and stamps mStartTime. getRangeInfoList reads that subject to turn stream
 * data into colored character ranges, so it yields ranges only after the detail has arrived.
 * getVoiceEvaluationResult publishes the result, coins, praise text and color, and reports a
 * finished evaluation when the score is positive. The two error flags tell the view which request
 * failed.
 */
package com.callaria.superclass.voiceevaluation2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.model.LiveFlavourHolder;

import java.util.ArrayList;
import java.util.List;

public class VoiceEvaluationV2ViewModel extends AndroidViewModel {
    /**
     * These are public MutableLiveData fields, so observers and other code can read and write them
     * directly.
     */
    public MutableLiveData<VoiceEvaluationV2DetailData> voiceEvaluationV2DetailData = new MutableLiveData<>();
    public VoiceEvaluationV2Repository voiceRepository = new VoiceEvaluationV2Repository();
    public MutableLiveData<String> voiceId = new MutableLiveData<>();
    public MutableLiveData<String> idx = new MutableLiveData<>();
    public MutableLiveData<String> voiceItemId = new MutableLiveData<>();
    public MutableLiveData<Integer> subject = new MutableLiveData<>();
    public MutableLiveData<Integer> stemType = new MutableLiveData<>();
    public MutableLiveData<String> itemContent = new MutableLiveData<>();
    public MutableLiveData<String> ancientPoetryName = new MutableLiveData<>();
    public MutableLiveData<String> ancientPoetryAuthor = new MutableLiveData<>();
    public MutableLiveData<String> ancientPoetryDynasty = new MutableLiveData<>();
    public MutableLiveData<String> dynastyAndAuthor = new MutableLiveData<>();
    public MutableLiveData<String> praiseTextColor = new MutableLiveData<>();
    public MutableLiveData<Integer> coinCount = new MutableLiveData<>();
    public MutableLiveData<String> praiseContent = new MutableLiveData<>();
    public MutableLiveData<String> voiceUrl = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VoiceEvalutionV2StreamData.BaseInfo>> rangeInfoList = new MutableLiveData<>();
    public MutableLiveData<VoiceEvaluationV2ResultData> voiceEvaluationV2ResultData = new MutableLiveData<>();
    public MutableLiveData<Boolean> detailErrorViewVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> resultErrorViewVisible = new MutableLiveData<>();
    /**
     * Stays 0 until a detail request succeeds.
     */
    public long mStartTime;

    public VoiceEvaluationV2ViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a fresh list on each call. A null streamData or word list, or any malformed entry,
     * returns without publishing, so a partial list is dropped and rangeInfoList keeps its
     * previous value. A subject that is null or outside 1 to 4 publishes an empty list.
     */
    public void getRangeInfoList(VoiceEvalutionV2StreamData streamData) throws NullPointerException {
        ArrayList<VoiceEvalutionV2StreamData.BaseInfo> rangeList = new ArrayList<>();
        if (streamData == null) {
            return;
        }
        List<VoiceEvalutionV2StreamData.WordInfos> wordInfos = streamData.getWordInfos();
        if (wordInfos == null) {
            return;
        }
        // Subjects 2, 3 and 4 are ranged per word, subject 1 per syllable
        if (this.subject.getValue() != null && (this.subject.getValue().intValue() == 2 || this.subject.getValue().intValue() == 3 || this.subject.getValue().intValue() == 4)) {
            for (VoiceEvalutionV2StreamData.WordInfos wordInfo : wordInfos) {
                VoiceEvalutionV2StreamData.BaseInfo baseInfo = new VoiceEvalutionV2StreamData.BaseInfo();
                // Begin, end and answer color are copied into new BaseInfo and CharRange objects,
                // so the published list shares no range objects with streamData.
                baseInfo.setCharRange(new VoiceEvalutionV2StreamData.CharRange());
                if (wordInfo == null || wordInfo.getBaseInfo() == null || wordInfo.getBaseInfo().getCharRange() == null) {
                    return;
                }
                int begin = wordInfo.getBaseInfo().getCharRange().getBegin();
                int end = wordInfo.getBaseInfo().getCharRange().getEnd();
                baseInfo.setAnswerColor(wordInfo.getBaseInfo().getAnswerColor());
                baseInfo.getCharRange().setBegin(begin);
                baseInfo.getCharRange().setEnd(end);
                rangeList.add(baseInfo);
            }
        } else if (this.subject.getValue() != null && this.subject.getValue().intValue() == 1) {
            for (VoiceEvalutionV2StreamData.WordInfos wordInfo : wordInfos) {
                if (wordInfo == null) {
                    return;
                }
                for (VoiceEvalutionV2StreamData.SyllableInfos syllableInfos : wordInfo.getSyllableInfos()) {
                    VoiceEvalutionV2StreamData.BaseInfo syllableBaseInfo = new VoiceEvalutionV2StreamData.BaseInfo();
                    syllableBaseInfo.setCharRange(new VoiceEvalutionV2StreamData.CharRange());
                    if (syllableInfos == null || syllableInfos.getBaseInfo() == null || syllableInfos.getBaseInfo().getCharRange() == null) {
                        return;
                    }
                    int begin = syllableInfos.getBaseInfo().getCharRange().getBegin();
                    int end = syllableInfos.getBaseInfo().getCharRange().getEnd();
                    syllableBaseInfo.setAnswerColor(syllableInfos.getBaseInfo().getAnswerColor());
                    syllableBaseInfo.getCharRange().setBegin(begin);
                    syllableBaseInfo.getCharRange().setEnd(end);
                    rangeList.add(syllableBaseInfo);
                }
            }
        }
        // LiveData.setValue must be called on the main thread.
        this.rangeInfoList.setValue(rangeList);
    }

    public void getVoiceEvaluationDetail(String itemId) {
        // The listener calls setValue, so the repository has to invoke it on the main thread.
        this.voiceRepository.getVoiceEvaluationDetail(getApplication(), itemId, new VoiceEvaluationV2Repository.OnGetVoiceEvaluationDetailListener() {
            @Override
            public void onError() {
                // detailErrorViewVisible is set to true on failure and back to false on success.
                VoiceEvaluationV2ViewModel.this.detailErrorViewVisible.setValue(true);
            }

            @Override
            public void onSuccess(VoiceEvaluationV2DetailData voiceEvaluationV2DetailData) {
                VoiceEvaluationV2ViewModel.this.detailErrorViewVisible.setValue(false);
                VoiceEvaluationV2ViewModel.this.voiceEvaluationV2DetailData.setValue(voiceEvaluationV2DetailData);
                VoiceEvaluationV2ViewModel.this.voiceId.setValue(voiceEvaluationV2DetailData.getVoiceId());
                VoiceEvaluationV2ViewModel.this.subject.setValue(voiceEvaluationV2DetailData.getSubject());
                VoiceEvaluationV2ViewModel.this.stemType.setValue(voiceEvaluationV2DetailData.getStemType());
                VoiceEvaluationV2ViewModel.this.itemContent.setValue(voiceEvaluationV2DetailData.getItemContent());
                VoiceEvaluationV2ViewModel.this.ancientPoetryName.setValue(voiceEvaluationV2DetailData.getAncientPoetryName());
                VoiceEvaluationV2ViewModel.this.ancientPoetryDynasty.setValue(voiceEvaluationV2DetailData.getAncientPoetryDynasty());
                VoiceEvaluationV2ViewModel.this.ancientPoetryAuthor.setValue(voiceEvaluationV2DetailData.getAncientPoetryAuthor());
                // Joins the dynasty and the author with a middle dot, such as "dynasty·author"; a
                // null part is concatenated as the text "null".
                VoiceEvaluationV2ViewModel.this.dynastyAndAuthor.setValue(voiceEvaluationV2DetailData.getAncientPoetryDynasty() + "·" + voiceEvaluationV2DetailData.getAncientPoetryAuthor());
                VoiceEvaluationV2ViewModel.this.mStartTime = System.currentTimeMillis();
            }
        });
    }

    public void getVoiceEvaluationResult(final Context context, VoiceEvaluationV2ResultRequestHolder voiceEvaluationV2ResultRequestHolder, final LiveFlavourHolder liveFlavourHolder) {
        this.voiceRepository.getVoiceEvaluationResult(context, voiceEvaluationV2ResultRequestHolder, new VoiceEvaluationV2Repository.OnGetVoiceEvaluationResultListener() {
            @Override
            public void onError() {
                // Only this path sets resultErrorViewVisible; the success path leaves it as it
                // was.
                VoiceEvaluationV2ViewModel.this.resultErrorViewVisible.setValue(true);
            }

            @Override
            public void onSuccess(VoiceEvaluationV2ResultData voiceEvaluationV2ResultData) {
                // A null result is logged and ignored, with no error flag and no LiveData change.
                if (voiceEvaluationV2ResultData == null) {
                    LiveLog.record("VoiceQuiz", "语音评测 获取到后端答题结果，结果为空");
                    return;
                }
                LiveLog.record("VoiceQuiz", "语音评测 获取到后端答题结果，coins=" + voiceEvaluationV2ResultData.getCoins());
                // The praise color is published before the result data, so observers of
                // voiceEvaluationV2ResultData already see the new color.
                VoiceEvaluationV2ViewModel.this.praiseTextColor.setValue(voiceEvaluationV2ResultData.getFontColor());
                // Only a strictly positive score counts as finished, so a score of 0 is not
                // reported.
                if (voiceEvaluationV2ResultData.getScore() > 0) {
                    LiveReportHelper.reportVoiceEvaluationFinishedCount(context, liveFlavourHolder);
                }
                VoiceEvaluationV2ViewModel.this.voiceEvaluationV2ResultData.setValue(voiceEvaluationV2ResultData);
                VoiceEvaluationV2ViewModel.this.coinCount.setValue(voiceEvaluationV2ResultData.getCoins());
                VoiceEvaluationV2ViewModel.this.praiseContent.setValue(voiceEvaluationV2ResultData.getFeedbackWord());
            }
        });
    }
}
