/*
 * Unchecked exception thrown when an uploaded spreadsheet's name is rejected by the import
 * services or by CommonServiceImpl; being a RuntimeException, it rolls back Spring @Transactional
 * methods by default.
 */
package com.obteren.ruleManager.mvc.exception;

public class ExcelNameNotRight extends RuntimeException {
    public ExcelNameNotRight() {
        super();
    }

    public ExcelNameNotRight(String message) {
        super(message);
    }

    public ExcelNameNotRight(String message, Throwable cause) {
        super(message, cause);
    }

    public ExcelNameNotRight(Throwable cause) {
        super(cause);
    }

    public ExcelNameNotRight(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
