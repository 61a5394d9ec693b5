package com.dordero.android.client.bean;

/**
 * The answer to adding or removing a favourite.
 */
public class FavoriteChangeBean extends ApiNewResult {
}
