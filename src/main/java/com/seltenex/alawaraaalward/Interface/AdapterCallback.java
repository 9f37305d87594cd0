package com.seltenex.alawaraaalward.Interface;

/**
 * Reports a click on a list item with its position and its action: the adapter's TAG for a
 * row tap, DELETE_KEY for the delete icon.
 */
public interface AdapterCallback {
    void onItemClick(int position , String action);
}
