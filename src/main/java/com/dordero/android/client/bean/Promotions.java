/*
 * Subtype of BaseHomeData that adds no members; it exists only as a distinct type.
 */
package com.dordero.android.client.bean;

public class Promotions extends BaseHomeData {
}
