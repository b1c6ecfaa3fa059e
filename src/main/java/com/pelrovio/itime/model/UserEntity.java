/*
 * Plain holder for a user's name, password, account and e-mail. Each is a string with a getter and
 * a setter and no checks, and each stays null until set.
 */
package com.pelrovio.itime.model;

/**
 * 用户实体，注册与登录时提交给服务端
 */
public class UserEntity {
	private String user_name;
	private String user_password;
	private String user_account;
	private String user_email;

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_password() {
		return user_password;
	}

	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}

	public String getUser_account() {
		return user_account;
	}

	public void setUser_account(String user_account) {
		this.user_account = user_account;
	}

	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}
}
