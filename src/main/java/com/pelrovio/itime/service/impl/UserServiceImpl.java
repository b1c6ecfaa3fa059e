/*
 * Talks to the remote account endpoints through HTTP form posts. login and regist each call a
 * sendByPost overload that builds a URL-encoded UTF-8 POST against ConstUtil.SERVER. Each then
 * reads the response body as one JSON object and turns its success field into "1" or "0". Only a
 * successful login changes shared state, copying the session cookie and a success flag into
 * ConstUtil statics.
 */
package com.pelrovio.itime.service.impl;

import com.pelrovio.itime.model.UserEntity;
import com.pelrovio.itime.service.UserService;
import com.pelrovio.itime.utils.ConstUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserServiceImpl implements UserService {
	private HttpResponse resp;

	/**
	 * Returns "1" only when the JSON success field equals the string "1", and any other value
	 * gives "0". Network errors, a body that is not a JSON object, or a missing success key come
	 * out as exceptions instead.
	 */
	@Override
	public String login(String user_name, String user_password) throws Exception {
		String result="0";
		HttpResponse resp = sendByPost(user_name, user_password);

		HttpEntity entity = resp.getEntity();
		String resText = EntityUtils.toString(entity);
		JSONTokener jsonTokener = new JSONTokener(resText);
		// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
		JSONObject obj = (JSONObject) jsonTokener.nextValue();
		String success = obj.getString("success");
		
		if ("1".equals(success)) {
			// On success the first Set-Cookie header is taken as the session; header names match
			// case-insensitively, so "set-cookie" finds it.
			Header header = resp.getFirstHeader("set-cookie");
			String val = header.getValue();
			// Keeps only the cookie's name=value part by cutting at the first ';'; a header with no
			// ';' makes indexOf return -1 and substring throws.
			String jsid = val.substring(0, val.indexOf(";"));
			// Other code reads SESSIONID and login_success as the logged-in state; a failed login
			// leaves both as they were.
			ConstUtil.SESSIONID=jsid;
			ConstUtil.login_success="1";
			result="1";
		}
		else{
			result="0";
		}
		
		return result;
	}

	/**
	 * Sends the login form: the value passed as user_name goes out under the field user_account,
	 * alongside user_password. Returns the raw response for the caller to parse; a fresh client is
	 * made per call, so no cookies carry over between requests.
	 */
	public HttpResponse sendByPost(String user_name, String user_password)
			throws Exception {
		String uri = ConstUtil.SERVER + "/itime/itime/index.php/Home/User/login";

		DefaultHttpClient client = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(uri);
		//重写header
		httppost.setHeader("Content-Type",
				"application/x-www-form-urlencoded");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_account", user_name));// 键值对
		params.add(new BasicNameValuePair("user_password", user_password));// 键值对

		// Encodes the pairs as key=value&key=value with UTF-8 percent escapes, so non-ASCII
		// accounts and passwords are sent intact.
		HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
		httppost.setEntity(entity);

		HttpResponse resp = client.execute(httppost);
		return resp;
	}

	/**
	 * Same success-field check as login, but it stores no session id and sets no flag.
	 */
	@Override
	public String regist(UserEntity user) throws Exception {
		HttpResponse resp = sendByPost(user);
		HttpEntity entity = resp.getEntity();
		
		String resText = EntityUtils.toString(entity);
		JSONTokener jsonTokener = new JSONTokener(resText);
		// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
		JSONObject obj = (JSONObject) jsonTokener.nextValue();
		String success = obj.getString("success");
		if ("1".equals(success)) {
			return "1";
		}
		else{
			return "0";
		}
	}
	/**
	 * Registration overload: posts the four UserEntity values user_name, user_password,
	 * user_account and user_email to the register path.
	 */
	public HttpResponse sendByPost(UserEntity user) throws Exception {
		String uri = ConstUtil.SERVER + "/itime/itime/index.php/Home/User/register";

		DefaultHttpClient client = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(uri);
		//重写header
		httppost.setHeader("Content-Type",
				"application/x-www-form-urlencoded");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_name", user.getUser_name()));// 键值对
		params.add(new BasicNameValuePair("user_password", user.getUser_password()));// 键值对
		params.add(new BasicNameValuePair("user_account", user.getUser_account()));// 键值对
		params.add(new BasicNameValuePair("user_email", user.getUser_email()));// 键值对
		
		HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
		httppost.setEntity(entity);

		HttpResponse resp = client.execute(httppost);
		return resp;
	}
}
