/*
 * Shared keys and state for chat and push handling; msgFromGetui is a mutable static, so whichever
 * code assigns it last wins.
 */
package com.dordero.android.client.config;

public class AppConstants {
	
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    public static final String GROUP_USERNAME = "item_groups";	
    
    /**
	 * 是否是语音消息类型
	 */
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	
	/**
	 * 个推透传消息内容
	 */
	public static String msgFromGetui="";
}
