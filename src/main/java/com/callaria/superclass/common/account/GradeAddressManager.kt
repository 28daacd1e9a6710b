/*
 * Keeps the user's grade, identity and province/city choices in UserPrefHelper preferences and
 * reconciles them with the server-side user profile. The top-level properties read and write those
 * preferences on every access. The store* functions write locally, and storeAddressInfo also
 * rewrites the cached UserProfile. The upload* and update* functions send changes to the server
 * only when signed in, and refresh the cached profile on success. syncConfigDataByChangeUser
 * handles address, grade and identity in turn: valid server values are copied down, otherwise
 * local values are pushed up. Network results arrive on the main thread through observableIO2Main.
 */
package com.callaria.superclass.common.account

import android.app.Application
import com.valdenix.subject.util.userRNSubjectPage
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.account.api.UserApiService
import com.callaria.superclass.common.address.bean.ProvinceInfo
import com.callaria.superclass.common.address.event.SelectAreaCompleteEvent
import com.callaria.superclass.common.course.event.StageEditItemClickEvent
import com.callaria.superclass.common.profile.UserProfileHelper
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.network.listener.LoadNetDataListener
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import org.greenrobot.eventbus.EventBus

/**
 * Resolved lazily on first use, so IAppContext must already hold the application before any
 * property or function here is touched.
 */
val context: Application by lazy { IAppContext.getApplication() }

/**
 * Each local* property reads UserPrefHelper on every get, with no in-memory read path. Each setter
 * writes the preference and mirrors the value into the matching private cached field at the end of
 * the file. The name properties log every read and write.
 */
var localGradeName: String
    get() {
        val filterName = UserPrefHelper.getInstance(context).filterName
        MyLogger.d(tag, "get localGradeName = $filterName")
        return filterName
    }
    set(value) {
        UserPrefHelper.getInstance(context).storeFilterName(value)
        cachedGradeName = value
        MyLogger.d(tag, "set localGradeName = $value")
    }

var localGradeId: Int
    get() {
        val filterId = UserPrefHelper.getInstance(context).filterId
        MyLogger.d(tag, "get localGradeId = $filterId")
        return filterId
    }
    set(value) {
        UserPrefHelper.getInstance(context).storeFilterId(value)
        cachedGradeId = value
        MyLogger.d(tag, "set localGradeId = $value")
    }

var localIdentityName: String
    get() {
        val id = UserPrefHelper.getInstance(context).identityName
        MyLogger.d(tag, "get localIdentityName = $id")
        return id
    }
    set(value) {
        UserPrefHelper.getInstance(context).storeIdentityName(value)
        cachedIdentityName = value
        MyLogger.d(tag, "set localIdentityName = $value")
    }

var localIdentityId: String
    get() {
        val id = UserPrefHelper.getInstance(context).identityId
        MyLogger.d(tag, "get localIdentityId = $id")
        return id
    }
    set(value) {
        UserPrefHelper.getInstance(context).storeIdentityId(value)
        cachedIdentityId = value
        MyLogger.d(tag, "set localIdentityId = $value")
    }

/**
 * The code and id properties follow the same read-through pattern as the name properties but do
 * not log.
 */
var localProvinceCode: Int
    get() = UserPrefHelper.getInstance(context).filterProvinceCode
    set(value) {
        UserPrefHelper.getInstance(context).storeFilterProvinceCode(value)
        cachedProvinceCode = value
    }

var localCityCode: Int
    get() = UserPrefHelper.getInstance(context).filterCityCode
    set(value) {
        UserPrefHelper.getInstance(context).storeFilterCityCode(value)
        cachedCityCode = value
    }

var localProvinceName: String
    get() {
        val filterProvince = UserPrefHelper.getInstance(context).filterProvince
        MyLogger.d(tag, "get localProvinceName = $filterProvince")
        return filterProvince
    }
    set(value) {
        UserPrefHelper.getInstance(context).storeFilterProvince(value)
        cachedProvinceName = value
        MyLogger.d(tag, "set localProvinceName = $value")
    }

