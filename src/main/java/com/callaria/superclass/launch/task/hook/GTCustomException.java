/*
 * Checked exception with the standard constructors; the hook code builds one around a message or
 * method name and passes it to crash reporting without throwing it.
 */
package com.callaria.superclass.launch.task.hook;

public class GTCustomException extends Exception {
    public GTCustomException() {
    }

    public GTCustomException(String message) {
        super(message);
    }

    public GTCustomException(String message, Throwable cause) {
        super(message, cause);
    }

    public GTCustomException(Throwable cause) {
        super(cause);
    }
}
