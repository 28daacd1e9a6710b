/*
 * Holds a string-valued player option and returns it as an Object from getValue.
 */
package com.ixtavan.dov.vod;

public class StringOptionNode extends OptionNode {
	private String mValue;

	public StringOptionNode(int id, String value) {
		super(id);
		this.mValue = value;
	}
	@Override
	public Object getValue() {
		return mValue;
	}
}
