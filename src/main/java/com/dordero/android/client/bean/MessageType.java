package com.dordero.android.client.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息类型对象
 * 
 */
public class MessageType implements Serializable,Comparable<MessageType> {

	// [
	// {type":"07","typeName":"国庆期间活动","newestContent":"活动通知","newestCursor":1406089110574}
	// ]

	private String type;// 消息类型  
	private String typeName;// 消息类型名称  
	private String newestContent;// 最新消息内容(客户端不需要遍历消息列表来查找最新消息)  
	private Long newestCursor;// 最新消息时间游标(可通过该时间游标拉取更多消息)  


	private int unreadCount;// 未读信息条数
	
	private String icon;// 消息图标

	

	/**
	 * @return the newestCursor
	 */
	public Long getNewestCursor() {
		return newestCursor;
	}

	/**
	 * @param newestCursor the newestCursor to set
	 */
	public void setNewestCursor(Long newestCursor) {
		this.newestCursor = newestCursor;
	}

	/**
	 * @return the newestContent
	 */
	public String getNewestContent() {
		return newestContent;
	}

	/**
	 * @param newestContent the newestContent to set
	 */
	public void setNewestContent(String newestContent) {
		this.newestContent = newestContent;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * @param typeName the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}


	/**
	 * @return the unreadCount
	 */
	public int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * @param unreadCount the unreadCount to set
	 */
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * 解析json 字符串
	 * 
	 * @param json字符串
	 * @return 消息类型列表
	 */
	public static List<MessageType> parseToList(String json) {
		List<MessageType> messageTypes = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			String msgTypeJson = jsonObject.getJSONArray("types").toString();
			Gson gson = new Gson();
			Type type = new TypeToken<List<MessageType>>() {
			}.getType();
			messageTypes = gson.fromJson(msgTypeJson, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messageTypes;
	}


	// 按最新消息时间游标倒序排列
	@Override
	public int compareTo(MessageType another) {
		return another.getNewestCursor().compareTo(getNewestCursor());
	}
	

}
