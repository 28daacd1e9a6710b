/*
 * Carries one question's id, text and answer list as one entry of an upload's qaContent.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.dto;

import java.io.Serializable;
import java.util.List;

public class EvaluationUploadQuestionDto implements Serializable {
    public int id;
    public List<AnswerDto> answer;
    public String question;

}
