/*
 * Feeds the guide's subject provider what the guide hands over and reads back what it recorded. It
 * finds the provider through ARouter by path. It then records a map of subject ids to names and a
 * K12 question JSON together with the picked grades. The results are read back through the
 * service's own getters, K12SelectedStageManager's stage list and SubjectInterestedManager's K12
 * subjects. Each test opens and closes its own environment.
 */
package com.valdenix.guide.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.router.service.LearnGuideToMainService;
import com.callaria.superclass.ui.view.tab.data.StageTabOption;
import com.callaria.superclass.ui.view.tab.data.TabOption;
import com.valdenix.guide.logic.K12SelectedStageManager;
import com.valdenix.subject.SubjectInterestedManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The guide's subject provider, reached by its route /guide/subject: it records what the guide's last question
 * picked.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnGuideToMainServiceImplTest {

    @Test
    public void recordsTheGuidesSubjectsAndK12Stages() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            // as GuideUtils asks for it
            LearnGuideToMainService service = (LearnGuideToMainService) ARouter.getInstance().build("/guide/subject").navigation();
            // The cast succeeds for any implementation of the interface, so this check is what
            // pins the route to LearnGuideToMainServiceImpl.
            assertTrue(service instanceof LearnGuideToMainServiceImpl);

            // A LinkedHashMap keeps insertion order, so the ids 3 and 5 and their names come back
            // in that order; a HashMap promises no order, and the list assertions would turn
            // flaky.
            Map<Long, String> picked = new LinkedHashMap<>();
            picked.put(3L, "数学");
            picked.put(5L, "英语");
            service.recordMap(picked);
            // The map keys are Long, but the ids come back as Integer: List.equals compares
            // elements with equals, and Arrays.asList(3, 5) holds Integers, which never equal a
            // Long.
            assertEquals(Arrays.asList(3, 5), service.getUserSubjects());
            assertEquals(Arrays.asList("数学", "英语"), service.getUserSubjectNameList());

            // As GuideUtils.recordAllSubjectFromQuestionData hands over the K12 question and the grades picked.
            String question = "{\"options\":[{\"display\":\"小学\",\"subOptions\":["
                    + "{\"display\":\"一年级\",\"value\":\"21\",\"gradeId\":11,\"sectionId\":2}]}]}";
            // gradeId 11 is mapped to the sub-option's value "21", the same pair that the
            // question's one sub-option carries.
            Map<Long, String> grades = new LinkedHashMap<>();
            grades.put(11L, "21");
            service.recordAllSubjectAndMap(question, grades);
            // The first stage comes from the question's first option, so its name is that option's
            // display.
            StageTabOption stage = K12SelectedStageManager.INSTANCE.getStageTabOptionList().get(0);
            assertEquals("小学", stage.getStageName());
            TabOption grade = stage.getTabOptionList().get(0);
            assertEquals("一年级", grade.getDisplay());
            // The grade's option id is its gradeId, "11", and not its value, "21".
            assertEquals("11", grade.getOptionId());
            // The K12 subjects hold the picked gradeIds, here only 11.
            assertEquals(Arrays.asList(11), SubjectInterestedManager.getK12UserSubjects());
        } finally {
            env.close();
        }
    }

    /** A sub-option without a numeric value (here none at all) must not drop the whole question and the grades. */
    @Test
    public void aSubOptionWithoutANumericValueStillRecordsTheStagesAndGrades() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            LearnGuideToMainService service = (LearnGuideToMainService) ARouter.getInstance().build("/guide/subject").navigation();
            // The second sub-option has no "value" key at all; that is the case under test.
            String question = "{\"options\":[{\"display\":\"初中\",\"subOptions\":["
                    + "{\"display\":\"七年级\",\"value\":\"31\",\"gradeId\":17,\"sectionId\":3},"
                    + "{\"display\":\"其他\",\"gradeId\":18,\"sectionId\":3}]}]}";
            Map<Long, String> grades = new LinkedHashMap<>();
            grades.put(17L, "31");
            service.recordAllSubjectAndMap(question, grades);
            StageTabOption stage = K12SelectedStageManager.INSTANCE.getStageTabOptionList().get(0);
            assertEquals("初中", stage.getStageName());
            // Both sub-options are kept, the one without a value too, so the stage lists 2 grades.
            assertEquals(2, stage.getTabOptionList().size());
            assertEquals("七年级", stage.getTabOptionList().get(0).getDisplay());
            // Only gradeId 17 was picked, so grade 18 is listed in the stage but doesn't join the
            // K12 subjects.
            assertEquals(Arrays.asList(17), SubjectInterestedManager.getK12UserSubjects());
        } finally {
            env.close();
        }
    }
}
