/*
 * Subtype of BaseHomeData with no members of its own; only its type sets it apart.
 */
package com.dordero.android.client.bean;

public class Recommend extends BaseHomeData {
}
