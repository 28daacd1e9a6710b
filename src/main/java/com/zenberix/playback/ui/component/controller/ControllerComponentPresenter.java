/*
 * Holds the dot markers shown on the playback timeline and keeps them in step with the dot servers
 * and the view. Student dots come from getDotList, or from a local copy if the request fails.
 * Teacher dots come from getGTTeaDotList or getHKTeaDotList, which also split off tutor dots.
 * Teacher dots and student dots are appended to a shared combined list, so that list holds
 * whatever the fetches have added until clear, destroy or notifyOpenedRedEnvelope resets it.
 * Adding, modifying or deleting a student dot through addDot or deleteDot posts to the server
 * first and changes the local lists only when the server reports success. markDot, by contrast,
 * inserts a dot locally at once.
 */
package com.zenberix.playback.ui.component.controller;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix.common.support.tracker.Tracker;
import com.valravia.android.zenberix_basesdk.util.LPRxUtils;
import com.valravia.android.zenberix_network.OkCore;
import com.valravia.android.zenberix_network.callback.OkResSubscribe;
import com.valravia.android.zenberix_network.convert.JsonConvert;
import com.valravia.android.zenberix_network.convert.StringConvert;
import com.valravia.android.zenberix_network.model.OkRequestBody;
import com.valravia.android.zenberix_network.request.GetRequest;
import com.valravia.android.zenberix_network.request.PostRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberix.pbvm.utils.LPJsonUtils;
import com.zenberix.playback.controller.model.RedEnvelopeStatusModel;
import com.zenberix.playback.model.DotModelWrapper;
import com.zenberix.playback.model.PBDotListModel;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.model.QueryLabelModel;
import com.zenberix.playback.model.TeaDotModel;
import com.zenberix.playback.ui.listener.PBDotDeleteListener;
import com.zenberix.playback.util.PBConstants;
import com.zenberix.wzzbvideoplayer.constant.PlayerConstants;

import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:play controller presenter
 */
public class ControllerComponentPresenter implements ControllerComponentContract.Presenter {

    /**
     * Teacher dots, refilled by both teacher fetches after negative-second dots are dropped;
     * entries are removed when their red envelope is found opened.
     */
    private List<PBDotModel> teaDotList;
    /**
     * Tutor dots, filled only by getHKTeaDotList from items whose type is "1.0".
     */
    private List<PBDotModel> tutorsDotList;
    /**
     * Student dots; insertStuDotList keeps new entries ordered by second and renumbers pointIndex
     * from 1.
     */
    private List<PBDotModel> stuDotList;
    /**
     * Holds the same objects as the lists above, so removals here rely on equals against entries
     * taken from stuDotList.
     */
    private List<PBDotModel> allDotList; // tea  and stu dot list
    /**
     * Set through setEntityNumber and sent as roomNumber in the red envelope status request.
     */
    private String entityNumber;
    private ControllerComponentContract.View view;
    /**
     * Overwritten by every fetch that returns a prefix; getSnapShotPrefix reads snapFixMap instead
     * of this field.
     */
    private String snapShotPrefix = "";

    /**
     * Only these three requests are kept, so destroy can dispose them; the update, upload and
     * label requests are not stored.
     */
    private Disposable disposableOfGetTeaDotList;
    private Disposable disposableOfGetStuDotList;
    private Disposable disposableOfGetRedEnvelopeStatus;

    /**
     * Registers itself with a non-null view; snapFixMap is created here even though it is declared
     * further down.
     */
    ControllerComponentPresenter(ControllerComponentContract.View view) {
        this.view = view;
        if (view != null) {
            view.setPresenter(this);
        }
        teaDotList = new ArrayList<>();
        stuDotList = new ArrayList<>();
        tutorsDotList = new ArrayList<>();
        allDotList = new ArrayList<>();
        snapFixMap = new HashMap<>();
    }

