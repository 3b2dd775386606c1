/*
 * Unchecked exception that adds no state or logic of its own: each of the five constructors passes
 * its arguments straight to the matching RuntimeException constructor.
 */
package com.obteren.ruleManager.mvc.exception;

public class ExcelContextError extends RuntimeException {
    public ExcelContextError() {
        super();
    }

    public ExcelContextError(String message) {
        super(message);
    }

    public ExcelContextError(String message, Throwable cause) {
        super(message, cause);
    }

    public ExcelContextError(Throwable cause) {
        super(cause);
    }

    public ExcelContextError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
