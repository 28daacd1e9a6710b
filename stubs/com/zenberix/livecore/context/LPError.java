// Stand-in for the live SDK's error value (com.zenberix.livecore.context.LPError, not in the tree): a code and
// a message, made from a code or from a throwable.
package com.zenberix.livecore.context;

public class LPError {
    private final long code;
    private final String message;
    private Throwable throwable;

    public LPError(long code) { this(code, null); }

    public LPError(long code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LPError getNewError(long code) { return new LPError(code); }

    public static LPError getNewError(long code, String message) { return new LPError(code, message); }

    public static LPError getNewError(Throwable throwable) {
        LPError error = new LPError(-1L, throwable == null ? null : throwable.getMessage());
        error.throwable = throwable;
        return error;
    }

    public long getCode() { return code; }

    public String getMessage() { return message; }

    public Throwable getThrowable() { return throwable; }

    @Override
    public String toString() { return "LPError{code=" + code + ", message=" + message + "}"; }
}
