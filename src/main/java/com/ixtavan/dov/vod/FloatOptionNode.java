/*
 * Pairs an option id with a float value, handed out boxed as a Float.
 */
package com.ixtavan.dov.vod;

public class FloatOptionNode extends OptionNode {
	private float mValue;

	public FloatOptionNode(int id, float value) {
		super(id);
		this.mValue = value;
	}
	@Override
	public Object getValue() {
		return mValue;
	}
}
