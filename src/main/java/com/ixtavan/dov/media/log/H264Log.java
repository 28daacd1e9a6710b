/*
 * Renders one handle created under the type key "h264dec" as its handle fields plus an err object.
 * Only codes 28 and 32 to 35 are recorded, into an ErrorLog with a limit of 2. release must come
 * last because it leaves mError null.
 */
package com.ixtavan.dov.media.log;

public class H264Log extends HandleLog {
	
	public static class H264LogCreator implements LogCreator {
		
		public String mType = "h264dec";
		
		@Override
		public HandleLog create(String name, long handle) {
			return new H264Log(name, handle);
		}

		@Override
		public String type() {
			return mType;
		}
	}
	
	private ErrorLog	mError 		= null;
	private static final int MAX_ERROR_NUM	= 2;
	
	protected H264Log(String name, long handle) {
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
		mError.release();
		mError = null;
	}
}
