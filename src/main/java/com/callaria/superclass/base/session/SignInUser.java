/*
 * Keeps the signed-in user's session and profile in one process-wide instance backed by a private
 * SharedPreferences file. Session id, user id, user name and real name are stored encrypted
 * through GTEncryptUtils, with their key name as the second argument, and read back decrypted; the
 * session id is loaded at construction, the others on first read. Two lazily created state flows
 * publish the session id and whether one is set. setUserId also compares the new id with the
 * previous login to set the first-login and changed-account flags.
 */
package com.callaria.superclass.base.session;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.callaria.superclass.base.extensions.FlowExtensionsKt;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.utils.GTEncryptUtils;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class SignInUser {
    public static final int CHAT_USER_ROLE_ADMIN = 2;
    public static final int CHAT_USER_ROLE_STUDENT = 0;
    // 聊天管理系统 User role 角色
    public static final int CHAT_USER_ROLE_TEACHER = 1;
    private static final String NAME = "BASE_USER_INFO";
    private static final String REAL_NAME = "REAL_NAME";
    private static final String SESSION_ID = "SESSION_ID";
    private static final String SP_NAME_LAST_LOGIN_ACCOUNT = "SP_NAME_LAST_LOGIN_ACCOUNT";
    private static final String SP_NAME_LOGIN_COUNT = "SP_NAME_LOGIN_COUNT";
    private static final String USER_ID = "USER_ID";
    private static final String USER_NAME = "USER_NAME";
    /**
     * Assigned in the static block below, so getInstance returns it as soon as the class has
     * loaded.
     */
    private static SignInUser sInstance;

    public static SignInUser getInstance() {
        return sInstance;
    }

    private int gender;
    private boolean isChangeAccount;
    private Boolean isFirstLogin;
    /**
     * Plain user id from the last setUserId call in this process; it starts empty, so the first
     * non-empty id set in each process runs the flag logic.
     */
    private String lastLoginAccount;
    private String modoUserId;
    private SharedPreferences mSharedPreferences;
    private int role;
    private MutableStateFlow<String> sessionIdFlow;
    private MutableStateFlow<Boolean> signedInState;
    private String regionCode;
    private String defaultUserName;
    private String realName;
    private String sessionId;
    private String studentNumber;
    private String userIconUrl;
    private String userId;
    private String userMobile;
    private String userName;

    static {
        sInstance = new SignInUser();
    }

    private SignInUser() {
        this.isChangeAccount = false;
        this.lastLoginAccount = "";
        this.isFirstLogin = Boolean.FALSE;
        this.modoUserId = "";
        if (this.mSharedPreferences == null) {
            // Env.getApplication() must return the application when this class first loads; mode 0
            // keeps the file private to the app.
            this.mSharedPreferences = Env.getApplication().getApplicationContext().getSharedPreferences(NAME, 0);
            this.sessionId = GTEncryptUtils.decrypt(this.mSharedPreferences.getString(SESSION_ID, ""), SESSION_ID);
        }
    }

    /**
     * Resets both flags, then, for a non-empty encrypted id, sets isFirstLogin when nothing was
     * stored and isChangeAccount when the stored value differs after trimming, and stores the new
     * one. Example: stored "a" and new "b" gives isChangeAccount true, while an empty argument
     * leaves both false and the store untouched. The comparison is between encrypted strings.
     */
    private void refreshLastLoginAccountUserId(String encryptUserId) {
        this.isChangeAccount = false;
        this.isFirstLogin = Boolean.FALSE;
        SharedPreferences.Editor edit = this.mSharedPreferences.edit();
        if (!TextUtils.isEmpty(encryptUserId)) {
            String lastAccount = this.mSharedPreferences.getString(SP_NAME_LAST_LOGIN_ACCOUNT, "");
            if (TextUtils.isEmpty(lastAccount)) {
                this.isFirstLogin = Boolean.TRUE;
            } else if (!lastAccount.trim().equals(encryptUserId.trim())) {
                this.isChangeAccount = true;
            }
            edit.putString(SP_NAME_LAST_LOGIN_ACCOUNT, encryptUserId).apply();
        }
    }

    private void updateSignedInState(String sessionId) {
        MutableStateFlow<Boolean> mutableStateFlow = this.signedInState;
        if (mutableStateFlow != null) {
            // Signed in means a non-empty session id; if no one has asked for the flow yet there
            // is nothing to update, and getSignedInState later seeds it from isSignIn.
            FlowExtensionsKt.update(mutableStateFlow, (func) -> {
                return !TextUtils.isEmpty(sessionId);
            });
        }
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    public String getDefaultUserName() {
        // Returns the last four characters of the mobile number, for example "13800001234" gives
        // "1234"; a shorter number comes back whole, and an empty or null one gives "".
        if (!TextUtils.isEmpty(this.userMobile)) {
            return this.userMobile.length() >= 4 ? this.userMobile.substring(this.userMobile.length() - 4) : this.userMobile;
        }
        return "";
    }

    public int getGender() {
        return this.gender;
    }

    public long getLoginCount() {
        // Returns -1 when no count has ever been stored.
        return this.mSharedPreferences.getLong(SP_NAME_LOGIN_COUNT, -1L);
    }

    public String getModoUserId() {
        return this.modoUserId;
    }

    public String getRealName() {
        String str;
        // The cached field wins; otherwise the stored value is decrypted on every call and not
        // cached, and without preferences "" is passed to decrypt.
        if (!TextUtils.isEmpty(this.realName)) {
            return this.realName;
        } else {
            SharedPreferences sharedPreferences = this.mSharedPreferences;
            str = sharedPreferences != null ? sharedPreferences.getString("REAL_NAME", "") : "";
        }
        return GTEncryptUtils.decrypt(str, "REAL_NAME");
    }

    public String getSessionId() {
        String str = this.sessionId;
        // Null or whitespace-only ids give "", so "  " counts as signed out; any other value is
        // returned untrimmed.
        return str == null ? "" : str.trim().length() > 0 ? this.sessionId : "";
    }


    public StateFlow<String> getSessionIdFlow() {
        // Created on the first request from the current session id; setSessionId pushes later
        // values only once it exists.
        if (this.sessionIdFlow == null) {
            this.sessionIdFlow = StateFlowKt.MutableStateFlow(getSessionId());
        }
        return  this.sessionIdFlow;
    }

    public StateFlow<Boolean> getSignedInState() {
        if (this.signedInState == null) {
            this.signedInState = StateFlowKt.MutableStateFlow(isSignIn());
        }
        return this.signedInState;
    }

    public String getStudentNumber() {
        return this.studentNumber;
    }

    public String getUserIconUrl() {
        return TextUtils.isEmpty(this.userIconUrl) ? "" : this.userIconUrl;
    }

    public synchronized String getUserId() {
        // Unlike getUserName, a value read from preferences is cached in the field, so later calls
        // skip the decrypt.
        if (!TextUtils.isEmpty(this.userId)) {
            return this.userId;
        }
        if (this.mSharedPreferences != null) {
            this.userId = GTEncryptUtils.decrypt(this.mSharedPreferences.getString("USER_ID", ""), "USER_ID");
        }
        return this.userId;
    }

    public String getUserMobile() {
        return this.userMobile;
    }

    public String getUserName() {
        String str;
        if (!TextUtils.isEmpty(this.userName)) {
            return this.userName;
        } else {
            SharedPreferences sharedPreferences = this.mSharedPreferences;
            str = sharedPreferences != null ? sharedPreferences.getString(USER_NAME, "") : "";
        }
        return GTEncryptUtils.decrypt(str, "USER_NAME");
    }

    public boolean hadLogin() {
        // Reads the stored account, so it stays true across restarts once any login was recorded,
        // whereas isFirstLogin reflects only the last flag update in this process.
        return !TextUtils.isEmpty(this.mSharedPreferences.getString(SP_NAME_LAST_LOGIN_ACCOUNT, ""));
    }

    public boolean isChangeAccount() {
        return this.isChangeAccount;
    }

    public boolean isCounselor() {
        // Role 2 has the value of CHAT_USER_ROLE_ADMIN; the two checks below use the student and
        // teacher values.
        return this.role == 2;
    }

    public boolean isFirstLogin() {
        // Never null, because the constructor and refreshLastLoginAccountUserId only ever assign
        // TRUE or FALSE.
        return this.isFirstLogin.booleanValue();
    }

    public boolean isSignIn() {
        return !TextUtils.isEmpty(getSessionId());
    }

    public boolean isStudent() {
        return this.role == 0;
    }

    public boolean isTeacher() {
        return this.role == 1;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setModoUserId(String modoUserId) {
        this.modoUserId = modoUserId == null ? "" : modoUserId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
        SharedPreferences sharedPreferences = this.mSharedPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("REAL_NAME", GTEncryptUtils.encrypt(realName, "REAL_NAME"));
            edit.apply();
        }
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSessionId(String sessionId) {
        // Order matters: the field first, then both flows if they exist, then the encrypted copy;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        this.sessionId = sessionId;
        updateSignedInState(sessionId);
        MutableStateFlow<String> mutableStateFlow = this.sessionIdFlow;
        if (mutableStateFlow != null) {
            mutableStateFlow.setValue(sessionId);
        }
        SharedPreferences sharedPreferences = this.mSharedPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(SESSION_ID, GTEncryptUtils.encrypt(sessionId, SESSION_ID));
            edit.apply();
        }
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setUserId(String userId) {
        String encryptUserId;
        this.userId = userId;
        if (this.mSharedPreferences != null) {
            encryptUserId = GTEncryptUtils.encrypt(userId, "USER_ID");
            SharedPreferences.Editor edit = this.mSharedPreferences.edit();
            edit.putString("USER_ID", encryptUserId);
            edit.apply();
        } else {
            encryptUserId = "";
        }
        // Only a change from the last id set in this process reaches the flag logic; a null id
        // never equals the current value, so it triggers the logic too and is then kept as "".
        if (!this.lastLoginAccount.equals(userId)) {
            refreshLastLoginAccountUserId(encryptUserId);
            this.lastLoginAccount = userId == null ? "" : userId;
        }
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        SharedPreferences sharedPreferences = this.mSharedPreferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(USER_NAME, GTEncryptUtils.encrypt(userName, "USER_NAME"));
            edit.apply();
        }
    }
}
