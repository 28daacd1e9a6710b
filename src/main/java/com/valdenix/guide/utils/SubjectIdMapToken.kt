/*
 * Gives Gson the full Map<Long, String> type so the generic key and value types survive
 * deserialization.
 */
package com.valdenix.guide.utils

import com.google.gson.reflect.TypeToken

class SubjectIdMapToken : TypeToken<Map<Long, String>>()
