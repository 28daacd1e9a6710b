/*
 * Builds the request for a sub-room's PK progress: setSubRoomNumber writes the only key,
 * getRequestObservable passes the map to the live API service's getPKProgress call, and the reply
 * is read as PKProgress.
 */
package com.callaria.superclass.live.request;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.network.ValdeNixCodeDataMsgMapRequest;
import com.callaria.superclass.pk.PKProgress;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public final class GetPKProgressRequest extends ValdeNixCodeDataMsgMapRequest<PKProgress> {

    public GetPKProgressRequest() {
        super();
        // Empties anything the superclass constructor put in the map, so only the sub-room number
        // set below is sent.
        mParameters.clear();
    }

    @Override
    protected int getMaxParameterCount() {
        return 1;
    }

    @NonNull
    @Override
    protected Observable<?> getRequestObservable() {
        return LiveAPIFactory.getInstance().getApiService().getPKProgress(mParameters);
    }

    @NonNull
    @Override
    public TypeToken<PKProgress> getResponseTypeToken() {
        // The anonymous subclass keeps the generic type PKProgress at runtime, so Gson can parse
        // the reply into it.
        return new TypeToken<PKProgress>() {
        };
    }

    public void setSubRoomNumber(@NonNull String subRoomNumber) {
        mParameters.put("subRoomNumber", subRoomNumber);
    }

}
