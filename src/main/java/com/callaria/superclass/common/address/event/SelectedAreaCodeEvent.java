/*
 * Carries one selected CountryCodeModel.CountryItem; the private constructor forces creation
 * through build, and the final field with only a getter keeps the item reference fixed after
 * construction.
 */
package com.callaria.superclass.common.address.event;

import com.callaria.superclass.base.BaseEvent;
import com.callaria.superclass.common.choosecountry.model.CountryCodeModel;

public class SelectedAreaCodeEvent extends BaseEvent {
	private final CountryCodeModel.CountryItem mSelectedItem;

	private SelectedAreaCodeEvent(CountryCodeModel.CountryItem item) {
		mSelectedItem = item;
	}

	public static SelectedAreaCodeEvent build(CountryCodeModel.CountryItem item) {
		return new SelectedAreaCodeEvent(item);
	}

	public CountryCodeModel.CountryItem getSelectedItem() {
		return mSelectedItem;
	}

}
