/*
 * Builds the request for a student's praise data. The constructor clears the map and adds the user
 * number only when someone is signed in. Callers then add lesson, class, room, session and praise
 * details through the setters. getRequestObservable sends the map through the live API service's
 * getStudentPraise call, and the reply is parsed as StudentPraiseResult.
 */
package com.callaria.superclass.live.request;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.praise.StudentPraiseResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class GetStudentPraiseRequest extends ValdeNixCodeDataMsgMapRequest<StudentPraiseResult> {

    public GetStudentPraiseRequest() {
        super();
        mParameters.clear();
        // Uses the sign-in flag rather than a null check on the id. With no one signed in,
        // userNumber stays absent until setUserNumber is called.
        if (SignInUser.getInstance().isSignIn()) {
            setUserNumber(SignInUser.getInstance().getUserId());
        }
    }

    @Override
    protected int getMaxParameterCount() {
        return 6;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return LiveAPIFactory.getInstance().getApiService().getStudentPraise(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<StudentPraiseResult> getResponseTypeToken() {
        return new TypeToken<StudentPraiseResult>() {
        };
    }

    public void setClazzLessonNumber(String clazzLessonNumber) {
        mParameters.put("clazzLessonNumber", clazzLessonNumber);
    }

    public void setClazzNumber(String clazzNumber) {
        mParameters.put("clazzNumber", clazzNumber);
    }

    public void setCurClassType(@NonNull String curClassType) {
        mParameters.put("curClassType", curClassType);
    }

    /**
     * The value is stored as a Boolean, not a String, under the key "isPK" with capital PK.
     */
    public void setIsPk(boolean isPk) {
        mParameters.put("isPK", isPk);
    }

    public void setPraiseNumber(@NonNull String praiseNumber) {
        mParameters.put("praiseNumber", praiseNumber);
    }

    public void setRoomNumber(@NonNull String roomNumber) {
        mParameters.put("roomNumber", roomNumber);
    }

    public void setSessionId(@NonNull String sessionId) {
        mParameters.put("sessionId", sessionId);
    }

    /**
     * Each setter writes one fixed key, so calling one twice keeps only the last value.
     */
    public void setSubRoomNumber(@NonNull String subRoomNumber) {
        mParameters.put("subRoomNumber", subRoomNumber);
    }

    public void setUserNumber(@NonNull String userNumber) {
        mParameters.put("userNumber", userNumber);
    }

}
