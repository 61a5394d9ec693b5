package com.dordero.android.client.bean;

/**
 * 热门推荐
 */
public class Hotshow extends BaseHomeData {
}