var localProvinceId: Int
    get() = UserPrefHelper.getInstance(context).filterProvinceId
    set(value) {
        UserPrefHelper.getInstance(context).storeFilterProvinceId(value)
        cachedProvinceId = value
    }

var localCityId: Int
    get() = UserPrefHelper.getInstance(context).filterCityId
    set(value) {
        UserPrefHelper.getInstance(context).storeFilterCityId(value)
        cachedCityId = value
    }

var localCityName: String
    get() {
        val filterCity = UserPrefHelper.getInstance(context).filterCity
        MyLogger.d(tag, "get localCityName = $filterCity")
        return filterCity
    }
    set(value) {
        UserPrefHelper.getInstance(context).storeFilterCity(value)
        cachedCityName = value
        MyLogger.d(tag, "set localCityName = $value")
    }

/**
 * Fills each setting from whichever side holds a valid value. Address goes first, then grade, then
 * identity. Each step is independent, so a failure in one does not stop the others.
 */
fun syncConfigDataByChangeUser() {
    val profile = UserProfileManager.getInstance().userProfile
    val config = "grade = ${profile.grade} province = ${profile.province} city = ${profile.city}"
    MyLogger.d(tag, "syncConfigDataByChangeUser service $config")
    val city = profile.city
    val province = profile.province
    // The server copy wins only when both city and province are non-blank. If only one is set, the
    // local branch is tried instead. If neither side has both, nothing is done for the address.
    if (!city.isNullOrBlank() && !province.isNullOrBlank()) {
        //服务端已有地址信息，拉取后更新本地
        getUserAreaToUpdateLocal()
    } else if (localCityName.isNotBlank() && localProvinceName.isNotBlank()) {
        //服务端无地址信息，则将本地地址同步到服务器
        val block: ProvinceInfo.CityInfo = ProvinceInfo.CityInfo()
        block.cityName = localCityName
        block.cityCode = localCityCode
        block.cityId = localCityId
        val localProvince: ProvinceInfo = ProvinceInfo()
        localProvince.provinceName = localProvinceName
        localProvince.provinceId = localProvinceId
        localProvince.provinceCode = localProvinceCode
        // needUpdateLocal is false because the local values are the source here. On success
        // neither preferences nor profile are rewritten, and no SelectAreaCompleteEvent is posted.
        updateAreaData(block, localProvince, false)
    }
    // A server grade is accepted when gradeStartValue() <= grade < 80. For example, grade 80, or
    // any value below the start value, falls to the else branch and overwrites the server with
    // localGradeId.
    val minGradeInt = IAppContext.get().gradeStartValue()
    val grade = profile.grade
    if (minGradeInt <= grade && grade < 80) {
        val sectionId = getSectionIdByGrade(grade)
        // Listeners get the server grade, its section and its display name, and the same grade is
        // then persisted locally through storeGradeInfo.
        val event = StageEditItemClickEvent(getGradeString(grade), grade, sectionId)
        EventBus.getDefault().post(event)
        storeGradeInfo(grade, getGradeString(grade))
    } else {
        //服务端年级信息无效，则将本地年级同步到服务器
        uploadProfileGrade(localGradeId)
    }

    if (userRNSubjectPage()) {
        // The identity step runs only when userRNSubjectPage() is true. It uses a freshly fetched
        // simple profile rather than the cached one read above.
        UserProfileManager.getInstance().fetchUserProfileSimple(IAppContext.getApplication(), SignInUser.getInstance().sessionId) { profileItem ->
            val userIdentityId = profileItem.identityId
            if (!userIdentityId.isNullOrBlank()) {
                storeIdentityInfo(userIdentityId, getIdentityName(userIdentityId))
            } else {
                // The flag defaults to true and is cleared just before the upload is started, so a
                // failed upload is not retried on later syncs. It stays true while the local
                // identity is blank. Nothing in this file sets it back to true.
                val needUpload = Storage.getCommonMMKV().getBoolean("isNotSyncedAfterLogin", true)
                if (!localIdentityId.isNullOrBlank() && needUpload) {
                    Storage.getCommonMMKV().putBoolean("isNotSyncedAfterLogin", false)
                    uploadProfileIdentity(localIdentityId)
                }
            }
        }
    }
}

