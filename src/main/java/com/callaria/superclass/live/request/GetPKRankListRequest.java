/*
 * Builds the request for the PK rank list. The constructor starts the map with the signed-in
 * user's id, and the setters add room and sub-room numbers. getRequestObservable then sends the
 * map through the live API service's getPKRankList call, and the reply is parsed as
 * PKRankListResult.
 */
package com.callaria.superclass.live.request;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.rankboard.PKRankListResult;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class GetPKRankListRequest extends ValdeNixCodeDataMsgMapRequest<PKRankListResult> {

    public GetPKRankListRequest() {
        super();
        mParameters.clear();
        String user = SignInUser.getInstance().getUserId();
        // getUserId may return null, so the key is left out rather than passing null to the
        // @NonNull setter.
        if (user != null) {
            setUserNumber(user);
        }
    }

    @Override
    protected int getMaxParameterCount() {
        // Three is the number of keys the setters below can write.
        return 3;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return LiveAPIFactory.getInstance().getApiService().getPKRankList(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<PKRankListResult> getResponseTypeToken() {
        return new TypeToken<PKRankListResult>() {
        };
    }

    public void setRoomNumber(@NonNull String roomNumber) {
        mParameters.put("roomNumber", roomNumber);
    }

    public void setSubRoomNumber(@NonNull String subRoomNumber) {
        mParameters.put("subRoomNumber", subRoomNumber);
    }

    public void setUserNumber(@NonNull String userNumber) {
        // Putting the same key again overwrites it, so a caller can replace the user number taken
        // from the session.
        mParameters.put("userNumber", userNumber);
    }
}
