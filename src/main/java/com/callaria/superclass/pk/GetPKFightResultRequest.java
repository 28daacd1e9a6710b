/*
 * Builds the PK fight result request. Callers put roomNumber and subRoomNumber into the inherited
 * parameter map through the setters. The observable sends that map to the live API's
 * getPKFightResult, and the reply is parsed into PKFightResult.
 */
package com.callaria.superclass.pk;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class GetPKFightResultRequest extends ValdeNixCodeDataMsgMapRequest<PKFightResult> {

    public GetPKFightResultRequest() {
        // Clears anything the base constructor put in the map, leaving only what the setters add.
        mParameters.clear();
    }

    @Override
    protected int getMaxParameterCount() {
        // Two, matching the roomNumber and subRoomNumber keys.
        return 2;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return LiveAPIFactory.getInstance().getApiService().getPKFightResult(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<PKFightResult> getResponseTypeToken() {
        // The anonymous subclass keeps PKFightResult as the type argument at runtime, which Gson
        // needs because of erasure.
        return new TypeToken<PKFightResult>() {
        };
    }

    public void setSubRoomNumber(@NonNull String subRoomNumber) {
        mParameters.put("subRoomNumber", subRoomNumber);
    }

    public void setRoomNumber(@NonNull String roomNumber) {
        mParameters.put("roomNumber", roomNumber);
    }
}
