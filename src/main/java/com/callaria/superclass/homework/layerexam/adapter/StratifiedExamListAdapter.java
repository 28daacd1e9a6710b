package com.callaria.superclass.homework.layerexam.adapter;

import com.callaria.superclass.homework.common.adapter.DoExamCommonListAdapter;

/**
 * The answer list under a question of a placement (stratified) exam: as the other option-picking exams, the
 * question is the list's header and no answer rows follow.
 */
public class StratifiedExamListAdapter extends DoExamCommonListAdapter {
}
