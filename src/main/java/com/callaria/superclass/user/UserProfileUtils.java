/*
 * Static helpers for the profile screen that send profile changes to the server, keep the locally
 * held profile in step, and show toasts that tell a first-time setting from a change. Grade titles
 * and grade numbers are rebuilt into two parallel static lists from the grade data held by
 * GlobalData, which requestGradeData refreshes from the server. Area selection is a two-step flow
 * through shared static state: clickUserArea stores the province and city picked in the address
 * dialog, and uploadUserArea reads them later, so it must run after a selection has been made.
 */
package com.callaria.superclass.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.valdenix.subject.bean.SubjectsBean;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.account.GradeDataUtilKt;
import com.callaria.superclass.common.account.GradeListData;
import com.callaria.superclass.common.account.UserIcon;
import com.callaria.superclass.common.account.UserProfile;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.address.api.AddressApiService;
import com.callaria.superclass.common.address.bean.ProvinceInfo;
import com.callaria.superclass.common.address.bean.UserAddressData;
import com.callaria.superclass.common.address.logic.AddressDialogManager;
import com.callaria.superclass.common.address.ui.AddressItemUiState;
import com.callaria.superclass.common.course.SubjectsBeanRequest;
import com.callaria.superclass.common.profile.UserProfileHelper;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.UpdateUserProfileEvent;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Description：个人中心的常用网络请求
 */
public class UserProfileUtils {
    /**
     * Grade titles, kept index-aligned with gradeIndexes; updateGradeList clears and refills both
     * lists together.
     */
    private static final List<String> gradeStrList = new ArrayList();
    private static final List<Integer> gradeIndexes = new ArrayList();

    private static final SparseArray<String> sparseArray = new SparseArray<>();

    /**
     * uploadUserGrade checks for this value to tell a grade set for the first time from a changed
     * one.
     */
    private static final int DEFAULT_SET_GRADE = 13;

    /**
     * Last province and city chosen in the address dialog. clickUserArea writes them, and
     * uploadUserArea and updateFirstPageAreaInfo read them. They stay null until a selection
     * arrives.
     */
    private static ProvinceInfo selectedProvince;
    private static ProvinceInfo.CityInfo selectedCity;

    /**
     * Reads the same preferences file and key that setUserProfileAddress writes.
     */
    public static String getUserProfileAddress(Context context) {
        // Returns "" when no address has been stored.
        return context.getSharedPreferences("userProfile_address", Context.MODE_PRIVATE).getString("address", "");
    }

