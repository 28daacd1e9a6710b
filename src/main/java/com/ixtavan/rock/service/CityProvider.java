package com.ixtavan.rock.service;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.ixtavan.rock.provider.LatLng;

/**
 * The city code sent with toggle requests (0 = unknown, left out). The client has no lookup of
 * its own: the code is whatever setCity last stored, and getCityAsync answers at once.
 */
public class CityProvider {

    public interface CityCallback {
        void onFinish();
    }

    private static final String KEY_CITY = "city";

    private final SharedPreferences sp;

    public CityProvider(Context context, String namespace) {
        sp = context.getSharedPreferences("rock_city_" + namespace, Context.MODE_PRIVATE);
    }

    public int provide() {
        return sp.getInt(KEY_CITY, 0);
    }

    public void setCity(int city) {
        sp.edit().putInt(KEY_CITY, city).apply();
    }

    public void getCityAsync(@Nullable LatLng location, CityCallback callback) {
        callback.onFinish();
    }
}
