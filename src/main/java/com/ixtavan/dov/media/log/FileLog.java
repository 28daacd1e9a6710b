/*
 * Logs one file handle's size, header text and error details. Code 4 sets the size, code 52 the
 * header, and codes 28 and 32 to 35 go to an ErrorLog limited to 4.
 */
package com.ixtavan.dov.media.log;

public class FileLog extends HandleLog {
	
	public static class FileLogCreator implements LogCreator {
		
		public String mType = "file";
		
		@Override
		public HandleLog create(String name, long handle) {
			return new FileLog(name, handle);
		}

		@Override
		public String type() {
			return mType;
		}
	}
	
	private ErrorLog	mError	= null;
	private String		mFileSize;
	private String		mFileHead;
	private static final int MAX_ERROR_NUM	= 4;
	
	protected FileLog(String name, long handle) {
		super(name, handle);
		mError = new ErrorLog(MAX_ERROR_NUM);
	}
	
	@Override
    public void addLog(int type, String value) {
		switch (type) {
		case 4:
				mFileSize = value;
				break;
		case 52:
				mFileHead = value;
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
		builder.append("{");
		
			getHandleLog(builder);
		
			// The size is written unescaped and the header escaped; either one left unset appears
			// as null inside the quotes.
			builder.append(",\"fs\":\"");
			builder.append(mFileSize);
			builder.append("\"");

			builder.append(",\"fh\":\"");
			ConnectLog.appendEscaped(builder, mFileHead);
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