    public static void requestAddress(Context context, LoadNetDataListener<UserAddressData> listener) {
        // Fetches the address list on an IO thread and applies the TransformHelper transform bound
        // to the context before results reach the observer.
        APIFactory.Companion.getApiService(AddressApiService.class)
                .addressList()
                .subscribeOn(Schedulers.io())
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UserAddressData>() {
                    @Override
                    public void onSuccess(UserAddressData data) {
                        // The base observer handler runs first, then the listener is told; with a
                        // null listener the data is dropped.
                        super.onSuccess(data);
                        if (listener != null) {
                            listener.onLoadDataSuccess(data);
                        }
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        // The toast only appears when the context is a live Activity, and the base
                        // class still decides the returned value.
                        showToast(context, message);
                        return super.onFailure(e, message, code);
                    }
                });
    }

    /**
     * 从服务器拉取年级数据,
     */
    public static void requestGradeData(final Context context) {
        // On success, a non-null bean replaces the grade data in GlobalData, and updateGradeList
        // runs either way, so the lists reflect whatever is stored now. On failure the message is
        // toasted and the lists are left as they were.
        SubjectsBeanRequest.loadSubjectsBean(context, new LoadNetDataListener<SubjectsBean>() {
            @Override
            public void onLoadFail(Throwable e, String msg, int code) {
                ToastManager.getInstance().showToast(context, msg);
            }

            @Override
            public void onLoadDataSuccess(SubjectsBean subjectsBean) {
                if (subjectsBean != null) {
                    GlobalData.getInstance().setGradeListData(GradeDataUtilKt.filterDataToGradeListData(subjectsBean));
                }
                updateGradeList();
            }
        });
    }

    public static void setUserProfileAddress(Context context, String address) {
        SharedPreferences.Editor edit = context.getSharedPreferences("userProfile_address", Context.MODE_PRIVATE).edit();
        edit.putString("address", address);
        // commit writes synchronously, and its true or false result is logged.
        MyLogger.d("address", "" + edit.commit());
    }

    public static void showToast(Context context, String message) {
        // A non-Activity context, such as an application context, or an Activity that is finishing
        // or destroyed, makes the call a silent no-op.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        ToastManager.getInstance().showToastCenter(context, message);
    }

    private static void updateFirstPageAreaInfo() {
        // Saves the selected area first, then posts the event, so listeners that read the stored
        // area see the new values.
        GradeAddressManagerKt.storeAddressInfo(selectedProvince, selectedCity);
        EventBus.getDefault().post(new UpdateUserProfileEvent());
    }

    /**
     * Rebuilds both lists from scratch. The fetched grade data in GlobalData is preferred, and its
     * initial data is the fallback; if the chosen data has no gradeList, both lists stay empty.
     * Entry i of each list comes from the same grade item; a first item with title "X" and grade 7
     * gives gradeStrList[0] = "X" and gradeIndexes[0] = 7.
     */
    public static void updateGradeList() {
        gradeIndexes.clear();
        gradeStrList.clear();
        GradeListData gradeListData = GlobalData.getInstance().getGradeListData();
        if (gradeListData == null) {
            gradeListData = GlobalData.getInstance().getInitGradeListData();
        }
        List<GradeListData.GradeData> list = gradeListData.gradeList;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                gradeStrList.add(list.get(i).title);
                gradeIndexes.add(Integer.valueOf(list.get(i).grade));
            }
        }
    }

    public static void uploadProfileIcon(Context context, String url, LoadNetDataListener<Object> loadNetDataListener) {
        Map<String, Object> map = new HashMap<>();
        UserIcon userIcon = new UserIcon();
        userIcon.url = url;
        // The icon is sent as the JSON string of a UserIcon that holds only the url, not as the
        // bare url.
        map.put("userIcon", CommonDataUtils.getJsonStringByObject(userIcon));
        UserProfileHelper.updateProfile(context, map, loadNetDataListener);
    }

    public static void uploadProfileSchool(Context context, String school, LoadNetDataListener<Object> loadNetDataListener) {
        Map<String, Object> map = new HashMap<>();
        // String.valueOf turns a null school into the text "null".
        map.put("school", String.valueOf(school));
        UserProfileHelper.updateProfile(context, map, loadNetDataListener);
    }

    public static void uploadProfileSex(Context context, int sex, LoadNetDataListener<Object> loadNetDataListener) {
        Map<String, Object> map = new HashMap<>();
        // The sex code is sent as its decimal string, so 1 becomes "1".
        map.put("sex", String.valueOf(sex));
        UserProfileHelper.updateProfile(context, map, loadNetDataListener);
    }

    /**
     * Changes only the local profile, and it needs selectedProvince and selectedCity from an
     * earlier clickUserArea selection.
     */
    public static void uploadUserArea(Context context) {
        UserProfile userProfile = UserProfileManager.getInstance().getUserProfile();
        // If both fields are empty, this is a first-time setting and gets the reward toast.
        // Otherwise a toast appears only when the province or city differs, so picking the same
        // area again shows nothing but still saves and posts the event.
        if (TextUtils.isEmpty(userProfile.province) && TextUtils.isEmpty(userProfile.city)) {
            showToast(context, "地区设置成功，系统奖励10学币");
        } else if (!selectedProvince.provinceName.equals(userProfile.province) || !selectedCity.cityName.equals(userProfile.city)) {
            showToast(context, "地区修改成功");
        }
        userProfile.province = selectedProvince.provinceName;
        userProfile.city = selectedCity.cityName;
        UserProfileManager.getInstance().updateUserProfile(userProfile);
        updateFirstPageAreaInfo();
    }

    /**
     * Changes only the local profile, and it chooses the toast from the stored grade, not the new
     * one.
     */
    public static void uploadUserGrade(Context context, int grade) {
        UserProfile userProfile = UserProfileManager.getInstance().getUserProfile();
        // The default grade counts as "not yet set", so it gets the reward toast. Any other value
        // gets the change toast.
        if (userProfile.grade == DEFAULT_SET_GRADE) {
            showToast(context, "年级设置成功，系统奖励10学币");
        } else {
            showToast(context, "年级修改成功");
        }
        // Saved after the toast, so the check above saw the old grade. A stored 13 with a new 5
        // gives the reward toast, while a stored 5 with a new 5 still gives the change toast.
        userProfile.grade = grade;
        UserProfileManager.getInstance().updateUserProfile(userProfile);
    }

    public static void uploadUserIcon(Context context, String url) {
        UserProfile userProfile = UserProfileManager.getInstance().getUserProfile();
        UserIcon userIcon = userProfile.user_icon;
        // A missing icon or an empty url counts as never set and gets the larger reward toast.
        if (userIcon == null || TextUtils.isEmpty(userIcon.url)) {
            showToast(context, "头像设置成功，系统奖励20学币");
        } else {
            showToast(context, "头像修改成功");
        }
        // A UserIcon is created when absent so that the url has an object to be stored on.
        if (userProfile.user_icon == null) {
            userProfile.user_icon = new UserIcon();
        }
        userProfile.user_icon.url = url;
        UserProfileManager.getInstance().updateUserProfile(userProfile);
    }

    public static void uploadUserSex(Context context, int sex) {
        UserProfile userProfile = UserProfileManager.getInstance().getUserProfile();
        int currentSex = userProfile.sex;
        // Only codes 0 and 1 count as an already-set sex. Any other stored code, such as 2 or -1,
        // counts as unset and gets the reward toast.
        if (currentSex == 0 || currentSex == 1) {
            showToast(context, "性别修改成功");
        } else {
            showToast(context, "性别设置成功，系统奖励10学币");
        }
        userProfile.sex = sex;
        UserProfileManager.getInstance().updateUserProfile(userProfile);
    }

    /**
     * An instance method that still writes the static selection fields, so the chosen area is
     * shared by all callers.
     */
    public void clickUserArea(Context context, String provinceName, String cityName, LoadNetDataListener<Object> listener) {
        // The dialog opens preset to the given province and city names.
        AddressDialogManager.INSTANCE.initDefaultAddress(provinceName,cityName,null)
                .setPageId("5661191560521728")
                .display(context, null, (province, city, addressData) -> {
                    // A result missing either the province or the city is ignored, and the
                    // previous selection stays in place.
                    if (province != null && city != null) {
                        selectedProvince = province;
                        selectedCity = city;
                        GradeAddressManagerKt.updateAreaData(city, province, true, listener);
                    }
                    // The callback type expects a return value, so null is returned.
                    return null;
                });
    }
}
