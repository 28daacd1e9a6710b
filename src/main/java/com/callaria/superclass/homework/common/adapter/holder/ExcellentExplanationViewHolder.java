/*
 * Plain holder that exposes a single ErrorBookExcellentExplanationView through a public field,
 * with no other state.
 */
package com.callaria.superclass.homework.common.adapter.holder;

import com.callaria.superclass.homework.errorbook.view.ErrorBookExcellentExplanationView;

public class ExcellentExplanationViewHolder {
    public ErrorBookExcellentExplanationView excellentExplanationView;
}
