/*
 * Maps ApiException error codes to the Chinese text shown to users, through a single switch with
 * no state.
 */
package com.zenvotec.vehicle.scheduling.api;

/**
 * Text for the error codes of ApiException.
 */
class ErrorCodeMessages {

    static String getMessage(int errCode) {
        switch (errCode) {
            case 1:
                return "网络请求失败或无返回数据";
            case 2:
                return "返回数据为空";
            case 3:
                return "请求参数错误";
            case -1:
                return "返回数据解析失败";
            // Every code other than 1, 2, 3 and -1, zero included, gets the unknown-error text.
            default:
                return "未知错误";
        }
    }
}
