/*
 * Base for Gson-mapped beans: parse builds a fresh instance of the caller's runtime class from
 * JSON, and toJsonStr serializes this object's fields.
 */
package com.dordero.android.client.bean;

import com.google.gson.Gson;

/**
 * 基类 【imclient】
 * 
 */
public class BaseBean {

	public BaseBean() {

	}

	/**
	 * 工厂方法，用于解析数据
	 * 
	 * @param jsonstr
	 * @return
	 */
	public Object parse(String jsonstr) {

		Gson sourceGSON = new Gson();

		Object bean = sourceGSON.fromJson(jsonstr, getClass());
		return bean;
	}

	/**
	 * 将Bean对象转换为JSON字符串
	 * 
	 * 
	 * @return
	 */
	public String toJsonStr() {
		Gson resultGSON = new Gson();
		return resultGSON.toJson(this);
	}
}
