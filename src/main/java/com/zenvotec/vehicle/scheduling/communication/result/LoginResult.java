/*
 * Login reply that adds the user name and the token to the shared success and message fields.
 */
package com.zenvotec.vehicle.scheduling.communication.result;

/**
 * 登录结果
 */
public class LoginResult extends BaseResult {
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    /**
     * The token has no setter, so it stays null until something fills the object.
     */
    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "success=" + success +
                ", exceptionMsg=" + exceptionMsg +
                ", username=" + username +
                ", token=" + token +
                '}';
    }
}
