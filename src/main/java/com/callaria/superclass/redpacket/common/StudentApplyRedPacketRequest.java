/*
 * Builds the parameter map for the student red-packet claim call and names ApplyRedPacketResult as
 * the parsed response type. The constructor empties the inherited map and adds the signed-in
 * user's id, and each setter adds one key. getRequestObservable then hands the whole map to the
 * live API service.
 */
package com.callaria.superclass.redpacket.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class StudentApplyRedPacketRequest extends ValdeNixCodeDataMsgMapRequest<ApplyRedPacketResult> {
    //region 请求参数的键

    private static final String K_REDENVELOPE_ID = "redEvelopeId";

    private static final String K_USER_NUMBER = "userNumber";
    private static final String K_ROOM_NUMBER = "roomNumber";
    private static final String K_SUB_ROOM_NUMBER = "subRoomNumber";
    private static final String K_IS_PLAYBACK = "isPlayBack";

    private static final String kSessionId = "sessionId";
    private static final String kClazzNumber = "clazzNumber";
    private static final String kCurClassType = "curClassType";
    private static final String kClazzLessonNumber = "clazzLessonNumber";

    //endregion

    public StudentApplyRedPacketRequest() {
        // Starts from an empty map. When no user is signed in, userNumber is left out.
        mParameters.clear();
        if (SignInUser.getInstance().isSignIn()) {
            mParameters.put(K_USER_NUMBER, SignInUser.getInstance().getUserId());
        }
    }

    @Override
    @NonNull
    protected Observable<?> getRequestObservable() {
        // Sends every key collected so far in a single call, so all setters must run before the
        // request executes.
        return LiveAPIFactory.getInstance().getApiService().studentApplyRedPacket(mParameters);
    }

    @Override
    @NonNull
    public TypeToken<ApplyRedPacketResult> getResponseTypeToken() {
        // The anonymous subclass keeps the generic type so the response can be parsed into
        // ApplyRedPacketResult.
        return new TypeToken<ApplyRedPacketResult>() {
        };
    }

    @Override
    protected int getMaxParameterCount() {
        return 6;
    }

    public void setRedPacketId(@NonNull String redPacketId) {
        mParameters.put(K_REDENVELOPE_ID, redPacketId);
    }

    public void setIsPlayback(@NonNull Boolean isPlayBack) {
        // RedPacketView passes its primitive playback flag here, autoboxed to Boolean.
        mParameters.put(K_IS_PLAYBACK, isPlayBack);
    }

    public void setRoomNumber(@NonNull String roomNumber) {
        mParameters.put(K_ROOM_NUMBER, roomNumber);
    }

    public void setSubRoomNumber(@Nullable String subRoomNumber) {
        // A null sub-room number leaves the key out entirely rather than sending an empty value.
        if (subRoomNumber != null) {
            mParameters.put(K_SUB_ROOM_NUMBER, subRoomNumber);
        }
    }

    public void setSessionId(String sessionId) {
        mParameters.put(kSessionId, sessionId);
    }

    public void setClazzNumber(String clazzNumber) {
        mParameters.put(kClazzNumber, clazzNumber);
    }

    public void setClazzLessonNumber(String clazzLessonNumber) {
        mParameters.put(kClazzLessonNumber, clazzLessonNumber);
    }

    // 1: 大班, 2: 小班
    public void setIsBigRoom(boolean isBigRoom) {
        // RedPacketView passes the holder's isParentRoom value, so a parent room sends 1 and any
        // other room sends 2.
        mParameters.put(kCurClassType, (isBigRoom ? 1 : 2));
    }
}
