/*
 * Holds the full List<Option> type at runtime, despite erasure, for Gson deserialization.
 */
package com.callaria.shortvideo.repo

import com.callaria.shortvideo.api.model.Option
import com.google.gson.reflect.TypeToken

private object VoteOptionsTypeToken : TypeToken<List<Option>>()
