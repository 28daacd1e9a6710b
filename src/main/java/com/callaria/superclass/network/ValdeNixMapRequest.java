package com.callaria.superclass.network;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.network.rx.impl.BaseValdeNixRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class ValdeNixMapRequest<Res> extends BaseValdeNixRequest<Res> {
    @NonNull
    protected Map<String, Object> mParameters;

    /**
     * This runs before any subclass field initializer. Overrides of getMaxParameterCount and
     * hasSessionIdParameter must return constants and not read instance fields.
     */
    protected ValdeNixMapRequest() {
        // This is only an initial capacity; the map still grows past 16 entries.
        mParameters = new HashMap<>(getMaxParameterCount());

        // Add the session id only if this api uses it and the user is signed in
        if (hasSessionIdParameter() && SignInUser.getInstance().isSignIn()) {
            // sid is read once, at construction. Signing in afterwards does not add it to an
            // existing request.
            mParameters.put("sid", SignInUser.getInstance().getSessionId());
        }
    }

    /**
     * For subclass which maybe has many parameters
     *
     * @return The max parameter count
     */
    protected int getMaxParameterCount() {
        // Seldom more than 16 parameters
        return 16;
    }

    /**
     * For subclass which hasn't include original sessionId in it's parameters
     *
     * @return Whether this api has session id parameter
     */
    protected boolean hasSessionIdParameter() {
        return true;
    }
}
