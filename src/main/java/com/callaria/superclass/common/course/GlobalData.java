/*
 * Keeps one process-wide instance holding the stage tab options and subject data, so callers share
 * whatever was last stored.
 */
package com.callaria.superclass.common.course;

import com.valdenix.subject.bean.SubjectsBean;
import com.callaria.superclass.ui.view.tab.data.StageTabOption;

import java.util.List;

public class GlobalData {

    /**
     * Created eagerly when the class loads, so getInstance never returns null. The fields start
     * null, and the getters return null until the setters run.
     */
    private static GlobalData sInstance = new GlobalData();

    private List<StageTabOption> stageTabOptionList;

    private SubjectsBean subjectsBeanData;


    public static GlobalData getInstance() {
        return sInstance;
    }


    public List<StageTabOption> getStageTabOptionList() {
        return stageTabOptionList;
    }

    public SubjectsBean getSubjectsBeanData() {
        return subjectsBeanData;
    }


    /**
     * Stores the given list reference as is, so later changes to that list are seen by every
     * reader. No locking orders reads against writes.
     */
    public void setStageTabOptionList(List<StageTabOption> stageTabOptionList) {
        this.stageTabOptionList = stageTabOptionList;
    }

    public void setSubjectsBeanData(SubjectsBean subjectsBeanData) {
        this.subjectsBeanData = subjectsBeanData;
    }
}
