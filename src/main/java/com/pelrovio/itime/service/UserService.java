/*
 * Declares the two account calls, login and registration, each returning a status string of "1" or
 * "0".
 */
package com.pelrovio.itime.service;

import com.pelrovio.itime.model.UserEntity;

public interface UserService {

	public abstract String login(String user_name, String user_password)
			throws Exception;

	public abstract String regist(UserEntity user) throws Exception;

}
