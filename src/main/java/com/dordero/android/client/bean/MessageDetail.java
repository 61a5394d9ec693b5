package com.dordero.android.client.bean;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

/**
 * 消息详情: one pushed message; addTime is in Unix seconds.
 */
public class MessageDetail {

	private String title;
	private String content;
	private String url;
	private long addTime;

	/**
	 * 解析json 字符串 (an array of messages)
	 * 
	 * @return 消息列表, null when the text can't be read
	 */
	public static List<MessageDetail> parseToList(String json) {
		try {
			Type type = new TypeToken<List<MessageDetail>>() {
			}.getType();
			return new Gson().fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}
}
