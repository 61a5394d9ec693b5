/*
 * Empty package-private class with no members or behavior.
 */
package com.dordero.android.client.adapter;

class Placeholder {}
