/*
 * Gson model of the login-support response: a list of allowed login methods, each with a
 * description and a numeric type, where type 1 matches LOGIN_TYPE_SHAN_YAN.
 */
package com.callaria.superclass.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoginSupportWayData implements Serializable {
	/**
	 * 1闪验一键登录
	 */
	public static int LOGIN_TYPE_SHAN_YAN = 1;

	@SerializedName("supportList")
	public ArrayList<LoginSupportWayItemBean> supportList;

	public static class LoginSupportWayItemBean implements Serializable {
		@SerializedName("desc")
		public String desc;
		@SerializedName("type")
		public int type;
	}
}
