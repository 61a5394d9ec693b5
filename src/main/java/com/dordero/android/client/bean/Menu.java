package com.dordero.android.client.bean;

/**
 * 列表子菜单
 */
public class Menu extends BaseHomeData {

}
