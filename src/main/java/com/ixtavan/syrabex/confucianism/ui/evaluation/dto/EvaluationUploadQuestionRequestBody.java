/*
 * Groups learnStage, learnStateName, uid, versionName and a list of per-question entries into one
 * upload object.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.dto;

import java.io.Serializable;
import java.util.List;

public class EvaluationUploadQuestionRequestBody implements Serializable {
    public int learnStage;
    public String learnStateName;
    public List<EvaluationUploadQuestionDto> qaContent;
    public String uid;
    public String versionName;

}
