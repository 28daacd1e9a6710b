/*
 * Option node carrying a fixed int, which getValue returns boxed as an Integer.
 */
package com.ixtavan.dov.vod;

public class IntOptionNode extends OptionNode {
	private int mValue;

	public IntOptionNode(int id, int value) {
		super(id);
		this.mValue = value;
	}
	@Override
	public Object getValue() {
		return mValue;
	}
}
