/*
 * Static helpers that decide how teamwork quizzes are shown and whether a quiz belongs to the
 * experiment pool.
 */
package com.callaria.superclass.interactive;

import com.callaria.superclass.common.rock.CommonRockHelper;

public class InteractiveQuizHelper {

    /**
     * 协作互动优化后，显示开始作答
     * 协作互动优化前，统一提示展示【无需作答】
     */
    public static boolean checkTeamworkShowNoAnswer(boolean isClosed) {
        // If isTeamworkInteractiveOptimize reports false, the result is true whatever isClosed is.
        // Otherwise the result is the inverse of isClosed.
        if (!CommonRockHelper.isTeamworkInteractiveOptimize()) {
            return true;
        } else {
            return !isClosed;
        }
    }

    /**
     * 是否实验池题
     * @param pathOrUrl URL或者本地路径
     */
    public static boolean isExperimentQuiz(String pathOrUrl) {
        if (pathOrUrl == null) {
            return false;
        }
        // This is a plain substring test, so the marker can match anywhere in a URL or a local
        // path.
        return pathOrUrl.contains("cw-lab");
    }

}
