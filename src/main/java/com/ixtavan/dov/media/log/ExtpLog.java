/*
 * Logs one handle's URL, file size, close time and error details. Code 50 stamps the close time
 * with the current time, and codes 6 and 4 store the URL and the size. Codes 28 and 32 to 35 go to
 * an ErrorLog limited to 4.
 */
package com.ixtavan.dov.media.log;

public class ExtpLog extends HandleLog {
	
	public static class ExtpLogCreator implements LogCreator {
		
		public String mType = "extp";
		
		@Override
		public HandleLog create(String name, long handle) {
			return new ExtpLog(name, handle);
		}

		@Override
		public String type() {
			return mType;
		}
	}
	
	private ErrorLog	mError	= null;
	private long		mCloseTime;
	private String		mUrl;
	private String		mFileSize;
	private static final int MAX_ERROR_NUM	= 4;
	
	protected ExtpLog(String name, long handle) {
		super(name, handle);
		mError = new ErrorLog(MAX_ERROR_NUM);
	}
	
	@Override
    public void addLog(int type, String value) {
		switch (type) {
			case 50:	
					mCloseTime	= System.currentTimeMillis();
					break;
			case 6:		
					mUrl		= value;
					break;
			case 4:	
					mFileSize = value;
					break;
					
			case 28:	
			case 32:
			case 33:
			case 34:
			case 35:
					mError.addLog(type, value);
					break;
		}
	}

	@Override
    public void getLogContent(StringBuilder builder) {
		// Unlike the other handle logs, this skips getHandleLog and writes ct and cet as quoted
		// strings. cet stays 0 until code 50 arrives, and an unset URL or size is written as null.
		builder.append("{");
		
			builder.append("\"ct\":\"");
			builder.append(mCreateTime);
			builder.append("\"");
			
			builder.append(",\"url\":\"");
			ConnectLog.appendEscaped(builder, mUrl);
			builder.append("\"");

			builder.append(",\"fs\":\"");
			builder.append(mFileSize);
			builder.append("\"");
			
			builder.append(",\"cet\":\"");
			builder.append(mCloseTime);
			builder.append("\"");
			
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
