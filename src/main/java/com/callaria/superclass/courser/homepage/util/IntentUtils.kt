/*
 * Wraps the explicit Intent constructor to target the given class from a context.
 */
package com.callaria.superclass.courser.homepage.util

import android.content.Context
import android.content.Intent

object IntentUtils {

    fun buildIntent(context: Context, cls: Class<*>): Intent {
        return Intent(context, cls)
    }
}
