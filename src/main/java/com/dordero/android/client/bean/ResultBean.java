package com.dordero.android.client.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The old message pages' answer envelope: success, and data kept as JSON text.
 */
public class ResultBean {

	private boolean success;
	private String data;

	/**
	 * 解析json 字符串; null when the text is no JSON object
	 */
	public static ResultBean parse(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			ResultBean bean = new ResultBean();
			bean.success = jsonObject.optBoolean("success");
			Object data = jsonObject.opt("data");
			bean.data = data == null || data == JSONObject.NULL ? null : data.toString();
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public String getData() {
		return data;
	}
}
