/*
 * Holds the success flag and error message that LoginResult and UploadPicResult build on. The
 * fields have no setters, so a new instance reports failure with a null message.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

import java.io.Serializable;

/**
 * 服务器返回结果的公共部分
 * Serializable because result objects are put into intents.
 */
public class BaseResult implements Serializable {
    protected boolean success;
    protected String exceptionMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    @Override
    public String toString() {
        // Subclasses print these same two fields again in their own toString.
        return "BaseResult{" +
                "success=" + success +
                ", exceptionMsg=" + exceptionMsg +
                '}';
    }
}
