package com.seltenex.alawaraaalward.Interface;

public interface CallBacks {
    /**
     * observer callback to update view
     *
     * @param object send object for check and update view
     */
    void callbackObserver(Object object);

    /**
     * Player events: an item chosen by position, and playback reaching the end.
     */
    interface playerCallBack{
        void onItemClickOnItem(Integer position);
        void onPlayingEnd();
    }
}
