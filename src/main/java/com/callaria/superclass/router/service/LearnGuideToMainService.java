/*
 * Declares an ARouter provider that reads the user's subject names and integer ids. It also
 * records guide subject choices keyed by Long, optionally tagged with a source.
 */
package com.callaria.superclass.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;
import java.util.Map;

public interface LearnGuideToMainService extends IProvider {

    List<String> getUserSubjectNameList();

    List<Integer> getUserSubjects();
    //    引导页选读科目数据库保存
    void recordMap(Map<Long, String> map);
    void recordAllSubjectAndMap(String source, Map<Long, String> map);
}
