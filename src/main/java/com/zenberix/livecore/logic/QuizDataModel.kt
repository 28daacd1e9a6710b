/*
 * Keeps a counted quiz signal's parsed JSON together with its offset timestamp.
 */
package com.zenberix.livecore.logic

import com.google.gson.JsonObject

class QuizDataModel(val jsonObject: JsonObject, val offsetTimeStamp: Int)
