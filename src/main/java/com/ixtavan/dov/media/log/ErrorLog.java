/*
 * Collects one error record and renders it as a JSON object: a message, a numeric code, an error
 * string and a limited stack of lines.
 */
package com.ixtavan.dov.media.log;

public class ErrorLog implements BaseLog {

	private String		mErrorInfo	= "";
	private long		mErrorCode	= 0;
	private String		mError		= "0";
	private LimitLinesLog	mErrStack	= null;
	
	public ErrorLog(int maxLines) {
		mErrStack = new LimitLinesLog(maxLines);
	}

	@Override
    public void addLog(int type, String value) {
        // Quotes are removed and CRLF pairs become spaces before storing, so a stored quote cannot
        // end the i or e string early. value must not be null.
        value = value.replace("\"", "");
        value = value.replace("\r\n", " ");
		switch (type) {
		case 28:
				mErrorInfo	= value;
				break;
		case 32:
				// Code 32 must be a decimal number; anything else throws NumberFormatException to
				// the caller.
				mErrorCode	= Long.parseLong(value);
				break;
		case 34:
				mError		= value;
				break;
		case 33:
		case 35:
				mErrStack.append(value);
				break;
		default:
			
			break;
		}
	}
	
	@Override
    public void getLogContent(StringBuilder builder) {
		
		builder.append("{");
		
			builder.append("\"c\":");
			builder.append(mErrorCode);
		
			builder.append(",\"i\":\"");
			builder.append(mErrorInfo);
			builder.append("\"");
		
			builder.append(",\"e\":\"");
			builder.append(mError);
			builder.append("\"");
		
			builder.append(",\"s\":");
			mErrStack.getLogContent(builder);
		
		builder.append("}");
	}

    public void release() {
		mErrStack = null;
	}
}
