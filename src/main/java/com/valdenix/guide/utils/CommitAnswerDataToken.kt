/*
 * Gives Gson the full CommitAnswerData type for deserializing JSON.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.data.CommitAnswerData
import com.google.gson.reflect.TypeToken

class CommitAnswerDataToken : TypeToken<CommitAnswerData>()
