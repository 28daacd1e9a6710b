/*
 * Adds session headers to every live API request before passing it on. The token comes from
 * LiveVerifyInformation, or, when that is empty, from the live or playback handler depending on
 * the play type. Room and sub-room numbers come from LiveVerifyInformation. Each header is added
 * only when its value is non-empty, so missing values leave the request unchanged.
 */
package com.callaria.superclass.live.network.retrofit.interpector;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.live.PlayLiveHandler;
import com.callaria.superclass.live.model.LiveVerifyInformation;
import com.callaria.superclass.live.playback.PlayBackHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public @NonNull Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        String token = LiveVerifyInformation.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            // A play type of 1 takes the live handler's token; every other value takes the
            // playback handler's token.
            if (LiveVerifyInformation.getInstance().getPlayType() == 1) {
                token = PlayLiveHandler.getTokenInfo();
            } else {
                token = PlayBackHandler.getTokenInfo();
            }
        }

        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("valdenixToken", token);
        }

        String roomNumber = LiveVerifyInformation.getInstance().getRoomNumber();
        if (!TextUtils.isEmpty(roomNumber)) {
            builder.addHeader("roomNumber", roomNumber);
        }

        String subRoomNumber = LiveVerifyInformation.getInstance().getSubRoomNumber();
        if (!TextUtils.isEmpty(subRoomNumber)) {
            builder.addHeader("subRoomNumber", subRoomNumber);
        }

        return chain.proceed(builder.build());
    }
}