/**
 * update local address info, and update user profile
 */
fun storeAddressInfo(provinceInfo: ProvinceInfo? = null, cityInfo: ProvinceInfo.CityInfo? = null) {
    // The cached profile is fetched once, changed in place for whichever arguments are present,
    // and written back below.
    val profile: UserProfile = UserProfileManager.getInstance().userProfile
    if (provinceInfo != null) {
        localProvinceName = provinceInfo.provinceName
        localProvinceCode = provinceInfo.provinceCode
        localProvinceId = provinceInfo.provinceId
        profile.province = provinceInfo.provinceName
    }
    if (cityInfo != null) {
        localCityName = cityInfo.cityName
        localCityId = cityInfo.cityId
        localCityCode = cityInfo.cityCode
        profile.city = cityInfo.cityName
    }
    // Runs even when both arguments are null, so the profile is always rewritten and the event
    // always posted. The event carries the arguments as passed, possibly null.
    UserProfileManager.getInstance().updateUserProfile(profile)
    EventBus.getDefault().post(SelectAreaCompleteEvent(provinceInfo, cityInfo))
}

/**
 * Both values go through the property setters, so preferences and cached fields change together
 * before the tracking record is sent.
 */
fun storeGradeInfo(gradeId: Int, gradeName: String) {
    localGradeId = gradeId
    localGradeName = gradeName

    Tracker.d("更新本地年级及名称")
        .withString("gradeId", gradeId.toString())
        .withString("gradeName", gradeName)
        .trackToBizTable()
}

/**
 * update local identity info
 */
fun storeIdentityInfo(identityId: String?, identityName: String?) {
    // A null argument leaves the stored value unchanged rather than clearing it.
    identityId?.let {
        localIdentityId = it
    }
    identityName?.let {
        localIdentityName = it
    }
}

/**
 * Log tag shared by every MyLogger call in this file.
 */
const val tag = "UserInfoManager"

/**
 * 已登录情况下更新年级等信息
 */
fun uploadProfileGrade(
    grade: Int,
    identityId: Int? = null,
    listener: LoadNetDataListener<Any>? = null
) {
    // syncGradleId runs before the sign-in check, so it also happens for signed-out callers.
    if (IAppContext.get().syncGradeId()) {
        //同步年级id
        UserProfileHelper.syncGradleId(context, grade, null)
    }
    // When signed out, this returns without calling the listener, so callers waiting on it get no
    // callback.
    if (!SignInUser.getInstance().isSignIn) {
        //未登录不上传个人信息
        return
    }
    val query = HashMap<String, Any>()
    query["grade"] = grade
    identityId?.let {
        query["identityId"] = identityId
    }
    // On success only the cached profile is changed; local preferences are not touched here.
    // gradeName comes from getGradeString(grade), and identityName from getIdentityName on the
    // id's string form.
    UserProfileHelper.updateProfile(context, query, object : LoadNetDataListener<Any>() {
        override fun onLoadDataSuccess(data: Any?) {
            val profile = UserProfileManager.getInstance().userProfile
            profile.grade = grade
            profile.gradeName = getGradeString(grade)
            identityId?.let {
                profile.identityId = identityId.toString()
                profile.identityName = getIdentityName(identityId.toString())
            }
            UserProfileManager.getInstance().updateUserProfile(profile)

            listener?.onLoadDataSuccess(data)
        }

        // On failure the server message is shown as a centered toast, the error is forwarded, and
        // the profile is left as it was.
        override fun onLoadFail(e: Throwable, msg: String, code: Int) {
            ToastManager.getInstance().showToastCenter(context, msg)
            listener?.onLoadFail(e, msg, code)
        }
    })
}

