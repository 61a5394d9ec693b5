package com.dordero.android.client.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息对象
 * 
 */
public class MessageObject {

	private int type;//消息类型  
	private long cursor;//当前最新消息时间游标的下标  
	private long nextCursor;//下个消息时间游标的下标  
	private int pageSize;//单页消息上限其实就是查询上限  
	private String msgs;//消息描述，JSONArray转换成的字符串  

	/**
	 * 构造函数
	 * @param type 消息类型
	 * @param cursor 当前最新消息时间游标的下标 
	 * @param nextCursor  下个消息时间游标的下标
	 * @param pageSize 单页消息上限其实就是查询上限 
	 * @param msgs 消息描述，JSONArray转换成的字符串  
	 */
	public MessageObject(int type, long cursor, long nextCursor, int pageSize,
			String msgs) {
		super();
		this.type = type;
		this.cursor = cursor;
		this.nextCursor = nextCursor;
		this.pageSize = pageSize;
		this.msgs = msgs;
	}

	/**
	 * 解析json 字符串
	 * 
	 * @param json字符串
	 * @return 消息对象
	 */
	public static MessageObject parse(String json) {
		MessageObject messageObject = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			int type = jsonObject.getInt("type");
			long cursor = jsonObject.getLong("cursor");
			long nextCursor = jsonObject.getLong("nextCursor");
			int pageSize = jsonObject.getInt("pageSize");
			String msgs = jsonObject.getString("msgs");
			messageObject = new MessageObject(type, cursor, nextCursor,
					pageSize, msgs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messageObject;
	}

	/**
	 * 解析json 字符串
	 * 
	 * @param json 字符串
	 * @return 消息对象
	 */
	public static MessageObject parse2(String json) {
		Gson gson = new Gson();
		Type type = new TypeToken<MessageObject>() {
		}.getType();
		MessageObject messageObject = gson.fromJson(json, type);
		return messageObject;
	}

	/**
	 * @return the msgs
	 */
	public String getMsgs() {
		return msgs;
	}

	/**
	 * @param msgs the msgs to set
	 */
	public void setMsgs(String msgs) {
		this.msgs = msgs;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the cursor
	 */
	public long getCursor() {
		return cursor;
	}

	/**
	 * @param cursor the cursor to set
	 */
	public void setCursor(long cursor) {
		this.cursor = cursor;
	}

	/**
	 * @return the nextCursor
	 */
	public long getNextCursor() {
		return nextCursor;
	}

	/**
	 * @param nextCursor the nextCursor to set
	 */
	public void setNextCursor(long nextCursor) {
		this.nextCursor = nextCursor;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
