/*
 * Keeps the error details reported for one handle and renders them as JSON. The nested creator
 * returns a new instance for the type key "aacdec". addLog passes codes 28 and 32 to 35 to an
 * ErrorLog built with a limit of 2 and drops every other code.
 */
package com.ixtavan.dov.media.log;

public class AacLog extends HandleLog {
	
	public static class AacLogCreator implements LogCreator {
		
		public String mType = "aacdec";
		
		@Override
		public HandleLog create(String name, long handle) {
			return new AacLog(name, handle);
		}

		@Override
		public String type() {
			return mType;
		}
	}
	
	private ErrorLog	mError = null;
	private static final int MAX_ERROR_NUM  = 2;
	
	protected AacLog(String name, long handle) {
		super(name, handle);
		mError = new ErrorLog(MAX_ERROR_NUM);
	}

	@Override
	public void addLog(int type, String value) {
		switch(type) {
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
			builder.append(",\"err\":");
				mError.getLogContent(builder);
			builder.append("}");
	}

	@Override
	public void release() {
		// This must be the last call, because mError is null afterwards and addLog or
		// getLogContent would then throw.
		mError.release();
		mError = null;
	}
}
