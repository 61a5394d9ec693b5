package com.dordero.android.client.api;

import com.dordero.android.client.config.Urls;

/**
 * 统一的API管理类
 * 
 */
public class ApiClient {
	/**
	 * 获取环信信息
	 * 
	 * @param memberId
	 *            会员ID
	 * 
	 * @param imei
	 *            设备号
	 * 
	 * @return
	 */
	public static String getHuanxinInfo(String memberId, String imei) {
		String url = Urls.GET_HX_INFO + "?memberId=" + memberId + "&imei="
				+ imei;
		return url;
	}

	/**
	 * 获取环信信息
	 * 
	 * @param sessionId
	 *            用户的统一标识
	 * 
	 * @param imei
	 *            设备号
	 * 
	 * @return
	 */
	public static String getHxInfoBySessionId(String sessionId, String imei) {
		String url = Urls.GET_HX_INFO + "?sessionId=" + sessionId + "&imei="
				+ imei;
		return url;
	}

	/**
	 * 获取客服信息列表
	 * 
	 * @param sessionId
	 *            会员统一的标识
	 * @param imei
	 *            设备号
	 * @return
	 */
	public static String getCustomerService(String sessionId, String imei) {
		String url = Urls.GET_CUSTOMER_SERVICE + "?sessionId=" + sessionId
				+ "&imei=" + imei;
		return url;
	}

	/**
	 * 获取消息类型列表
	 * 
	 * @param sessionId
	 *            会员统一的标识
	 * @param imei
	 *            设备号
	 * @return
	 */
	public static String getGeTuiTypeList(String sessionId, String imei) {
		String url = Urls.GET_GETUI_TYPE_LIST + "?sessionId=" + sessionId
				+ "&imei=" + imei;
		return url;
	}

	/**
	 * 获取最近消息列表
	 * 
	 * @param sessionId
	 *            用户的统一标识
	 * 
	 * @param imei
	 *            设备号
	 * 
	 * @param cursor
	 *            时间戳
	 * 
	 * @param pageSize
	 *            每页条数
	 * 
	 * @param type
	 *            消息类型
	 * 
	 * @return
	 */
	public static String getGeTuiMessageList(String sessionId, String imei,
			long cursor, int pageSize, String type) {
		String url = Urls.GET_GETUI_MESSAGE_LIST + "?sessionId=" + sessionId
				+ "&imei=" + imei + "&cursor=" + cursor + "&pageSize="
				+ pageSize + "&type=" + type;
		return url;
	}

	/**
	 * 获取更多消息列表
	 * 
	 * @param sessionId
	 *            用户的统一标识
	 * 
	 * @param imei
	 *            设备号
	 * 
	 * @param cursor
	 *            时间戳
	 * 
	 * @param pageSize
	 *            每页条数
	 * 
	 * @param type
	 *            消息类型
	 * 
	 * @return
	 */
	public static String getMoreGeTuiMessageList(String sessionId, String imei,
			long cursor, int pageSize, String type) {
		String url = Urls.GET_MORE_GETUI_MESSAGE_LIST + "?sessionId="
				+ sessionId + "&imei=" + imei + "&cursor=" + cursor
				+ "&pageSize=" + pageSize + "&type=" + type;
		return url;
	}

	/**
	 * 标为已读消息列表
	 * 
	 * @param sessionId
	 *            用户的统一标识
	 * @param imei
	 *            设备号
	 * @param type
	 *            消息类型
	 * @param cursor
	 *            时间戳
	 * @return
	 */
	public static String readMsg(String sessionId, String imei,String type, long cursor) {
		String url = Urls.READ_MSG + "?sessionId=" + sessionId
				+ "&imei=" + imei+"&type="+type + "&cursor=" + cursor;
		return url;
	}
	
	
	/**
	 * 版本更新
	 * 
	 * @param curVersion
	 *            当前版本
	 * 
	 * @return
	 */
	public static String versionUpdate(int curVersion) {
		String url = Urls.VERSION_UPDATE+ "&curVersion="+curVersion;
		return url;
	}

}
