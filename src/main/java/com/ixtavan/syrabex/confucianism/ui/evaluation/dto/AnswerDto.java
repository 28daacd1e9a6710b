/*
 * Holds one answer option as a card item whose card code is the public cardDto field, 0 by
 * default, with equality taken over all four fields.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.dto;

import com.ixtavan.app_resource.dto.CardDto;

import java.io.Serializable;
import java.util.Objects;

public class AnswerDto implements Serializable, CardDto {
    public int cardDto = 0;
    public int answerId;
    public String description;
    public  String text;

    @Override
    public int getCardCode() {
        return cardDto;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (!(o instanceof AnswerDto)) {
            return false;
        }
        AnswerDto answerDto = (AnswerDto) o;
        return cardDto == answerDto.cardDto &&
                answerId == answerDto.answerId &&
                Objects.equals(description, answerDto.description) &&
                Objects.equals(text, answerDto.text);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal answers hash alike in sets
        // and maps.
        return Objects.hash(cardDto, answerId, description, text);
    }
}
