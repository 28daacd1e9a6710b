/*
 * Wraps one QuestionDto as a card item; getCardCode returns the public cardCode field, which
 * starts at 10009 and can be reassigned by callers.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.dto;

import com.ixtavan.app_resource.dto.CardDto;

import java.io.Serializable;

/**
 * Use for Evaluation RecyclerView Header Card
 */
public class EvaluationQuestionHeaderDto implements Serializable, CardDto {
    public int cardCode = 10009;
    public QuestionDto question;

    @Override
    public int getCardCode() {
        return cardCode;
    }
}
