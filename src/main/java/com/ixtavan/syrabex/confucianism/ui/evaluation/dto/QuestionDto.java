/*
 * Describes one question with its title, versionName, stem text, answer options, questionId and an
 * int uiType, next to three type constants.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.dto;

import java.io.Serializable;
import java.util.List;

public class QuestionDto implements Serializable {
    public static final int UI_TYPE_MATCHING = 1;//匹配题
    public static final int UI_TYPE_EVALUATION_SINGLE = 2;//测评题 单选
    public static final int UI_TYPE_EVALUATION_MULTI = 3;//测评题 多选

    public String title;
    public String versionName;
    // 0 多选， 1 单选
    public boolean isSingle;
    public String stemText;
    public List<AnswerDto> answers;
    /**
     * uiType is a plain int, so nothing in this class limits it to the three constants above.
     */
    public int uiType;
    public int questionId;
}