    /**
     * 判断一分钟内是否已标注
     *
     * @param position 秒
     * @return true 代表有，false 代表没有
     */
    private boolean checkOneMinuteDot(int position) {
        // Only student dots are checked, and the bound is strict: with a dot at 100, position 159
        // gives 59 and blocks the new dot, while position 160 is allowed.
        for (PBDotModel dot : stuDotList) {
            if ((Math.abs(position - dot.second)) < 60) {
                return true;
            }
        }
        return false;
    }

    // convert dot tea list:
    // 讲义测试  根据类型 title1 title2
    private void convertTeaList(List<PBDotModel> list, boolean filterInnerClass) {
        // Both loops read list.size() directly, so an empty list changes nothing.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Keeps the unsuffixed title before the loop below appends numbers to title.
            list.get(i).originTitle = list.get(i).title;
        }
        for (int i = 0; i < list.size(); i++) {
            String currentType = list.get(i).type;
            // && binds tighter than ||, so with filterInnerClass false every item is processed;
            // with it true, types "1", "2" and "3" keep their titles.
            if (!"1".equals(currentType) && !"2".equals(currentType) && !"3".equals(currentType) || !filterInnerClass) {
                int index = 0;
                int currentDiffTypeCount = 1;
                // Counts earlier items of the same non-empty type; index ends on the last such
                // item, which is the only one when the count is 2.
                for (int j = 0; j < i; j++) {
                    String preType = list.get(j).type;
                    if (!TextUtils.isEmpty(currentType) && currentType.equals(preType)) {
                        currentDiffTypeCount++;
                        index = j;
                    }
                }
                // Example: types A, B, A, A all titled "T". At i=2 the count is 2, so item 0
                // becomes "T1" and item 2 "T2". At i=3 the count is 3, so item 3 becomes "T3". The
                // single B keeps "T".
                if (currentDiffTypeCount == 1) {
                    continue;
                } else if (currentDiffTypeCount == 2) {
                    PBDotModel preItem = list.get(index);
                    preItem.title = preItem.title + "1";
                    PBDotModel lastItem = list.get(i);
                    lastItem.title = lastItem.title + currentDiffTypeCount;
                } else {
                    PBDotModel lastItem = list.get(i);
                    lastItem.title = lastItem.title + currentDiffTypeCount;
                }
            }
        }
    }

    /**
     * Runs after the server confirms an ADD; a null model returns false, so the caller reports the
     * add as failed.
     */
    private boolean addDotInList(@Nullable PBDotModel model) {
        if (model == null) {
            return false;
        }
        insertStuDotList(model);
        allDotList.add(model);
        notifyStuDotList();
        notifyAllDotList();
        return true;
    }

    /**
     * Looks the dot up by equals first, then falls back to the first student dot at the same
     * second. dotModel is then replaced by the stored object, so the removes below hit the
     * instance actually in both lists.
     */
    private boolean deleteDotInList(PBDotModel dotModel) {
        int index = stuDotList.indexOf(dotModel);
        if (index == -1) {
            for (int i = 0; i < stuDotList.size(); ++i) {
                if (stuDotList.get(i).second == dotModel.second) {
                    index = i;
                    dotModel = stuDotList.get(index);
                    break;
                }
            }
        }

        if (index != -1) {
            stuDotList.remove(dotModel);
            allDotList.remove(dotModel);
            // Renumbers only the entries after the removed slot: removing index 1 of pointIndex
            // 1,2,3 shifts the old third dot to index 1 and sets its pointIndex to 2.
            for (; index < stuDotList.size(); index++) {
                stuDotList.get(index).pointIndex = index + 1;
            }
            // Only the combined list is pushed to the view here.
            notifyAllDotList();
            return true;
        }
        return false;
    }

    /**
     * Finishes the GT teacher fetch: teacher dots whose red envelope is reported opened are
     * dropped, then titles are suffixed and the list is published.
     */
    private void getGTRedEnveopeStatus(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomNumber", entityNumber);
        params.put("userNumber", userId);

        disposableOfGetRedEnvelopeStatus = OkCore.<RedEnvelopeStatusModel>post(PBConstants.HOST_ILIVE[PlayerConstants.PLAYER_ENV.getType()] + "/live/api/live/dot/v2/getRedEnvelopeStatus")
                .upRequestBody(OkRequestBody.createWithJson(LPJsonUtils.toString(params)))
                .converter(new JsonConvert<>(RedEnvelopeStatusModel.class))
                .execute(new OkResSubscribe<RedEnvelopeStatusModel>() {
                    @Override
                    protected void onSuccess(RedEnvelopeStatusModel data) {
                        if (data != null) {
                            long[] envelopeIds = data.redEvelopeIdList;
                            if (envelopeIds != null && envelopeIds.length > 0) {
                                for (int i = 0; i < data.redEvelopeIdList.length; i++) {
                                    // For each returned id, at most one teacher dot is removed.
                                    // The break right after remove stops the for-each before its
                                    // iterator advances over the changed list.
                                    for (PBDotModel dot : teaDotList) {
                                        // The long id is turned into a String because
                                        // getRedEnvelopeId returns the id as text from the dot's
                                        // JSON.
                                        String idLongString = String.valueOf(data.redEvelopeIdList[i]);
                                        String arg = getRedEnvelopeId(dot);
                                        if (idLongString.equals(arg)) {
                                            teaDotList.remove(dot);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        convertTeaList(teaDotList, true);
                        allDotList.addAll(teaDotList);
                        notifyAllDotList();
                        notifyTeaDotList();
                    }

                    @Override
                    protected void onFailed(long code, String msg) {
                        // The failure path publishes the same way as success, just without
                        // removing anything, so teacher dots still reach the view.
                        convertTeaList(teaDotList, true);
                        allDotList.addAll(teaDotList);
                        notifyAllDotList();
                        notifyTeaDotList();
                    }
                });
    }

    /**
     * Gives each dot of the seven listed types a 1-based pointIndex counted within its own type.
     * Example: types 101, 109, 101 get 1, 1, 2. Other types keep their pointIndex.
     */
    private void getPointArray(List<PBDotModel> tagText) {
        if (tagText == null) {
            return;
        }
        int rangeFromTest = 0;
        int keytechTest = 0;
        int singleMajorClass = 0;
        int singleCourt = 0;
        int freeSpeak = 0;
        int coFireAnswer = 0;
        int coFireReview = 0;
        for (int i = 0; i < tagText.size(); i++) {
            String type = tagText.get(i).type;
            // A null type is mapped to "" because a switch on a null String throws.
            switch (type == null ? "" : type) {
                case "101":
                    singleCourt++;
                    tagText.get(i).pointIndex = singleCourt;
                    break;
                case "109":
                    freeSpeak++;
                    tagText.get(i).pointIndex = freeSpeak;
                    break;
                case "110":
                    coFireAnswer++;
                    tagText.get(i).pointIndex = coFireAnswer;
                    break;
                case "104":
                    singleMajorClass++;
                    tagText.get(i).pointIndex = singleMajorClass;
                    break;
                case "107":
                    keytechTest++;
                    tagText.get(i).pointIndex = keytechTest;
                    break;
                case "111":
                    coFireReview++;
                    tagText.get(i).pointIndex = coFireReview;
                    break;

                case "105":
                    rangeFromTest++;
                    tagText.get(i).pointIndex = rangeFromTest;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inserts before the first dot whose second is greater or equal, so a dot at an existing
     * second goes ahead of it. If no such dot exists, the new one is appended.
     */
    private void insertStuDotList(PBDotModel item) {
        boolean hasInsert = false;
        int j = 0;
        for (; j < stuDotList.size(); j++) {
            if (item.second <= stuDotList.get(j).second) {
                stuDotList.add(j, item);
                hasInsert = true;
                break;
            }
        }
        if (!hasInsert) {
            stuDotList.add(stuDotList.size(), item);
        }
        // Renumbers the whole list from 1. Example: seconds 10 and 30 plus a new dot at 20 give
        // pointIndex 1, 2, 3 in that order.
        for (int i = 0; i < stuDotList.size(); i++) {
            stuDotList.get(i).pointIndex = (i + 1);
        }
    }

    /**
     * The null checks in these helpers matter because destroy clears view while requests may still
     * call back.
     */
    private void notifyAllDotList() {
        if (view != null) {
            view.notifyAllDotList(allDotList);
        }
    }

    private void notifyStuDotList() {
        if (view != null) {
            view.notifyStuDotList(stuDotList);
        }
    }

    private void notifyTeaDotList() {
        if (view != null && teaDotList != null) {
            view.notifyTeaDotList(teaDotList);
        }
    }

    /**
     * Expects a non-null model; both the network result and the local fallback come through here.
     */
    private void onFetchDotListModel(PBDotListModel pbDotListModel, String sessionId) {
        // Only the student list is reset; the fetched dots are appended to allDotList on top of
        // what it already holds.
        stuDotList.clear();
        if (pbDotListModel.dotLog != null) {
            for (int i = 0; i < pbDotListModel.dotLog.length; ++i) {
                // dotType "0" is the same value markDot and createDotPure give student dots;
                // teacher fetches use "1".
                pbDotListModel.dotLog[i].dotType = "0";
                pbDotListModel.dotLog[i].pointIndex = (i + 1);
            }
            Collections.addAll(stuDotList, pbDotListModel.dotLog);
        }
        allDotList.addAll(stuDotList);
        notifyAllDotList();
        notifyStuDotList();
        this.snapShotPrefix = pbDotListModel.snapshotPrefix;
        // Stores the prefix per session so getSnapShotPrefix can return it later.
        snapFixMap.put(sessionId, this.snapShotPrefix);
    }

    /**
     * A null wrapper returns without any request or view callback.
     */
    private void updateDot(final DotModelWrapper dotModelWrapper) {
        if(dotModelWrapper == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("entityNumber", dotModelWrapper.getEntityNumber());
        params.put("userNumber", dotModelWrapper.getUserNumber());
        // The constant-first equals tolerates a null entity type and sends "1" for it.
        params.put("entityType", "2".equals(dotModelWrapper.getEntityType()) ? "2" : "1");

        List<Map<String, Object>> dotLog = new ArrayList<>();
        Map<String, Object> dotInfo = new HashMap<>();
        // op is 2 for DELETE and 1 for every other mode, so ADD and modify send the same op.
        if (dotModelWrapper.getOperateMode() == DotModelWrapper.OperateMode.DELETE) {
            dotInfo.put("op", 2);
        } else {
            dotInfo.put("op", 1);
        }
        PBDotModel dotModel = dotModelWrapper.getDotModel();
        dotInfo.put("dotLog", dotModel);

        if (dotModel != null) {
            JsonElement queryLabels = dotModel.labels;
            if (queryLabels != null) {
                // Labels are sent as their JSON text, not as a nested object.
                dotInfo.put("labels", queryLabels.toString());
            }
            String content = dotModel.content;
            if (content != null) {
                dotInfo.put("content", content);
            }
        }
        dotLog.add(dotInfo);
        // The single-entry dotLog list is itself sent as a JSON string inside the outer JSON body.
        params.put("dotLog", LPJsonUtils.toString(dotLog));
        params.put("sessionId", dotModelWrapper.getSessionId());

        OkCore.<String>post(PBConstants.HOSTS_DOT[PlayerConstants.PLAYER_ENV.getType()] + "/dot/updateDotInfo")
                .upJson(LPJsonUtils.toString(params))
                .converter(new StringConvert())
                .execute(new OkResSubscribe<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Without a view the server change still happened, but the local lists are
                        // left unchanged.
                        if (view == null) {
                            return;
                        }
                        boolean success = false;
                        PBDotModel dotModel = dotModelWrapper.getDotModel();
                        if (dotModelWrapper.getOperateMode() == DotModelWrapper.OperateMode.DELETE) {
                            success = deleteDotInList(dotModel);
                            if (success) {
                                view.incrementDeleteDotSuccess(dotModelWrapper);
                            } else {
                                view.incrementDeleteDotFail();
                            }
                        } else {
                            if (dotModelWrapper.getOperateMode() == DotModelWrapper.OperateMode.ADD) {
                                success = addDotInList(dotModel);
                            } else { // modify
                                // A modify reports success through incrementAddDotSuccess, the
                                // same callback as an add.
                                success = updateDotInList(dotModel);
                            }
                            if (success) {
                                view.incrementAddDotSuccess(dotModelWrapper);
                            } else {
                                view.markPointFailed("添加失败");
                            }
                        }
                    }

                    // On a failed request, no local list is changed.
                    @Override public void onFailed(long code, String msg) {
                        if (view == null) {
                            return;
                        }
                        if (dotModelWrapper.getOperateMode() == DotModelWrapper.OperateMode.DELETE) {
                            view.incrementDeleteDotFail();
                        } else {
                            view.markPointFailed("添加失败");
                        }
                    }
                });
    }

    /**
     * Matches by second only and copies just content and labels into the first matching student
     * dot.
     */
    private boolean updateDotInList(@Nullable PBDotModel pbDotModel) {
        if (pbDotModel == null) {
            return false;
        }

        boolean updateSuccess = false;
        for (PBDotModel item : stuDotList) {
            if (pbDotModel.second == item.second) {
                item.content = pbDotModel.content;
                item.labels = pbDotModel.labels;
                updateSuccess = true;
                break;
            }
        }

        if (updateSuccess) {
            notifyStuDotList();
            notifyAllDotList();
            return true;
        }
        return false;
    }

    /**
     * addDot and deleteDot both delegate to updateDot; the operation comes from the wrapper's
     * OperateMode, not from which method is called.
     */
    @Override
    public void addDot(DotModelWrapper dotModelWrapper) {
        updateDot(dotModelWrapper);
    }

    /**
     * Uploads the whole student list in one request, and the result is discarded either way.
     * entityType must be non-null, since equals is called on it.
     */
    @Override
    public void asyncUploadDot(String entityNumber, String userNumber, String entityType, String sessionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("entityNumber", entityNumber);
        params.put("userNumber", userNumber);
        params.put("entityType", entityType.equals("2") ? "2" : "1");
        params.put("dotLog", LPJsonUtils.toString(stuDotList));
        params.put("sessionId", sessionId);

        OkCore.<String>post(PBConstants.HOSTS_DOT[PlayerConstants.PLAYER_ENV.getType()] + "/dot/setDotInfo")
                .upJson(LPJsonUtils.toString(params))
                .converter(new StringConvert())
                .execute(new OkResSubscribe<String>() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override public void onFailed(long code, String msg) {
                        // ignore
                    }
                });
    }

    /**
     * Searches only teacher dots and needs an exact second match; it returns null when none match.
     */
    @Override
    public PBDotModel checkIFrame(int second) {
        for (PBDotModel item : teaDotList) {
            if (item.second == second) {
                return item;
            }
        }
        return null;
    }

    /**
     * Empties all four lists but keeps the view, the subscriptions and snapFixMap.
     */
    @Override
    public void clear() {
        if (teaDotList != null) {
            teaDotList.clear();
        }
        if (allDotList != null) {
            allDotList.clear();
        }
        if (stuDotList != null) {
            stuDotList.clear();
        }
        if (tutorsDotList != null) {
            tutorsDotList.clear();
        }
    }

    /**
     * Builds a student dot without inserting it anywhere. The one-minute limit applies only if
     * requested and a view exists; with a null view, a dot is returned even inside the limit.
     */
    @Nullable
    @Override
    public PBDotModel createDotPure(String title, int second, String type, String titleType, boolean checkOneMinuteLimit) {
        if (checkOneMinuteLimit && checkOneMinuteDot(second)) {
            if (view != null) {
                view.markPointFailed("频繁标记不利于复习哦~");
                return null;
            }
        }

        PBDotModel pbDotModel = new PBDotModel();
        pbDotModel.title = title;
        pbDotModel.second = second;
        pbDotModel.type = type;
        pbDotModel.titleType = titleType;
        pbDotModel.dotType = "0";
        return pbDotModel;
    }

    @Override
    public void deleteDot(DotModelWrapper dotModelWrapper) {
        updateDot(dotModelWrapper);
    }

    /**
     * view is cleared before disposing, so callbacks that still arrive skip all view calls.
     */
    @Override
    public void destroy() {
        view = null;
        LPRxUtils.unSubscribe(disposableOfGetTeaDotList);
        LPRxUtils.unSubscribe(disposableOfGetStuDotList);
        LPRxUtils.unSubscribe(disposableOfGetRedEnvelopeStatus);
        if (teaDotList != null) {
            teaDotList.clear();
        }
        if (allDotList != null) {
            allDotList.clear();
        }
        if (stuDotList != null) {
            stuDotList.clear();
        }
        if (tutorsDotList != null) {
            tutorsDotList.clear();
        }
    }

    /**
     * Returns the live list, so callers see later additions and removals.
     */
    @Override
    public List<PBDotModel> getAllDotList() {
        return allDotList;
    }

    /**
     * Both outcomes go through onFetchDotListModel with the same sessionId, so the snapshot prefix
     * is recorded under that session either way.
     */
    @Override
    public void getDotList(final String entityNumber, final String userNumber, final String sessionId) {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("entityNumber", entityNumber);
        requestData.put("userNumber", userNumber);
        requestData.put("sessionId", sessionId);
        disposableOfGetStuDotList = OkCore.<PBDotListModel>get(PBConstants.HOSTS_DOT[PlayerConstants.PLAYER_ENV.getType()] + "/dot/getDotInfo")
                .param(requestData)
                .converter(new JsonConvert<>(PBDotListModel.class))
                .execute(new OkResSubscribe<PBDotListModel>() {
                    @Override
                    public void onSuccess(PBDotListModel data) {
                        onFetchDotListModel(data, sessionId);
                    }

                    // Falls back to the view's local copy. Nothing happens if the view is gone or
                    // has no local copy.
                    @Override public void onFailed(long code, String msg) {
                        if (view != null) {
                            PBDotListModel pbDotListModel = view.fetchLocalDotList(entityNumber, userNumber, sessionId);
                            if (pbDotListModel != null) {
                                onFetchDotListModel(pbDotListModel, sessionId);
                            }
                        }
                    }
                });
    }

    @Override
    public String getEntityNumber() {
        return entityNumber;
    }

    /**
     * Both lists are emptied before the request, so a slow response cannot merge with an earlier
     * fetch's teacher dots.
     */
    @Override
    public void getGTTeaDotList(final HashMap<String, String> hashMap) {

        if (teaDotList != null) {
            teaDotList.clear();
        }
        if (tutorsDotList != null) {
            tutorsDotList.clear();
        }

        disposableOfGetTeaDotList = OkCore.<TeaDotModel>get(PBConstants.HOSTS[PlayerConstants.PLAYER_ENV.getType()] + "/openapi/dot/getDot")
                .param(hashMap)
                .converter(new JsonConvert<>(TeaDotModel.class))
                .execute(new OkResSubscribe<TeaDotModel>() {

                    @Override public void onFailed(long code, String msg) {
                        if (view != null) {
                            view.getDotListFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(TeaDotModel data) {
                        // A response without dotLog returns without notifying the view or
                        // requesting red envelope status.
                        if (data.dotLog == null) {
                            return;
                        }
                        for (PBDotModel item : data.dotLog) {
                            item.dotType = "1";
                            // Hidden dots and negative seconds are skipped after dotType is set.
                            if (item.second < 0 || item.isHide) {
                                continue;
                            }
                            teaDotList.add(item);
                        }

                        getPointArray(teaDotList);
                        // Publishing is left to getGTRedEnveopeStatus, which runs after this
                        // numbering; the user number is read from the "user_number" request
                        // parameter.
                        getGTRedEnveopeStatus(hashMap.get("user_number"));
                        snapShotPrefix = data.snapshotPrefix;
                    }
                });
    }

    /**
     * Like getGTTeaDotList, but it splits off tutor dots, merges types "104" and "107", and
     * publishes at once without a red envelope check or per-type numbering.
     */
    @Override
    public void getHKTeaDotList(HashMap<String, String> hashMap) {

        if (teaDotList != null) {
            teaDotList.clear();
        }
        if (tutorsDotList != null) {
            tutorsDotList.clear();
        }

        disposableOfGetTeaDotList = OkCore.<TeaDotModel>get(PBConstants.HOSTS[PlayerConstants.PLAYER_ENV.getType()] + "/openapi/dot/getDot")
                .param(hashMap)
                .converter(new JsonConvert<>(TeaDotModel.class))
                .execute(new OkResSubscribe<TeaDotModel>() {
                    @Override public void onFailed(long code, String msg) {
                        if (view != null) {
                            view.getDotListFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(TeaDotModel data) {
                        if (data.dotLog == null) {
                            return;
                        }
                        for (PBDotModel item : data.dotLog) {
                            item.dotType = "1";
                            // Tutor dots are taken out before the negative-second check, so they
                            // are kept whatever their second.
                            if (item.type != null && item.type.equals("1.0")) {
                                tutorsDotList.add(item);
                                continue;
                            }
                            if (!TextUtils.isEmpty(item.type)) {
                                if (item.type.equals("104") || item.type.equals("107")) {
                                    item.title = "课堂测试";
                                    item.type = "107";
                                }
                            }
                            if (item.second < 0) {
                                continue;
                            }
                            teaDotList.add(item);
                        }
                        // filterInnerClass is false here, so every type, including "1", "2" and
                        // "3", can get a number suffix.
                        convertTeaList(teaDotList, false);
                        allDotList.addAll(teaDotList);
                        notifyAllDotList();
                        notifyTeaDotList();
                        snapShotPrefix = data.snapshotPrefix;
                    }
                });
    }

    /**
     * Only type "105" dots have an id read. It comes from message.value.data.redEvelopeId; for any
     * other dot, or when that path is missing, an empty string is returned.
     */
    public String getRedEnvelopeId(PBDotModel pbDotModel) {
        String redEnvelopeId = "";
        if (pbDotModel != null && "105".equals(pbDotModel.type)) {
            JsonObject message = pbDotModel.message;
            if (message != null) {
                // A missing "value" makes get return null, and a non-object throws on
                // getAsJsonObject; the catch turns either into the empty default.
                try {
                    JsonObject element = message.get("value").getAsJsonObject();
                    if (element != null && element.has("data")) {
                        element = element.get("data").getAsJsonObject();
                        if (element.has("redEvelopeId")) {
                            redEnvelopeId = element.get("redEvelopeId").getAsString();
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return redEnvelopeId;
    }

    /**
     * Maps a session id to its snapshot prefix; only onFetchDotListModel writes it, so teacher
     * fetches never add entries.
     */
    private HashMap<String, String> snapFixMap;

    @Override
    public String getSnapShotPrefix(String sessionId) {
        // Returns null for a session whose student dots were never fetched.
        return snapFixMap.get(sessionId);
    }

    @Override
    public List<PBDotModel> getStuDotList() {
        return stuDotList;
    }

    @Override
    public List<PBDotModel> getTutorsDotList() {
        return tutorsDotList;
    }

    /**
     * Unlike addDot, this needs no server round trip; the dot is inserted into the local lists
     * immediately.
     */
    @Nullable
    @Override
    public PBDotModel markDot(String title, int second, String type, String titleType) {
        // 如果1分钟内，有过标注或者标记,则直接回调markPointFailed方法返回了null 。否则返回一个新建标注模型。
        if (checkOneMinuteDot(second) && view != null) {
            view.markPointFailed("频繁标记不利于复习哦~");
            return null;
        }
        PBDotModel pbDotModel = new PBDotModel();
        pbDotModel.title = title;
        pbDotModel.second = second;
        pbDotModel.type = type;
        pbDotModel.titleType = titleType;
        pbDotModel.dotType = "0";

        insertStuDotList(pbDotModel);
        allDotList.add(pbDotModel);

        notifyStuDotList();
        notifyAllDotList();
        if (view != null) {
            view.markPointSuss();
        }
        return pbDotModel;
    }

    /**
     * Removes the first teacher dot carrying this envelope id, then rebuilds allDotList as teacher
     * dots followed by student dots. A null id removes nothing, but the rebuild and notifications
     * still run.
     */
    @Override
    public void notifyOpenedRedEnvelope(String redEnvelopeId) {
        for (int i = 0; i < teaDotList.size(); i++) {
            if (redEnvelopeId != null && redEnvelopeId.equals(getRedEnvelopeId(teaDotList.get(i)))) {
                teaDotList.remove(i);
                break;
            }
        }
        allDotList.clear();
        allDotList.addAll(teaDotList);
        if (stuDotList != null) {
            allDotList.addAll(stuDotList);
        }
        notifyTeaDotList();
        notifyAllDotList();
    }

    /**
     * firstQuery is passed back unchanged so the view can tell the first query from later ones.
     */
    @Override
    public void queryLabels(final String userNumber, String labelInfo, String entityNumber, final boolean firstQuery) {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("userNumber", userNumber);
        if (!TextUtils.isEmpty(entityNumber)) {
            requestData.put("entityNumber", entityNumber);
        }
        try {
            // If encoding throws, the unencoded label text is sent.
            labelInfo = URLEncoder.encode(labelInfo, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestData.put("labelInfo", labelInfo);
        OkCore.<QueryLabelModel>get(PBConstants.HOSTS_DOT[PlayerConstants.PLAYER_ENV.getType()] + "/dot/queryLabelInfo")
                .param(requestData)
                .converter(new JsonConvert<>(QueryLabelModel.class))
                .execute(new OkResSubscribe<QueryLabelModel>() {
                    // A failed query is only logged through Tracker; the view is not told.
                    @Override public void onFailed(long code, String msg) {
                        Tracker.d("标签查询失败:code = " + code + "; msg = " + msg).trackToBizTable();
                    }

                    public void onSuccess(QueryLabelModel data) {
                        if (view == null) {
                            return;
                        }

                        if (data == null || data.labelList == null) {
                            return;
                        }
                        ArrayList<String> finalList = new ArrayList<>();
                        // Blank labels are dropped before the list reaches the view.
                        for (String label : data.labelList) {
                            if (!TextUtils.isEmpty(label)) {
                                finalList.add(label);
                            }
                        }
                        view.queryLabelsSuccess(finalList, firstQuery);
                    }
                });
    }

    /**
     * Clears only the student and teacher lists; allDotList and the tutor list keep their entries.
     */
    @Override
    public void releaseData() {
        if (stuDotList != null) {
            stuDotList.clear();
        }
        if (teaDotList != null) {
            teaDotList.clear();
        }
    }

    @Override
    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    /**
     * Deletes locally without a server call, matching by equals only. Removal happens only when a
     * listener is given, but the view is told of success whenever the dot is found.
     */
    @Override
    public void deleteDot(PBDotModel model, PBDotDeleteListener listener) {
        int index = stuDotList.indexOf(model);

        if (index != -1) {
            if (listener != null) {
                stuDotList.remove(model);
                allDotList.remove(model);
                // Renumbers the dots after the removed slot, the same way deleteDotInList does.
                for (; index < stuDotList.size(); index++) {
                    stuDotList.get(index).pointIndex = index + 1;
                }
                notifyAllDotList();
                listener.deleteSuccess();
            }

            if (view != null) {
                view.deleteDotSuccess();
            }

        } else {
            if (listener != null) {
                listener.deleteFailed();
            }
        }
    }
}
