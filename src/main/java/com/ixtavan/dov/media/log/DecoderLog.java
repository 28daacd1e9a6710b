/*
 * Logs one decoder handle: a type string set by code 61, error details from codes 28 and 32 to 35,
 * and up to 8 child logs held by ContainerLog. getLogContent nests the children under "childs",
 * after the handle fields, the type and err.
 */
package com.ixtavan.dov.media.log;

public class DecoderLog extends ContainerLog {
	
	public static class DecoderLogCreator implements LogCreator {
		
		public String mType = "decoder";
		
		@Override
		public HandleLog create(String name, long handle) {
			return new DecoderLog(name, handle);
		}

		@Override
		public String type() {
			return mType;
		}
	}
	
	private ErrorLog	mError = null;
	private String 		mType = "";
	private static final int MAX_ERROR_NUM  = 4;
	private static final int MAX_CHILD_NUM 	= 8;
	
	protected DecoderLog(String name, long handle) {
		super(name, handle, MAX_CHILD_NUM);
		mError = new ErrorLog(MAX_ERROR_NUM);
	}

	@Override
	public void addLog(int type, String value) {
		switch(type) {
		case 61:
			mType = value;
			break;
			
		case 28:
		case 32:
		case 33:	
		case 34:
		case 35:	
			mError.addLog(type, value);
			break;
		default:
			break;
		}
	}

	@Override
	public void getLogContent(StringBuilder builder) {
		builder.append("{");
		getHandleLog(builder);
		builder.append(",\"type\":\"");
		builder.append(mType);
		builder.append("\"");
		builder.append(",\"err\":");
			mError.getLogContent(builder);
		builder.append(",\"childs\":");
		super.getLogContent(builder);
		builder.append("}");
	}

	@Override
	public void release() {
		// Clears the child list before dropping the ErrorLog. mError is null afterwards, so this
		// must be the last call.
		super.release();
		mError.release();
		mError = null;
	}
}
