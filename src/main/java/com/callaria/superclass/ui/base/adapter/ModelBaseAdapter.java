/*
 * Base list adapter that holds one data object of type T, with the Context for subclasses. Setting
 * data refreshes attached views.
 */
package com.callaria.superclass.ui.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class ModelBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected T data;

	public ModelBaseAdapter(Context context) {
		this.context = context;
	}

	@Override
	public boolean isEmpty() {
		// Empty only when no data object is set, whatever its contents.
		return data == null ? true : false;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
		// Makes the attached AdapterView re-query counts and views for the new data.
		notifyDataSetChanged();
	}

}
