package com.zenvotec.vehicle.scheduling.communication.result;

/**
 * Unlike the list results in this package, it does not extend BaseResult. It therefore has no
 * success or exceptionMsg, and its toString prints only these four fields, the password masked.
 */
public class CarListLoginResult {

	private String username;
	private String password;
	private String promptMsg;
	private String redirect;

	public String getPassword() {
		return password;
	}

	public String getPromptMsg() {
		return promptMsg;
	}

	public String getRedirect() {
		return redirect;
	}

	public String getUsername() {
		return username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPromptMsg(String promptMsg) {
		this.promptMsg = promptMsg;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		return "CarListLoginResult{" + "username=" + username + ", password="
				+ (password == null ? null : "***") + ", promptMsg=" + promptMsg + ", redirect: "
				+ redirect + "}";
	}
}
