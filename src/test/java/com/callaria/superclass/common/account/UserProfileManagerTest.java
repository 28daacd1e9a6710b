/*
 * Checks that signing out clears the real name from both the profile manager and the signed-in
 * session. The manager, the session and their preference files are process-wide singletons that
 * outlive a test. So start snapshots the manager's two profile fields, four session fields and
 * both preference maps by reflection. Stop writes every one back before closing the environment.
 */
package com.callaria.superclass.common.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UserProfileManagerTest {

    /**
     * Private SignInUser fields copied in start and written back in stop; a session field missing
     * here would carry this test's value into the next test.
     */
    private static final String[] SESSION_FIELDS = {"realName", "sessionId", "userId", "userName"};

    private SuperclassTestEnv env;
    private final Map<String, Object> sessionBefore = new HashMap<>();
    /**
     * The manager's private profile objects before the test, set back by reference in stop.
     */
    private Object profileBefore;
    private Object extraBefore;
    private Map<String, ?> userPrefsBefore;
    private Map<String, ?> sessionPrefsBefore;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
        UserProfileManager manager = UserProfileManager.getInstance();
        profileBefore = ReflectionHelpers.getField(manager, "userProfile");
        extraBefore = ReflectionHelpers.getField(manager, "extraProfileData");
        for (String field : SESSION_FIELDS) {
            sessionBefore.put(field, ReflectionHelpers.getField(SignInUser.getInstance(), field));
        }
        // Read after the environment is built, so each snapshot holds what the preferences contain
        // at that moment; restore puts back exactly these entries.
        userPrefsBefore = userPrefs().getAll();
        sessionPrefsBefore = sessionPrefs().getAll();
    }

    @After
    public void stop() {
        UserProfileManager manager = UserProfileManager.getInstance();
        ReflectionHelpers.setField(manager, "userProfile", profileBefore);
        ReflectionHelpers.setField(manager, "extraProfileData", extraBefore);
        for (String field : SESSION_FIELDS) {
            ReflectionHelpers.setField(SignInUser.getInstance(), field, sessionBefore.get(field));
        }
        restore(userPrefs(), userPrefsBefore);
        restore(sessionPrefs(), sessionPrefsBefore);
        env.close();
    }

    @Test
    public void aSignOutForgetsTheRealNameSoTheNextUserIsNotGreetedWithIt() {
        // the signed-in user gave a real name (the address dialog fills its name field with it)
        UserProfileManager.getInstance().setTrueName("张三");

        UserProfileManager.getInstance().clearUserProfile();

        // clearUserProfile must drop the extra profile data that held the name and leave the
        // session's real name as an empty string, not null.
        assertNull(UserProfileManager.getInstance().getExtraProfileData());
        assertEquals("", SignInUser.getInstance().getRealName());
    }

    private static SharedPreferences userPrefs() {
        // The helper's own backing preferences, reached through its private field, so the test
        // reads and rewrites the same store the app uses.
        return ReflectionHelpers.getField(UserPrefHelper.getInstance(null), "mSharedPreferences");
    }

    private static SharedPreferences sessionPrefs() {
        return ReflectionHelpers.getField(SignInUser.getInstance(), "mSharedPreferences");
    }

    @SuppressWarnings("unchecked")
    private static void restore(SharedPreferences prefs, Map<String, ?> values) {
        // Clearing first removes any key the test added that was absent in the snapshot, instead
        // of leaving it behind.
        SharedPreferences.Editor edit = prefs.edit().clear();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            // getAll yields only the six preference value types, so each entry goes back through
            // the typed put that matches its runtime class.
            if (value instanceof String) {
                edit.putString(entry.getKey(), (String) value);
            } else if (value instanceof Integer) {
                edit.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                edit.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                edit.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Float) {
                edit.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Set) {
                // A string set is the only Set a preference can hold, which is why the unchecked
                // cast holds.
                edit.putStringSet(entry.getKey(), (Set<String>) value);
            }
        }
        // commit writes synchronously, so the next test's start reads the restored values rather
        // than a write still pending.
        edit.commit();
    }
}
