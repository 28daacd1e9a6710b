package com.ixtavan.rock.provider;

import androidx.annotation.Nullable;

/**
 * Where the device is, sent with toggle requests; null when unknown.
 */
public interface LocationProvider {

    @Nullable
    LatLng provide();
}
