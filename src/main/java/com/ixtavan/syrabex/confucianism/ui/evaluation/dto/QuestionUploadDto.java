/*
 * Holds a question's id and text as strings plus an answer list, in package-private fields that
 * only this package reaches directly.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.dto;

import java.io.Serializable;
import java.util.List;

public class QuestionUploadDto implements Serializable {
    String id;
    String question;
    List<AnswerDto> answer;
}
