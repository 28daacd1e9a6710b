/*
 * Holds the two counters that InteractiveStatistics resets and fills on each pass.
 */
package com.zenberix.livecore.logic

class CountStatisticsModel {
    var quizCount = 0// 练习数
    var outQuizCount =0// 本堂课花絮数
}
