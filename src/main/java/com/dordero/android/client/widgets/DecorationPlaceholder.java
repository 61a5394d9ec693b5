/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.dordero.android.client.widgets;

class DecorationPlaceholder {
}