/**
 * finishAction runs exactly once on every path (signed out, success or failure), so callers can
 * always continue their flow from it. Unlike uploadProfileGrade, it skips syncGradleId and sends
 * no identity.
 */
fun uploadProfileGradeForStage(
    grade: Int,
    finishAction: () -> Unit

) {
    if (!SignInUser.getInstance().isSignIn) {
        //未登录不上传个人信息
        finishAction.invoke()
        return
    }
    val query = HashMap<String, Any>()
    query["grade"] = grade
    UserProfileHelper.updateProfile(context, query, object : LoadNetDataListener<Any>() {
        override fun onLoadDataSuccess(data: Any?) {
            val profile = UserProfileManager.getInstance().userProfile
            profile.grade = grade
            profile.gradeName = getGradeString(grade)
            UserProfileManager.getInstance().updateUserProfile(profile)

            finishAction.invoke()
        }

        override fun onLoadFail(e: Throwable, msg: String, code: Int) {
            ToastManager.getInstance().showToastCenter(context, msg)
            //更新失败也执行后续操作
            finishAction.invoke()
        }
    })
}

/**
 * 已登录情况下更新身份等信息
 */
fun uploadProfileIdentity(identityId: String, listener: LoadNetDataListener<Any>? = null) {
    // Same flow as uploadProfileGrade, limited to identity. It returns silently, without calling
    // the listener, when signed out.
    if (!SignInUser.getInstance().isSignIn) {
        //未登录不上传个人信息
        return
    }
    val query = HashMap<String, Any>()
    query["identityId"] = identityId
    UserProfileHelper.updateProfile(context, query, object : LoadNetDataListener<Any>() {
        override fun onLoadDataSuccess(data: Any?) {
            val profile = UserProfileManager.getInstance().userProfile
            profile.identityId = identityId
            profile.identityName = getIdentityName(identityId)
            UserProfileManager.getInstance().updateUserProfile(profile)
            listener?.onLoadDataSuccess(data)
        }

        override fun onLoadFail(e: Throwable, msg: String, code: Int) {
            ToastManager.getInstance().showToastCenter(context, msg)
            listener?.onLoadFail(e, msg, code)
        }
    })
}

/**
 * Stores locally first, so the choice is kept even for signed-out users. The stored names are
 * derived from the ids through getGradeString and getIdentityName.
 */
fun updateGradeInfoByGuide(
    gradeId: Int,
    gradeName: String,
    identityId: Int? = null,
    identityName: String? = null
) {
    storeGradeInfo(gradeId, getGradeString(gradeId))
    if (identityId != null) {
        storeIdentityInfo(identityId.toString(), getIdentityName(identityId.toString()))
    }
    // app未登录无需上传个人信息
    if (SignInUser.getInstance().isSignIn) {
        uploadProfileGrade(gradeId, identityId)
    }
}

/**
 * Pulls the server's area record and copies it into preferences and the profile.
 */
