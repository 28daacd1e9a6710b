/*
 * Handles an intent routed by SchemaFilter, which ignores the returned boolean.
 */
package com.callaria.superclass.schema;

import android.content.Context;
import android.content.Intent;

public interface SchemaInterceptor {

    boolean intercept(Intent intent, Context context);
}
