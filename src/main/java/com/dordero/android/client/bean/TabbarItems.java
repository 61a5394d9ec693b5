package com.dordero.android.client.bean;

/**
 * The tab bar answer.
 */
public class TabbarItems extends ApiNewResult {
}
