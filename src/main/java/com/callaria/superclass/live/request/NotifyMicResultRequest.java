/*
 * Request that reports the result of a mic connection and parses the reply data as a MicCoinAward.
 * Callers chain the setters, and each one puts one value into the inherited mParameters under a
 * fixed key. The base request class then drives the call through getRequestObservable, which hands
 * the whole parameter map to the API service's getPostMicResult endpoint. getResponseTypeToken
 * tells the base class which type to build from the response.
 */
package com.callaria.superclass.live.request;

import androidx.annotation.NonNull;

import com.baijiahulian.live.ui.model.MicCoinAward;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

/**
 * 请求同麦结果接口
 */

public class NotifyMicResultRequest extends ValdeNixCodeDataMsgMapRequest<MicCoinAward> {
    /**
     * Keys under which the setters store their values; KEY_ROOM_TYPE sends the room type under the
     * name curClassType.
     */
    private final static String KEY_SESSION_ID = "sessionId";
    private final static String KEY_ROOM_NUMBER = "roomNumber";
    private final static String KEY_SUB_ROOM_NUMBER = "subRoomNumber";
    private final static String KEY_USER_NUMBER = "userNumber";
    private final static String KEY_STATE = "state";
    private final static String KEY_ROOM_TYPE = "curClassType";
    private final static String KEY_CONNECTION_TYPE = "connectionType";
    private final static String KEY_CLAZZ_LESSON_NUMBER = "clazzLessonNumber";
    private final static String KEY_FAKE_VIDEO_TEACHER_ALLOW_ID = "fakeVideoTeacherAllowId";
    private final static String KEY_FAKE_VIDEO_TAG = "fakeVideoTag";


    @Override
    protected int getMaxParameterCount() {
        return 7;
    }

    @Override
    @NonNull
    protected Observable<?> getRequestObservable() {
        return LiveAPIFactory.getInstance().getApiService().getPostMicResult(mParameters);
    }

    @Override
    @NonNull
    public TypeToken<MicCoinAward> getResponseTypeToken() {
        // The empty anonymous subclass is how Gson's TypeToken captures the target type
        // MicCoinAward at runtime.
        return new TypeToken<MicCoinAward>() {
        };
    }

    /**
     * Each setter returns this, so a request can be built in one chained expression.
     */
    public NotifyMicResultRequest setSessionId(String sessionId) {
        mParameters.put(KEY_SESSION_ID, sessionId);
        return this;
    }

    public NotifyMicResultRequest setUserNumber(String userNumber) {
        mParameters.put(KEY_USER_NUMBER, userNumber);
        return this;
    }

    public NotifyMicResultRequest setRoomNumber(String roomNumber) {
        mParameters.put(KEY_ROOM_NUMBER, roomNumber);
        return this;
    }

    public NotifyMicResultRequest setSubRoomNumber(String subRoomNumber) {
        mParameters.put(KEY_SUB_ROOM_NUMBER, subRoomNumber);
        return this;
    }

    /**
     * State, room type and connection type are put as boxed int values rather than strings.
     */
    public NotifyMicResultRequest setState(int state) {
        mParameters.put(KEY_STATE, state);
        return this;
    }

    public NotifyMicResultRequest setRoomType(int roomType) {
        mParameters.put(KEY_ROOM_TYPE, roomType);
        return this;
    }

    public NotifyMicResultRequest setConnectionType(int type) {
        mParameters.put(KEY_CONNECTION_TYPE, type);
        return this;
    }

    public NotifyMicResultRequest setClazzLessonNumber(String clazzLessonNumber) {
        mParameters.put(KEY_CLAZZ_LESSON_NUMBER, clazzLessonNumber);
        return this;
    }

    public NotifyMicResultRequest setFakeVideoTeacherAllowId(String allowId) {
        mParameters.put(KEY_FAKE_VIDEO_TEACHER_ALLOW_ID, allowId);
        return this;
    }

    public NotifyMicResultRequest setFakeVideoTag(String fakeVideoTag) {
        mParameters.put(KEY_FAKE_VIDEO_TAG, fakeVideoTag);
        return this;
    }
}
