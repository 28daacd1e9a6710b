/*
 * Exposes speech settings read from ConfigConstants' config data. Two private helpers turn rule
 * tokens into a duration: one resolves an operand and the other combines two operands, then scales
 * the result by 1000.
 */
package com.ixtavan.syrabex.course.utils

import com.ixtavan.network.http.respone.ConfigConstants

class ConfigRuleParseUtil {
    companion object {

        const val TAG = "ConfigRuleParseUtil"

        fun needEvaluate(content: String): Boolean {
            return ConfigConstants.getConfigData().isVoiceIdentify
        }

        fun getFollowMaxRecordTime(): Double {
            return ConfigConstants.getConfigData().followMaxRecordTime
        }

        private fun parseSpeechConfigNumRule(
            operation: String,
            contentLength: Int,
        ): Double {
            return if (operation == "a") {
                contentLength.toDouble()
            } else {
                operation.toDouble()
            }
        }

        private fun parseSpeechConfigOperationRule(
            operation: String,
            numOne: Double,
            numTwo: Double,
        ): Long {
            // The arithmetic result is multiplied by 1000 and truncated to Long: "+" with 2.0 and
            // 1.5 gives 3500. Division by 0.0 gives infinity, which toLong clamps to
            // Long.MAX_VALUE.
            return when (operation) {
                "+" -> {
                    (numOne + numTwo) * 1.0 * 1000
                }
                "-" -> {
                    (numOne - numTwo) * 1.0 * 1000
                }
                "*" -> {
                    (numOne * numTwo) * 1.0 * 1000
                }
                "/" -> {
                    (numOne / numTwo) * 1.0 * 1000
                }
                else -> {
                    1500    //正常情况下不应该命中
                }
            }.toLong()
        }
    }

}