private fun getUserAreaToUpdateLocal() {
    val service: UserApiService = APIFactory.getApiService(UserApiService::class.java)
    service.getUserAreaInfo()
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(object : BaseObserver<PhoneHomeData.UserAreaInfo>() {
            override fun onSuccess(data: PhoneHomeData.UserAreaInfo?) {
                super.onSuccess(data)
                // Both city and province must be non-empty. Otherwise the local address is kept
                // and only an error is logged.
                if (data != null && !data.city.isNullOrEmpty() && !data.province.isNullOrEmpty()) {
                    MyLogger.d(tag,
                        "getUserAreaToUpdateLocal onSuccess json = " + CommonDataUtils.getJsonStringByObject(data)
                    )
                    val cityInfo: ProvinceInfo.CityInfo = ProvinceInfo.CityInfo()
                    cityInfo.cityName = data.city
                    cityInfo.cityCode = data.cityCode
                    cityInfo.cityId = data.cityId
                    val provinceInfo: ProvinceInfo = ProvinceInfo()
                    provinceInfo.provinceName = data.province
                    provinceInfo.provinceId = data.provinceId
                    provinceInfo.provinceCode = data.provinceCode
                    // storeAddressInfo also rewrites the cached profile and posts
                    // SelectAreaCompleteEvent.
                    storeAddressInfo(provinceInfo, cityInfo)
                } else {
                    MyLogger.e(tag, "getUserArea onSuccess,but city or province is empty")
                }
            }

            override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                MyLogger.e(tag, "getUserArea onFailure msg = $msg")
                // Returns the base observer's result, leaving its default failure handling in
                // place.
                return super.onFailure(e, msg, code)
            }
        })
}

/**
 * 更新地址信息，在登录情况下同步服务器，未登录直接更新本地
 */
fun updateAddressInfo(cityInfo: ProvinceInfo.CityInfo, provinceInfo: ProvinceInfo) {
    // Both branches end in storeAddressInfo when signed out, because updateAreaData repeats the
    // check. When signed in, the default needUpdateLocal true applies.
    if (SignInUser.getInstance().isSignIn) {
        updateAreaData(cityInfo, provinceInfo)
    } else {
        storeAddressInfo(provinceInfo, cityInfo)
    }
}

/**
 * 如果已登录，则需要更新至服务器，
 * 未登录直接更新本地
 */
fun updateAreaData(
    selectedCity: ProvinceInfo.CityInfo,
    selectedProvince: ProvinceInfo,
    needUpdateLocal: Boolean = true,
    listener: LoadNetDataListener<Any>? = null
) {
    // Signed out: the selection is stored locally and reported to the listener as a success with
    // true.
    if (!SignInUser.getInstance().isSignIn) {
        storeAddressInfo(selectedProvince, selectedCity)
        listener?.onLoadDataSuccess(true)
        return
    }
    val service: UserApiService = APIFactory.getApiService(UserApiService::class.java)
    val query = HashMap<String, Any>()
    query["province"] = selectedProvince.provinceName
    query["provinceId"] = selectedProvince.provinceId
    query["provinceCode"] = selectedProvince.provinceCode
    query["city"] = selectedCity.cityName
    query["cityId"] = selectedCity.cityId
    query["cityCode"] = selectedCity.cityCode
    // Every request sends the fixed source value 3 along with the six area fields.
    query["source"] = 3
    service.updateUserAreaInfo(query)
        .compose(TransformHelper.observableIO2Main(context))
        .subscribe(object : BaseObserver<Boolean>() {
            override fun onSuccess(data: Boolean) {
                super.onSuccess(data)
                // Local storage is updated only when the server returns true and needUpdateLocal
                // is set. The listener receives data in either case, including false. This
                // observer forwards to the listener only from onSuccess.
                if (data && needUpdateLocal) {
                    storeAddressInfo(selectedProvince, selectedCity)
                }
                listener?.onLoadDataSuccess(data)
            }
        })
}

/**
 * Defaults until a setter first runs: -1 for codes and ids, empty names, and "一年级" for the grade
 * name. These fields are written only by the property setters above.
 */
private var cachedProvinceCode: Int = -1

private var cachedProvinceId: Int = -1

private var cachedProvinceName: String = ""

private var cachedCityCode: Int = -1

private var cachedCityId: Int = -1

private var cachedCityName: String = ""

private var cachedGradeId: Int = -1

private var cachedGradeName: String = "一年级"

private var cachedIdentityId: String = ""

private var cachedIdentityName: String = ""
