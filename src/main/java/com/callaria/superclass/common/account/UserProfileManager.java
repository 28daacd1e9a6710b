/*
 * Keeps the signed-in user's profile and extra profile data in memory as one process-wide
 * instance. Both are loaded from UserPrefHelper at construction, and updates are written back
 * through it. Network fetches use the session id and deliver results through BaseObserver
 * callbacks. On success they run updateGradeAndIdentityName and then updateUserProfile, which
 * stores the profile, copies key fields into SignInUser and reconciles the saved login data. The
 * loginType passed to fetchUserProfile decides whether failures go to performLoginFail and whether
 * the area is looked up again.
 */
package com.callaria.superclass.common.account;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.account.api.UserApiService;
import com.callaria.superclass.common.address.api.AddressApiService;
import com.callaria.superclass.common.address.bean.ProvinceInfo;
import com.callaria.superclass.common.util.CommonPhoneNumberUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.SignOutEvent;
import com.callaria.superclass.router.event.UpdateUserProfileEvent;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UserProfileManager {
    /**
     * Storage for userProfile and extraProfileData; each update method changes the in-memory field
     * and stores it in the same call.
     */
    private final UserPrefHelper userPrefHelper;
    private ExtraProfileData extraProfileData;
    /**
     * Null after clearUserProfile or when nothing is stored; getUserProfile replaces null with a
     * fresh placeholder.
     */
    private UserProfile userProfile;
    /**
     * Values for loginType. TYPE_LOGIN sends fetch failures to performLoginFail and always
     * refreshes the area data, while TYPE_UPDATE_USER_PROFILE refreshes the area only when the
     * city changed; any other value does neither.
     */
    public static final int TYPE_UPDATE_USER_PROFILE = 0x01;
    public static final int TYPE_LOGIN = 0x02;

    /**
     * The holder class is initialized on the first call, so the instance, including its read from
     * storage, is created once and lazily.
     */
    public static UserProfileManager getInstance() {
        return SingleHolder.getHolderInstance();
    }

    private static class SingleHolder {
        private final static UserProfileManager instance = new UserProfileManager();

        static UserProfileManager getHolderInstance() {
            return instance;
        }
    }

    private UserProfileManager() {
        // The stored profile and extra data are read only here; after this, the fields change only
        // through this class's methods.
        userPrefHelper = UserPrefHelper.getInstance(Env.getApplication());
        userProfile = userPrefHelper.getUserProfile();
        extraProfileData = userPrefHelper.getExtraProfileData();
    }


    public interface OnProfileFetchListener {
        void onProfileFetched(UserProfile userProfile);
    }

    public UserProfile getUserProfile() {
        // Never returns null. With nothing loaded it builds a blank profile whose regionCode comes
        // from the country code saved in preferences, and this placeholder is kept in memory but
        // not stored.
        if (userProfile == null) {
            userProfile = new UserProfile();
            userProfile.regionCode = CommonPhoneNumberUtils.INSTANCE.getCountryCodeInSp(Env.getApplicationContext());
        }
        return userProfile;
    }

    @Nullable
    public ExtraProfileData getExtraProfileData() {
        return this.extraProfileData;
    }

    public void setTrueName(String name) {
        // Creates the extra data on demand so a name can be saved before fetchExtraProfile has
        // succeeded.
        if (extraProfileData == null) {
            extraProfileData = new ExtraProfileData();
        }
        extraProfileData.real_name = name;
        userPrefHelper.storeExtraProfileData(extraProfileData);
        SignInUser.getInstance().setRealName(name);
    }

    public void updateUserProfile(UserProfile userProfile) {
        if (userProfile == null) {
            return;
        }
        // The field is set first because updateSignUser and updateLoginData read and write
        // this.userProfile.
        this.userProfile = userProfile;
        userPrefHelper.storeUserProfile(this.userProfile);
        updateSignUser(this.userProfile);
    }

    public void updateExtraProfile(ExtraProfileData extraProfileData) {
        // Follows the same steps as the success path of fetchExtraProfile: replace the field,
        // store it, then copy real_name into SignInUser.
        if (extraProfileData == null) {
            return;
        }
        this.extraProfileData = extraProfileData;
        userPrefHelper.storeExtraProfileData(this.extraProfileData);
        SignInUser.getInstance().setRealName(this.extraProfileData.real_name);
    }

    public void updateFirstPageUserAreaProfile(Context context, UserProfile profile) {
        if (profile == null) {
            return;
        }
        // Only starts the area lookup. The address is stored and UpdateUserProfileEvent is posted
        // later, and only if a matching province and city are found.
        requestAreaIdAndCode(context, profile.province, profile.city);
    }

    public void fetchUserProfile(Context context, int loginType) {
        fetchUserProfile(context, loginType, null);
    }

    /**
     * A lighter fetch that skips the area lookup and login-failure handling. It returns silently
     * on an empty session id and hands the listener the parsed profile after storing it.
     */
    public void fetchUserProfileSimple(Context context, String sessionId, OnProfileFetchListener listener) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        APIFactory.Companion.getApiService(UserApiService.class)
                .getUserProfile(sessionId)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UserProfile>() {

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        return super.onFailure(e, message, code);
                    }

                    @Override
                    public void onSuccess(UserProfile profile) {
                        super.onSuccess(profile);
                        if (profile == null) {
                            return;
                        }
                        // Names are derived before storing so the stored profile carries gradeName
                        // and identityName.
                        updateGradeAndIdentityName(profile);
                        updateUserProfile(profile);
                        if (listener != null) {
                            listener.onProfileFetched(profile);
                        }
                    }
                });
    }

    public void fetchUserProfile(Context context, int loginType, OnProfileFetchListener listener) {
        // Uses the session id SignInUser holds at call time; if it is empty, the call ends at the
        // empty-id check in the overload.
        final String sessionId = SignInUser.getInstance().getSessionId();
        this.fetchUserProfile(context, loginType, listener, sessionId);
    }

    public void fetchUserProfile(Context context, int loginType, OnProfileFetchListener listener, String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            judgePerformLoginFailOrNot(loginType);
            return;
        }
        // Read from storage before the request, so the city comparison in onSuccess uses the
        // profile as it was when the fetch started.
        UserProfile oldUserProfile = UserPrefHelper.getInstance(Env.getApplication()).getUserProfile();
        APIFactory.Companion.getApiService(UserApiService.class)
                .getUserProfile(sessionId)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UserProfile>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        // On TYPE_LOGIN a failed request reports login failure; the default
                        // BaseObserver handling still runs afterwards.
                        judgePerformLoginFailOrNot(loginType);
                        return super.onFailure(e, message, code);
                    }

                    @Override
                    public void onSuccess(UserProfile profile) {
                        super.onSuccess(profile);
                        if (profile == null){
                            judgePerformLoginFailOrNot(loginType);
                            return;
                        }
                        // With TYPE_UPDATE_USER_PROFILE, an old city of A and a new city of B
                        // start a new area lookup, while an unchanged city skips it. A missing
                        // stored profile also starts the lookup, and TYPE_LOGIN always does.
                        if (loginType == TYPE_LOGIN || (loginType == TYPE_UPDATE_USER_PROFILE
                                && (oldUserProfile == null || !TextUtils.equals(profile.city, oldUserProfile.city)))) {
                            updateFirstPageUserAreaProfile(context, profile);
                        }
                        updateGradeAndIdentityName(profile);
                        updateUserProfile(profile);
                        if (listener != null) {
                            listener.onProfileFetched(userProfile);
                        }
                    }
                });
    }

    public void performLoginFail(){

    }

    /**
     * Only TYPE_LOGIN leads to performLoginFail; other types end without it.
     */
    private void judgePerformLoginFailOrNot(int loginType) {
        if (loginType == TYPE_LOGIN) {
            performLoginFail();
        }
    }

    /**
     * Turns the grade and identityId codes into display names and stores each code and name pair
     * through GradeAddressManagerKt.
     */
    private void updateGradeAndIdentityName(UserProfile profile) {
        if (profile == null) {
            return;
        }
        profile.gradeName = GradeDataUtilKt.getGradeString(profile.grade);
        profile.identityName = IdentityUtilsKt.getIdentityName(profile.identityId);
        GradeAddressManagerKt.storeIdentityInfo(profile.identityId, profile.identityName);
        GradeAddressManagerKt.storeGradeInfo(profile.grade, profile.gradeName);
    }

    public void requestAreaIdAndCode(Context context, final String province, final String city) {
        // Downloads the whole area list on every call and matches the names locally in
        // getAreaIdAndCode.
        APIFactory.Companion.getApiService(AddressApiService.class).getAreaList()
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<List<ProvinceInfo>>() {
                    @Override
                    public void onSuccess(List<ProvinceInfo> provinceInfoList) {
                        super.onSuccess(provinceInfoList);
                        getAreaIdAndCode(province, city, provinceInfoList);
                    }
                });
    }

    /**
     * Province and city names must match exactly. Each matching city stores the province and city
     * and posts an UpdateUserProfileEvent, so duplicate names in the list store and post more than
     * once; a null or empty list, or no match, does nothing.
     */
    private void getAreaIdAndCode(String province, String city, List<ProvinceInfo> responseObject) {
        if (null != responseObject && responseObject.size() > 0) {
            for (int i = 0; i < responseObject.size(); i++) {
                ProvinceInfo provinceInfo = responseObject.get(i);
                if (provinceInfo.provinceName.equals(province)) {
                    List<ProvinceInfo.CityInfo> subCityList = responseObject.get(i).subCityList;
                    for (int j = 0; j < subCityList.size(); j++) {
                        if (subCityList.get(j).cityName.equals(city)) {
                            GradeAddressManagerKt.storeAddressInfo(provinceInfo,subCityList.get(j));
                            EventBus.getDefault().post(new UpdateUserProfileEvent());
                        }
                    }
                }
            }
        }
    }

    /**
     * Exchanges a ticket, sent in a one-entry map under the key ticket, for a UserProfile. The
     * result is not stored or copied into SignInUser; it only goes to the listener.
     */
    public void loginSyncFromHaoKe(Context context, String ticket, OnProfileFetchListener listener) {
        if (TextUtils.isEmpty(ticket)) {
            // An empty ticket fails at once without notifying the listener.
            performLoginFail();
            return;
        }
        Map<String, String> params = new HashMap<>(1);
        params.put("ticket", ticket);
        APIFactory.Companion.getApiService(UserApiService.class).getLoginUserInfo(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<UserProfile>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String message, int code) {
                        // Reports login failure and gives the listener null, then returns false
                        // instead of calling super.
                        performLoginFail();
                        if (listener != null) {
                            listener.onProfileFetched(null);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(UserProfile profile) {
                        super.onSuccess(profile);
                        if (listener != null) {
                            listener.onProfileFetched(profile);
                        }
                    }
                });
    }

    public void clearUserProfile() {
        // After this, getUserProfile hands out a fresh placeholder and getExtraProfileData returns
        // null.
        userProfile = null;
        extraProfileData = null;
        userPrefHelper.clear();
        SignInUser.getInstance().setRealName(null);
        SignInUser.getInstance().setSessionId(null);
        SignInUser.getInstance().setUserName(null);
        SignInUser.getInstance().setUserId(null);
        // Posted after storage and SignInUser are cleared, so subscribers see the signed-out
        // state.
        EventBus.getDefault().post(new SignOutEvent());
    }

    public void fetchExtraProfile(Context context) {
        APIFactory.Companion.getApiService(UserApiService.class).getExtraProfile(SignInUser.getInstance().getSessionId())
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ExtraProfileData>() {
                    @Override
                    public void onSuccess(ExtraProfileData extraProfileData) {
                        super.onSuccess(extraProfileData);
                        if (extraProfileData == null) {
                            return;
                        }
                        // Same steps as updateExtraProfile. The outer field is reached through
                        // UserProfileManager.this because the parameter shadows it.
                        UserProfileManager.this.extraProfileData = extraProfileData;
                        userPrefHelper.storeExtraProfileData(UserProfileManager.this.extraProfileData);
                        SignInUser.getInstance().setRealName(UserProfileManager.this.extraProfileData.real_name);
                    }
                });
    }

    /**
     * Mirrors sex, user_id, role, mobile, regionCode and student number into SignInUser and passes
     * user_id to RockUtils. The icon url is copied only when user_icon is non-null, otherwise
     * SignInUser keeps its previous url.
     */
    private void updateSignUser(UserProfile userProfile) {
        if (userProfile == null) {
            return;
        }
        SignInUser.getInstance().setGender(userProfile.sex);
        SignInUser.getInstance().setUserId(userProfile.user_id);
        RockUtils.setUserId(userProfile.user_id);
        if (userProfile.user_icon != null)
            SignInUser.getInstance().setUserIconUrl(userProfile.user_icon.url);
        SignInUser.getInstance().setRole(userProfile.role);
        SignInUser.getInstance().setUserMobile(userProfile.mobile);
        SignInUser.getInstance().setRegionCode(userProfile.regionCode);
        SignInUser.getInstance().setStudentNumber(userProfile.student_number);
        // Runs last, after SignInUser has the profile's regionCode, because updateLoginData may
        // fill in a missing regionCode and set it again.
        updateLoginData(userProfile);
    }

    private void updateLoginData(UserProfile userProfile) {
        if (userProfile == null) {
            return;
        }
        // Nothing is reconciled without a mobile number or previously saved login data.
        if (userProfile.mobile == null) {
            return;
        }
        String loginDataStr = CommonPrefHelper.getInstance(Env.getApplicationContext()).getLoginData();
        if (TextUtils.isEmpty(loginDataStr)) {
            return;
        }
        Gson gson = new Gson();
        // The saved login data is a JSON string, which is parsed here, adjusted and written back.
        LoginData loginData = gson.fromJson(loginDataStr, LoginData.class);
        // Fills a missing regionCode from the saved login data when the numbers match, either
        // directly or after rewriting a plus-prefixed number: a mobile of +12 3456 becomes
        // 00123456 and matches a saved phoneNum of 00123456. It writes this.userProfile, which is
        // the same object as the parameter when reached through updateUserProfile.
        if (TextUtils.isEmpty(userProfile.regionCode) && (TextUtils.equals(userProfile.mobile, loginData.phoneNum)
                || (userProfile.mobile.startsWith("+") && TextUtils.equals(userProfile.mobile.replace("+", "00").replace(" ", ""), loginData.phoneNum)))) {
            this.userProfile.regionCode = loginData.regionCode;
            userPrefHelper.storeUserProfile(this.userProfile);
            SignInUser.getInstance().setRegionCode(this.userProfile.regionCode);
        }
        // Only a mobile starting with 00 or 1 replaces the saved phoneNum; a plus-prefixed number
        // leaves it unchanged.
        if (userProfile.mobile.startsWith("00") || userProfile.mobile.startsWith("1")) {
            loginData.phoneNum = userProfile.mobile;
        }
        // An empty regionCode keeps the saved one.
        if (!TextUtils.isEmpty(userProfile.regionCode)) {
            loginData.regionCode = userProfile.regionCode;
        }
        String loginDataRes = gson.toJson(loginData);
        // The JSON is written back only when serialization produced text.
        if (!TextUtils.isEmpty(loginDataRes)) {
            CommonPrefHelper.getInstance(Env.getApplicationContext()).setLoginData(loginDataRes);
        }
    }


}
