/*
 * Builds the request for a user's coin data. The setters write up to three keys: the playback
 * flag, the room number and the user number. getRequestObservable passes the map to the live API
 * service's getUserCoin call, and the reply is parsed as UserCoin through the type token.
 */
package com.callaria.superclass.live.request;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.model.UserCoin;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public class GetUserCoinRequest extends ValdeNixCodeDataMsgMapRequest<UserCoin> {

    @Override
    protected int getMaxParameterCount() {
        return 3;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return LiveAPIFactory.getInstance().getApiService().getUserCoin(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<UserCoin> getResponseTypeToken() {
        return new TypeToken<UserCoin>() {
        };
    }

    /**
     * Despite its name, this is a setter that stores the flag as a Boolean under the key
     * "playback".
     */
    public void isPlayBack(boolean isPlayback) {
        mParameters.put("playback", isPlayback);
    }

    public void setRoomNumber(String roomNumber) {
        mParameters.put("roomNumber", roomNumber);
    }

    public void setUserNumber(String userNumber) {
        // Each setter writes one fixed key, so calling one again replaces its value.
        mParameters.put("userNumber", userNumber);
    }

}
