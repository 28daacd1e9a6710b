/*
 * Keeps the list of lesson numbers the signed-in user may watch offline and checks lessons against
 * it before offline playback. pullVideoRightList first loads any list cached for that class, then
 * starts a network fetch whose success replaces the in-memory list and the cache. hasRights reads
 * whatever list is in memory at that moment. Until a list is loaded, every lesson passes. Cache
 * keys combine the user id and the class number, so lists from different users or classes never
 * share a key.
 */
package com.callaria.superclass.offline.logic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.offline.R;
import com.callaria.superclass.offline.api.OfflineApiService;
import com.callaria.superclass.offline.bean.ClazzRightList;
import com.callaria.superclass.offline.bean.ClazzRightListRequest;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 播放离线视频时使用，保存用户拥有权限的课节编号
 */
public class ClazzRightManager {

    /**
     * Null means no list has been loaded yet, which hasRights treats as permission granted. The
     * same field is shared by every class number passed to pullVideoRightList, so the last list
     * loaded wins.
     */
    private List<String> rightList = null;

    private void fetchVideoRightList(Context context, final String lessonNumber) {
        // The request runs on an IO thread and its callbacks are delivered on the main thread, so
        // rightList is replaced some time after pullVideoRightList returns.
        APIFactory.Companion.getApiService(OfflineApiService.class)
                .getClazzRight(new ClazzRightListRequest(lessonNumber))
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ClazzRightList>() {
                    @Override
                    public void onSuccess(ClazzRightList clazzRightList) {
                        super.onSuccess(clazzRightList);
                        if (clazzRightList != null) {
                            rightList = clazzRightList.getLessonNumbers();
                        } else {
                            rightList.clear();
                        }

                        // The response may carry a null list; an empty list is stored instead,
                        // which makes hasRights reject every lesson rather than allow all.
                        if (rightList == null) {
                            rightList = new ArrayList<>();
                        }

                        String rightListKey = buildRightListKey(lessonNumber);
                        // The list is saved under the same key that pullVideoRightList reads, so
                        // the next pull can start from it before the network answers.
                        Storage.INSTANCE.getCommonPrefs().putModelList(rightListKey, rightList);
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        // On failure rightList keeps its earlier value: the cached list, or null,
                        // which still allows playback.
                        Tracker.e(e)
                                .withActionDisplay("视频权益获取失败")
                                .withString("msg", msg)
                                .withInt("code", code)
                                .withString("clazzNumber", lessonNumber)
                                .trackToBizTable();
                        return super.onFailure(e, msg, code);
                    }
                });
    }

    private String buildRightListKey(String clazzNumber) {
        // For user id 42 and class "L1" this yields "right_list_42_L1".
        return new StringBuilder().append("right_list_").append(SignInUser.getInstance().getUserId()).append("_").append(clazzNumber).toString();
    }

    /**
     * 判断用户是否有这节课的听课权限
     */
    private boolean containsLessonNumber(List<String> list, String clazzNumber) {
        // An empty or null lesson number, or an empty list, always means no permission.
        if (TextUtils.isEmpty(clazzNumber) || list.isEmpty()) {
            return false;
        }
        for (String item : list) {
            if (item.equals(clazzNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前用户是否有权限
     */
    public boolean hasRights(Context context, String lessonNumber) {
        // With no list loaded yet, access is allowed and nothing is tracked or shown.
        if (rightList == null) return true;
        boolean result = containsLessonNumber(rightList, lessonNumber);
        // A denial is tracked together with the full list and shows a toast to the user, so
        // callers only need the boolean.
        if (!result) {
            // 统计
            String videoRightList = Arrays.deepToString(rightList.toArray());
            Tracker.d("离线视频权益校验失败")
                    .withString("lessonNumber", lessonNumber)
                    .withString("videoRightList", videoRightList)
                    .trackToBizTable();
            ToastManager.getInstance().showToast(context, R.string.str_no_right_to_learnning);
        }
        return result;
    }

    /**
     * 获得用户的权限列表
     */
    public void pullVideoRightList(Context context, String clazzNumber) {
        String rightKey = buildRightListKey(clazzNumber);
        // The cached list is checked only for presence here; its contents are not compared with
        // the server's.
        if (Storage.INSTANCE.getCommonPrefs().contains(rightKey)) {
            try {
                rightList = Storage.INSTANCE.getCommonPrefs().getModelList(rightKey, String.class);
            } catch (java.io.IOException e) {
                // an unreadable stored list: the fetch below replaces it
            }
        }
        // The fetch runs whether or not a cached list was found.
        fetchVideoRightList(context, clazzNumber);
    }

}
