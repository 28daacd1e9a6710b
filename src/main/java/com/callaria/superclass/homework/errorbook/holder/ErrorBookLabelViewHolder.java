/*
 * Holds a single ErrorBookLabelView in a public field for its owner to read.
 */
package com.callaria.superclass.homework.errorbook.holder;

import com.callaria.superclass.homework.errorbook.view.ErrorBookLabelView;

public class ErrorBookLabelViewHolder {

    public ErrorBookLabelView labelView;

}
