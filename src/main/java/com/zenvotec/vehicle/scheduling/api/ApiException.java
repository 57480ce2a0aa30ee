/*
 * Checked exception that carries a numeric error code and a free-form message object, used to
 * report request failures to result callbacks.
 */
package com.zenvotec.vehicle.scheduling.api;

public class ApiException extends Exception {

    private int errCode;
    private Object errMsg;

    public ApiException(int _errCode, Object _errMsg) {
        errCode = _errCode;
        errMsg = _errMsg;
    }

    @Override
    public String toString() {
        // Combines the code, the text ErrorCodeMessages gives for it, and errMsg; getMessage is
        // not overridden, so it stays null.
        return "exception, errCode=" + errCode + ", errMsg=" + ErrorCodeMessages.getMessage(errCode) + ", " + errMsg;
    }
}
