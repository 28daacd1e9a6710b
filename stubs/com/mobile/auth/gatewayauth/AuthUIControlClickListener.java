// Stand-in for the carrier one-tap phone-number login SDK (com.mobile.auth.gatewayauth), which no
// registry serves: clicks on the auth page's own controls (code, context, details as JSON).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
