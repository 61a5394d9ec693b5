package com.dordero.android.client.bean;

/**
 * Banner广告
 */
public class BannerInfo extends BaseHomeData {
}
