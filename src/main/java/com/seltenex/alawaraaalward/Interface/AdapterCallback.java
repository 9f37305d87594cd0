package com.seltenex.alawaraaalward.Interface;

/**
 * Reports a click on a list item with its position and its id.
 */
public interface AdapterCallback {
    void onItemClick(int position , String id);
}
