/*
 * Plain holder that exposes a single AccuracySourceView through a public field.
 */
package com.callaria.superclass.homework.common.adapter.holder;

import com.callaria.superclass.homework.common.widget.AccuracySourceView;

public class AccuracySourceViewHolder {
    public AccuracySourceView accuracySourceView;
}
